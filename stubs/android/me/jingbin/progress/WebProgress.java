// Stand-in for WebProgress (not served): a thin gradient bar showing a web page's load progress.
package me.jingbin.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class WebProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startColor = Color.parseColor("#3F51B5");
    private int endColor = startColor;
    private int progress;

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(String color) {
        setColor(color, color);
    }

    /** A gradient from startColor to endColor, both as #RRGGBB or #AARRGGBB. */
    public void setColor(String startColor, String endColor) {
        this.startColor = Color.parseColor(startColor);
        this.endColor = Color.parseColor(endColor);
        invalidate();
    }

    /** Shows the bar filled to progress percent (0-100). */
    public void setWebProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = getWidth() * progress / 100f;
        if (right <= 0) {
            return;
        }
        paint.setShader(new LinearGradient(0, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, right, getHeight(), paint);
    }
}
