/*
 * ViewPager whose user swiping can be turned off while page changes from code still work; a flag
 * also decides whether one-argument page changes animate.
 */
package com.quaberex.canary.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; setCurrentItem(int) animates only when smooth
 * scrolling is on.
 */
public class SwitchSlidingViewPager extends ViewPager {
    private boolean canScroll = true;
    private boolean smoothScroll = true;

    public SwitchSlidingViewPager(Context context) {
        super(context);
    }

    public SwitchSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only the one-argument form is redirected; setCurrentItem(int, boolean) still uses the
        // flag it is given.
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With canScroll false, touches are neither intercepted from child views nor consumed, so
        // no drag ever starts.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
