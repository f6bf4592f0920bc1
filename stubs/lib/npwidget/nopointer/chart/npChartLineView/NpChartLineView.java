// Stand-in for npWidget (github nopointer/npWidget, not served by Maven Central): only the members the
// app calls, drawing its data plainly.
package npwidget.nopointer.chart.npChartLineView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import npwidget.nopointer.chart.ChartBean;

import java.util.List;

/**
 * Lines over equally spaced x slots (one per label), scaled between the bean's minY and maxY, as
 * smooth curves with an optional gradient fill below; the labels run along the bottom.
 */
public class NpChartLineView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ChartBean chartBean;

    public NpChartLineView(Context context) {
        this(context, null);
    }

    public NpChartLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NpChartLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.GRAY);
    }

    public void setChartBean(ChartBean chartBean) {
        this.chartBean = chartBean;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (chartBean == null) {
            return;
        }
        textPaint.setTextSize(chartBean.getLabelTextSize());
        List<NpChartLineDataBean> lines = chartBean.getNpChartLineDataBeans();
        if (lines == null || lines.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("no data", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        List<String> labels = chartBean.getNpLabelList();
        int count = labels == null ? 0 : labels.size();
        if (count <= 1) {
            return;
        }
        float bottom = chartBean.isShowLabels() ? getHeight() - chartBean.getLabelTextSize() * 2 : getHeight();
        float top = getHeight() * 0.1f;
        float minY = chartBean.getMinY();
        float maxY = chartBean.getMaxY() == minY ? minY + 10 : chartBean.getMaxY();
        float step = getWidth() * 1f / (count - 1);
        for (NpChartLineDataBean line : lines) {
            List<NpLineEntry> entries = line.getNpLineEntryList();
            if (entries == null || entries.isEmpty()) {
                continue;
            }
            Path path = new Path();
            float lastX = 0, lastY = 0;
            for (int i = 0; i < entries.size() && i < count; i++) {
                float value = Math.max(minY, Math.min(maxY, entries.get(i).getValue()));
                float x = i * step;
                float y = bottom - (bottom - top) * (value - minY) / (maxY - minY);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    float midX = (lastX + x) / 2;
                    path.cubicTo(midX, lastY, midX, y, x, y);
                }
                lastX = x;
                lastY = y;
            }
            if (line.isShowGradient()) {
                Path fill = new Path(path);
                fill.lineTo(lastX, bottom);
                fill.lineTo(0, bottom);
                fill.close();
                fillPaint.setShader(new LinearGradient(0, top, 0, bottom, line.getStartColor(), line.getEndColor(), Shader.TileMode.CLAMP));
                canvas.drawPath(fill, fillPaint);
            }
            linePaint.setColor(line.getColor());
            linePaint.setStrokeWidth(line.getLineThickness());
            if (line.isShowShadow()) {
                linePaint.setShadowLayer(line.getShadowRadius(), line.getShadowX(), line.getShadowY(), line.getShadowColor());
            } else {
                linePaint.clearShadowLayer();
            }
            canvas.drawPath(path, linePaint);
        }
        if (chartBean.isShowLabels()) {
            float y = getHeight() - chartBean.getLabelTextSize() / 2;
            for (int i = 0; i < count; i++) {
                textPaint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == count - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
                canvas.drawText(labels.get(i), i * step, y, textPaint);
            }
        }
    }
}
