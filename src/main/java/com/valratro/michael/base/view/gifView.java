/*
 * Plays a frame-by-frame animation by swapping this view's drawable on a timer that drawing itself
 * drives. init loads drawable ids from a resource array into animaciones and resets index and the
 * timestamp. onDraw moves one frame forward once more than timeForChange ms have passed, then
 * invalidates so it runs again. next() steps one frame by hand. setArray and startParams reload
 * frames through init.
 */
package com.valratro.michael.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.valratro.michael.mylibrary.R;

/**
 * Muestra en secuencia los drawables de un array de recursos para simular una animacion
 * */
public class gifView extends AppCompatImageView {

    private int animaciones[];

    /**
     * Current frame position; init sets it to -1 so the first advance lands on frame 0.
     */
    private int index;

    /**
     * Time in ms of the last frame change, compared against the clock in onDraw.
     */
    private long nowTimelong = System.currentTimeMillis();

    /**
     * Minimum delay in ms between frames; a change needs strictly more than this to have elapsed.
     */
    private int timeForChange = 200;

    /**
     * When false, onDraw holds the last frame instead of wrapping to the first.
     */
    private boolean inBlucle = true;

    /**
     * Kept so drawables are resolved with this context's theme.
     */
    private Context context;

    public gifView(Context context) {
        super(context);
        this.context = context;
        init(R.array.array_for_gifvie);
    }

    public gifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(R.array.array_for_gifvie);
    }

    public void setInBlucle(boolean inBlucle) {
        this.inBlucle = inBlucle;
    }

    public void setArray(int array) {
        init(array);
    }

    public void setTime(int timeForChange) {
        this.timeForChange = timeForChange;
    }

    public void startParams(int time, boolean inBlucle, int array) {
        this.timeForChange = time;
        this.inBlucle = inBlucle;
        init(array);
    }

    public void next() {
        // Wraps on its own and ignores inBlucle. Example: with 3 frames, index 2 becomes 3, then
        // 0.
        index = index + 1;
        if (index == animaciones.length)
            index = 0;
        // Uses the themed getDrawable overload from API 21 on, and the older one below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setImageDrawable(getResources().getDrawable(animaciones[index], context.getTheme()));
        } else {
            this.setImageDrawable(getResources().getDrawable(animaciones[index]));
        }

        this.invalidate();
    }

    /**
     * Resets so that the first frame is the next one shown and reloads the ids; entries that are
     * not resources fall back to an_ic_check_off, so the array keeps the resource's length.
     */
    private void init(int array) {
        index = -1;
        TypedArray arr = getResources().obtainTypedArray(array);
        animaciones = new int[arr.length()];
        for (int i = 0; i < arr.length(); i++) {
            animaciones[i] = arr.getResourceId(i, R.drawable.an_ic_check_off);
        }
        arr.recycle();
        // Restarting the clock here means the first frame appears only after timeForChange ms.
        nowTimelong = System.currentTimeMillis();
        this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long nowtime = System.currentTimeMillis();
        // Example: with timeForChange 200 and the last change at 1000, the next frame shows at
        // 1201 or later.
        if (nowtime > (nowTimelong + timeForChange)) {
            index++;
            nowTimelong = System.currentTimeMillis();
            // Wraps to frame 0 in loop mode; otherwise the last frame is held.
            if (index == animaciones.length) {
                if (inBlucle)
                    index = 0;
                else
                    index--;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.setImageDrawable(getResources().getDrawable(animaciones[index], context.getTheme()));
            } else {
                this.setImageDrawable(getResources().getDrawable(animaciones[index]));
            }
        }
        // Invalidating on every pass keeps onDraw running, and onDraw is what polls the clock;
        // without this the animation would stop after one draw.
        invalidate();
    }
}
