/*
 * Turns touch events on a view into left and right swipe callbacks: onTouch feeds each event to a
 * GestureDetector, whose listener classifies flings against distance and velocity thresholds and
 * calls the overridable swipe methods.
 */
package com.valratro.michael.base.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    /**
     * Both thresholds are static, so the three-argument constructor changes them for every
     * instance, including ones already created.
     */
    private static int SWIPE_DISTANCE_THRESHOLD = 100;
    private static int SWIPE_VELOCITY_THRESHOLD = 100;

    public OnSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    public OnSwipeTouchListener(Context ctx, int swipeDistanceThreshold, int swipeVelocityThreshold) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
        SWIPE_DISTANCE_THRESHOLD = swipeDistanceThreshold;
        SWIPE_VELOCITY_THRESHOLD = swipeVelocityThreshold;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the down event; otherwise the detector does not receive the
            // rest of the gesture and onFling is not reported.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;

            float distanceX = e2.getX() - e1.getX();
            float distanceY = e2.getY() - e1.getY();

            // A fling counts only if mostly horizontal and past both thresholds: dx 150, dy 40,
            // velocityX 300 against defaults of 100 is a right swipe, while dx -80 is ignored.
            if (Math.abs(distanceX) > Math.abs(distanceY)
                    && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD
                    && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                if (distanceX > 0f)
                    onSwipeRight();
                else
                    onSwipeLeft();
                result = true;
            }

            return result;
        }
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }
}
