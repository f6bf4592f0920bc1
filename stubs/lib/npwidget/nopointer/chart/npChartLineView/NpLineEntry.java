// Stand-in for npWidget (github nopointer/npWidget, not served by Maven Central): only the members the
// app calls, drawing its data plainly.
package npwidget.nopointer.chart.npChartLineView;

/** One point of a line. */
public class NpLineEntry {
    private final float value;

    public NpLineEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
