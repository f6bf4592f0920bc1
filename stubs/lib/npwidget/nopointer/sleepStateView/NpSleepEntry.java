// Stand-in for npWidget (github nopointer/npWidget, not served by Maven Central): only the members the
// app calls, drawing its data plainly.
package npwidget.nopointer.sleepStateView;

/** One sleep part: type 0 awake, 1 light, 2 deep; start in seconds, duration in minutes. */
public class NpSleepEntry {
    private int sleepType;
    private int color;
    private int duration;
    private long startTime;

    public int getSleepType() { return sleepType; }

    public void setSleepType(int sleepType) { this.sleepType = sleepType; }

    public void setColor(int color) { this.color = color; }

    public int getDuration() { return duration; }

    public void setDuration(int duration) { this.duration = duration; }

    public long getStartTime() { return startTime; }

    public void setStartTime(long startTime) { this.startTime = startTime; }

    @Override
    public String toString() {
        return "NpSleepEntry{sleepType=" + sleepType + ", color=" + color + ", duration=" + duration + ", startTime=" + startTime + '}';
    }
}
