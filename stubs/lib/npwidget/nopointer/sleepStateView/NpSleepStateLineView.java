// Stand-in for npWidget (github nopointer/npWidget, not served by Maven Central): only the members the
// app calls, drawing its data plainly.
package npwidget.nopointer.sleepStateView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * The sleep parts left to right, each as wide as its duration, joined by a step curve whose level
 * is the sleep type (0 awake at the top, 2 deep at the bottom), coloured by the bean's background
 * colours. A tap on a part (when enabled) selects it and shows the callback's text for it.
 */
public class NpSleepStateLineView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NpSleepStateBean npStateBean;
    private PartSelectCallback partSelectCallback;
    private int selectIndex = -1;

    public NpSleepStateLineView(Context context) {
        this(context, null);
    }

    public NpSleepStateLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NpSleepStateLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setNpStateBean(NpSleepStateBean npStateBean) {
        this.npStateBean = npStateBean;
        selectIndex = -1;
        invalidate();
    }

    public void setPartSelectCallback(PartSelectCallback partSelectCallback) {
        this.partSelectCallback = partSelectCallback;
    }

    private int totalDuration(List<NpSleepEntry> entries) {
        int total = 0;
        for (NpSleepEntry entry : entries) {
            total += entry.getDuration();
        }
        return total;
    }

    private float chartBottom() {
        return getHeight() - (npStateBean.getLeftRightTextSize() * 1.5f);
    }

    private float chartTop() {
        return npStateBean.getLeftRightTextSize() * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (npStateBean == null || !npStateBean.isEnableClickPart() || npStateBean.getDataList() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            List<NpSleepEntry> entries = npStateBean.getDataList();
            int total = totalDuration(entries);
            float x = 0;
            for (int i = 0; i < entries.size() && total > 0; i++) {
                float width = getWidth() * entries.get(i).getDuration() / (float) total;
                if (event.getX() >= x && event.getX() < x + width) {
                    selectIndex = i;
                    if (partSelectCallback != null) {
                        partSelectCallback.onSelect(i, entries.get(i));
                    }
                    invalidate();
                    break;
                }
                x += width;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (npStateBean == null) {
            return;
        }
        List<Integer> colors = npStateBean.getBgColors();
        int levels = colors == null || colors.isEmpty() ? 3 : colors.size();
        float top = chartTop();
        float bottom = chartBottom();
        float levelHeight = (bottom - top) / levels;

        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(1);
        for (int i = 1; i < levels; i++) {
            canvas.drawLine(0, top + levelHeight * i, getWidth(), top + levelHeight * i, paint);
        }

        List<NpSleepEntry> entries = npStateBean.getDataList();
        if (entries != null && !entries.isEmpty()) {
            int total = totalDuration(entries);
            Path path = new Path();
            float x = 0;
            float lastY = 0;
            for (int i = 0; i < entries.size() && total > 0; i++) {
                NpSleepEntry entry = entries.get(i);
                float width = getWidth() * entry.getDuration() / (float) total;
                float y = top + levelHeight * (entry.getSleepType() + 0.5f);
                if (i == selectIndex) {
                    paint.setColor(npStateBean.getSelectPartRectColor());
                    canvas.drawRect(x, top, x + width, bottom, paint);
                }
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    float half = Math.min(width, levelHeight) / 2;
                    path.cubicTo(x, lastY, x, y, x + half, y);
                }
                path.lineTo(x + width, y);
                x += width;
                lastY = y;
            }
            linePaint.setStrokeWidth(npStateBean.getLineWidth());
            if (colors != null && !colors.isEmpty()) {
                int[] shaderColors = new int[colors.size() == 1 ? 2 : colors.size()];
                for (int i = 0; i < shaderColors.length; i++) {
                    shaderColors[i] = colors.get(Math.min(i, colors.size() - 1));
                }
                if (npStateBean.getBgType() == NpSleepStateBean.BgType.Gradient) {
                    linePaint.setShader(new LinearGradient(0, top, 0, bottom, shaderColors, null, Shader.TileMode.CLAMP));
                } else {
                    float[] positions = new float[shaderColors.length * 2];
                    int[] bands = new int[shaderColors.length * 2];
                    for (int i = 0; i < shaderColors.length; i++) {
                        bands[2 * i] = bands[2 * i + 1] = shaderColors[i];
                        positions[2 * i] = i / (float) shaderColors.length;
                        positions[2 * i + 1] = (i + 1) / (float) shaderColors.length;
                    }
                    linePaint.setShader(new LinearGradient(0, top, 0, bottom, bands, positions, Shader.TileMode.CLAMP));
                }
            } else {
                linePaint.setShader(null);
                linePaint.setColor(Color.BLUE);
            }
            canvas.drawPath(path, linePaint);

            if (selectIndex >= 0 && selectIndex < entries.size() && partSelectCallback != null) {
                String text = partSelectCallback.drawText(entries.get(selectIndex));
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(npStateBean.getLeftRightTextSize());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text == null ? "" : text, getWidth() / 2f, npStateBean.getLeftRightTextSize(), paint);
            }
        }

        paint.setTextSize(npStateBean.getLeftRightTextSize());
        float textY = getHeight() - npStateBean.getLeftRightTextSize() / 3;
        if (npStateBean.getLeftText() != null) {
            paint.setColor(npStateBean.getLeftTextColor());
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(npStateBean.getLeftText(), 0, textY, paint);
        }
        if (npStateBean.getRightText() != null) {
            paint.setColor(npStateBean.getRightTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(npStateBean.getRightText(), getWidth(), textY, paint);
        }
    }

    public interface PartSelectCallback {
        void onSelect(int index, NpSleepEntry npSleepEntry);

        String drawText(NpSleepEntry npSleepEntry);
    }
}
