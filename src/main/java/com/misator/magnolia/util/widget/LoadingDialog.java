/*
 * A centred progress dialog built in code, with no layout file; callers show it while work runs
 * and call close() when it is done.
 */
package com.misator.magnolia.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal wait indicator: a spinner over a message, on a dark rounded box in the middle of the
 * screen. The back key does not close it; close() does.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor a touch outside can cancel it, so the owner must close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        float density = context.getResources().getDisplayMetrics().density;
        // Sizes scale with screen density: at density 2.0 the padding is 40 px and the corner
        // radius 16 px.
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha CC is 204 of 255, about 80% opaque black.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText(msg);
        message.setTextColor(Color.WHITE);
        // Half the padding separates the text from the spinner above it.
        message.setPadding(0, padding / 2, 0, 0);
        layout.addView(message);

        setContentView(layout);
        if (getWindow() != null) {
            // The default window background is cleared so that only the rounded box shows, not a
            // frame around it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void close() {
        // Dismissing only while showing makes repeated close() calls harmless.
        if (isShowing()) {
            dismiss();
        }
    }
}
