// Stand-in for MagicIndicator (not served): a rounded line under (or behind) the current title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the title's whole width. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line has the width set by setLineWidth, centred on the title. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private int[] colors = {0xFF000000};
    private List<View> titleViews = new ArrayList<>();
    private int position;
    private float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /** Distance from the bottom edge to the line. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    /** One colour per page, repeated when there are fewer colours than pages. */
    public void setColors(int... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void setTitleViews(List<View> titleViews) {
        this.titleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float left(View title) {
        // Every mode other than MODE_EXACTLY spans the title's edges in this stub, so
        // MagicIndicator's MODE_WRAP_CONTENT (1) also gets the whole title width.
        return mode == MODE_EXACTLY ? (title.getLeft() + title.getRight() - lineWidth) / 2 : title.getLeft();
    }

    private float right(View title) {
        return mode == MODE_EXACTLY ? (title.getLeft() + title.getRight() + lineWidth) / 2 : title.getRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleViews.isEmpty() || position < 0 || position >= titleViews.size()) {
            return;
        }
        View current = titleViews.get(position);
        View next = titleViews.get(Math.min(position + 1, titleViews.size() - 1));
        float l = left(current) + (left(next) - left(current)) * offset;
        float r = right(current) + (right(next) - right(current)) * offset;
        float bottom = getHeight() - yOffset;
        rect.set(l, bottom - lineHeight, r, bottom);
        // Takes the current page's colour outright, while MagicIndicator blends the current and
        // next page's colours by the scroll offset.
        paint.setColor(colors.length == 0 ? 0 : colors[position % colors.length]);
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
