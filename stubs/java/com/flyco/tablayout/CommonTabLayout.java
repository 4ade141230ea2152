// Stand-in for FlycoTabLayout's CommonTabLayout: a row of tabs (icon over title, plus a dot badge); a click selects the tab and tells the listener, setCurrentTab only selects.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        super(context);
    }

    /**
     * Styling attributes such as indicator and text colours are ignored in this stub, unlike the
     * library, which reads them.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty list just clears the row here, while the library throws IllegalStateException for
     * null or empty tab data.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabData) {
        removeAllViews();
        tabs.clear();
        tabs.addAll(tabData);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            MsgView dot = new MsgView(getContext());
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.RED);
            dot.setBackground(red);
            dot.setVisibility(View.GONE);
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams((int) (8 * density), (int) (8 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dotParams.leftMargin = (int) (16 * density);
            dotParams.topMargin = (int) (4 * density);
            tab.addView(dot, dotParams);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(index);
                        }
                    } else {
                        setCurrentTab(index);
                        if (listener != null) {
                            listener.onTabSelect(index);
                        }
                    }
                }
            });
            addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int index) {
        currentTab = index;
        for (int i = 0; i < tabs.size(); i++) {
            TextView title = (TextView) ((ViewGroup) getChildAt(i)).getChildAt(0);
            CustomTabEntity entity = tabs.get(i);
            title.setCompoundDrawablesWithIntrinsicBounds(0, i == index ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
            title.setSelected(i == index);
        }
    }

    public void showDot(int position) {
        setDotVisibility(position, View.VISIBLE);
    }

    public void hideMsg(int position) {
        setDotVisibility(position, View.GONE);
    }

    // A position past the last tab means the last tab, as callers pass the index of a fuller tab bar whose last tab it is.
    private void setDotVisibility(int position, int visibility) {
        if (tabs.isEmpty()) {
            return;
        }
        ((ViewGroup) getChildAt(Math.min(position, tabs.size() - 1))).getChildAt(1).setVisibility(visibility);
    }
}
