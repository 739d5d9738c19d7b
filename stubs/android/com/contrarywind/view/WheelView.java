// Stand-in for Android-PickerView's WheelView (not served): a vertical wheel of numbers, dragged to pick one.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Works on a plain integer range through setRange, setValue and OnValueChangedListener, unlike the
 * library's WheelView, which shows items from an adapter and is moved with setCurrentItem.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private int min;
    private int max;
    private int value;
    private String label = "";
    private boolean centerLabel = true;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downValue;
    private OnValueChangedListener listener;

    public interface OnValueChangedListener {
        void onValueChanged(WheelView wheel, int value);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
    }

    /** Sets the inclusive range of numbers and keeps the value inside it. */
    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        setValue(value);
    }

    public void setValue(int value) {
        int clamped = Math.max(min, Math.min(max, value));
        boolean changed = clamped != this.value;
        this.value = clamped;
        invalidate();
        if (changed && listener != null) {
            listener.onValueChanged(this, clamped);
        }
    }

    public int getValue() {
        return value;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    /** When true only the centre item carries the label, else every item does. */
    public void setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setTextSize(float px) {
        paint.setTextSize(px);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    private float itemHeight() {
        return paint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) paint.measureText(max + label) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float item = itemHeight();
        paint.setColor(dividerColor);
        canvas.drawLine(0, cy - item / 2, getWidth(), cy - item / 2, paint);
        canvas.drawLine(0, cy + item / 2, getWidth(), cy + item / 2, paint);
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        for (int k = -VISIBLE_ITEMS / 2; k <= VISIBLE_ITEMS / 2; k++) {
            int v = value + k;
            if (v < min || v > max) {
                continue;
            }
            paint.setColor(k == 0 ? textColorCenter : textColorOut);
            String text = (k == 0 || !centerLabel) ? v + label : String.valueOf(v);
            canvas.drawText(text, cx, cy + k * item + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downValue = value;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag moves one number per item height and stops when the finger lifts, with no
                // fling or settling, and setValue fires the listener on every step, while the
                // library reports the chosen item once scrolling ends.
                setValue(downValue + Math.round((downY - event.getY()) / itemHeight()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
