// Stand-in for npWidget (github nopointer/npWidget, not served by Maven Central): only the members the
// app calls, drawing its data plainly.
package npwidget.nopointer.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A rounded bar in the bottom sixth filled to the progress (0..1), with a bubble above the fill end showing the percent. */
public class NpFloatProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int bgColor = Color.LTGRAY;
    private int progressColor = Color.BLUE;
    private float progress;

    public NpFloatProgressView(Context context) {
        this(context, null);
    }

    public NpFloatProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NpFloatProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barHeight = getHeight() / 6f;
        float radius = barHeight / 2;
        float barTop = getHeight() - barHeight;
        float bubbleWidth = Math.min(getWidth(), barHeight * 6);
        float fillEnd = getWidth() * progress;
        paint.setColor(bgColor);
        rect.set(0, barTop, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(progressColor);
        rect.set(0, barTop, Math.max(fillEnd, barHeight), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);

        float centerX = Math.max(bubbleWidth / 2, Math.min(getWidth() - bubbleWidth / 2, fillEnd));
        float bubbleBottom = barTop - barHeight;
        rect.set(centerX - bubbleWidth / 2, 0, centerX + bubbleWidth / 2, bubbleBottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        Path pointer = new Path();
        pointer.moveTo(centerX - radius, bubbleBottom);
        pointer.lineTo(centerX + radius, bubbleBottom);
        pointer.lineTo(centerX, bubbleBottom + radius);
        pointer.close();
        canvas.drawPath(pointer, paint);
        textPaint.setTextSize(bubbleBottom / 2);
        canvas.drawText(Math.round(progress * 100) + "%", centerX, bubbleBottom * 0.7f, textPaint);
    }
}
