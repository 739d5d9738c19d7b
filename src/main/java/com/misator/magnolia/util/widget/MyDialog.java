package com.misator.magnolia.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog that shows a custom view at the bottom or in the middle of the screen. Its width and
 * height are the given parts of the screen's; a height part of 0 or less fits the view.
 */
public class MyDialog extends Dialog {

    private final AttributesShow position;
    private final double widthRatio;
    private final double heightRatio;

    public MyDialog(Context context, int themeResId, AttributesShow position, double widthRatio, double heightRatio) {
        super(context, themeResId);
        this.position = position;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    public void setCustomView(View view) {
        setContentView(view);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = position == AttributesShow.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER;
        params.width = (int) (metrics.widthPixels * widthRatio);
        params.height = heightRatio > 0 ? (int) (metrics.heightPixels * heightRatio) : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
