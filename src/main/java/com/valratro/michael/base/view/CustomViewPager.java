/*
 * ViewPager whose paging can be switched off: while disabled it neither intercepts nor handles
 * touches, so swipes go to children or are dropped.
 */
package com.valratro.michael.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Starts false, so paging works until disableScroll(true) is called; page changes made in code
     * are not affected.
     */
    private Boolean disable = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (disable)
            return false;

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disable)
            return false;

        return super.onTouchEvent(event);
    }

    public void disableScroll(Boolean value) {
        disable = value;
    }
}
