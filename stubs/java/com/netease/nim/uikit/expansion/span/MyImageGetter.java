// Stand-in for the NIM UI kit HTML image getter: images in the HTML are left out (an empty drawable).
package com.netease.nim.uikit.expansion.span;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

public class MyImageGetter implements Html.ImageGetter {
    public MyImageGetter(Context context, TextView textView) {
    }

    @Override
    public Drawable getDrawable(String source) {
        return new ColorDrawable(0);
    }
}
