package com.callalin.nxplay.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The friend and account screens' toast: a plain toast for a text, or a toast with the action's
 * icon (added, blocked ...) beside the text. It is made on the application context, so a toast of
 * a closing screen outlives it.
 */
public final class CustomToast {

    private CustomToast() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context.getApplicationContext(), resId, duration);
    }

    public static Toast makeText(Context context, int resId, int iconResId, int duration) {
        Context appContext = context.getApplicationContext();
        float density = appContext.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC222222"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ImageView icon = new ImageView(appContext);
        icon.setImageResource(iconResId);
        layout.addView(icon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));

        TextView text = new TextView(appContext);
        text.setText(resId);
        text.setTextColor(Color.WHITE);
        text.setPadding(padding / 2, 0, 0, 0);
        layout.addView(text);

        Toast toast = new Toast(appContext);
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }

    public static Toast create(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static Toast create(Context context, int resId, int iconResId, int duration) {
        return makeText(context, resId, iconResId, duration);
    }
}
