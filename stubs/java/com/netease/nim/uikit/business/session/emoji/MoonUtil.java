// Stand-in for the NIM UI kit emoji helper: without emoji art, text is shown as it is.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class MoonUtil {
    private MoonUtil() {
    }

    public static Drawable getEmotDrawable(Context context, String text, float scale) {
        return null;
    }

    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(value);
    }
}
