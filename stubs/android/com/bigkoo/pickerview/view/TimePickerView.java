// Stand-in for Android-PickerView (not served): shows the custom layout's wheels in a bottom dialog and returns the date.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final View contentView;
    private final List<WheelView> wheels = new ArrayList<>();
    private final Calendar calendar = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        if (options.date != null) {
            calendar.setTimeInMillis(options.date.getTimeInMillis());
        }
        // Wheels are taken from the custom layout in tree order, whatever their ids, while the
        // library looks them up by fixed ids inside its layout.
        contentView = LayoutInflater.from(options.context).inflate(options.layoutRes, null);
        collectWheels(contentView);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                options.context.getResources().getDisplayMetrics());
        for (int i = 0; i < wheels.size() && i < FIELDS.length; i++) {
            WheelView wheel = wheels.get(i);
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheel.setLabel(options.labels[i]);
            wheel.setCenterLabel(options.centerLabel);
            wheel.setTextSize(textSize);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setDividerColor(options.dividerColor);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setRange(RANGES[i][0], RANGES[i][1]);
            wheel.setValue(calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
        for (int i = 0; i < 2 && i < wheels.size(); i++) {
            wheels.get(i).setOnValueChangedListener((wheel, value) -> limitDays());
        }
        limitDays();
        if (options.customListener != null) {
            options.customListener.customLayout(contentView);
        }
        // Always shown in a Dialog at the bottom of the window, while the library by default
        // attaches the picker to the activity's decor view and uses a dialog only when asked to.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void collectWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i));
            }
        }
    }

    /** Keeps the day wheel within the days of the chosen year and month. */
    private void limitDays() {
        if (wheels.size() < 3) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels.get(0).getValue(), wheels.get(1).getValue() - 1, 1);
        wheels.get(2).setRange(1, month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the wheels' date (the start date where a wheel is missing) to the OnTimeSelectListener. */
    public void returnData() {
        Calendar picked = (Calendar) calendar.clone();
        picked.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < wheels.size() && i < FIELDS.length; i++) {
            picked.set(FIELDS[i], wheels.get(i).getValue() - (i == 1 ? 1 : 0));
        }
        Date date = picked.getTime();
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(date, contentView);
        }
    }
}
