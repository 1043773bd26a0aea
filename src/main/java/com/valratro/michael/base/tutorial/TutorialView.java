/*
 * Draws the dim tutorial overlay with framed clear holes over the highlighted views. setCoodinates
 * collects rectangles, resetCoodenades clears them, and onDraw paints the background colour onto
 * an offscreen bitmap, erases each rectangle and strokes its border, then draws the bitmap. The
 * paints are static, so setColors affects every instance, and each new instance's inicia resets
 * them to the default colours.
 */
package com.valratro.michael.base.tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valratro.michael.mylibrary.R;

import java.util.ArrayList;

public class TutorialView extends View {
    private static Paint allScreen = new Paint();
    private static Paint frame = new Paint();
    private static Paint transparentArea = new Paint();
    private static Paint paint = new Paint();

    private ArrayList<RectF> rectangulos = new ArrayList<>();

    public TutorialView(Context context) {
        super(context);
        inicia();
    }

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inicia();
    }

    public TutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inicia();
    }

    public void setColors(int frameColor, int tutorialColor, int backgroundColor) {
        frame.setColor(getResources().getColor(frameColor));
        transparentArea.setColor(getResources().getColor(tutorialColor));
        paint.setColor(getResources().getColor(backgroundColor));
    }

    private void inicia() {
        paint.setColor(getResources().getColor(R.color.color_fondos_transparente));
        // With DST_ATOP and a source alpha of 0, drawing with this paint leaves the covered pixels
        // fully transparent.
        transparentArea.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        transparentArea.setColor(getResources().getColor(R.color.color_fondos_transparente));
        transparentArea.setAntiAlias(true);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(getResources().getColor(R.color.purplea2));
        frame.setAntiAlias(true);
    }

    public void resetCoodenades() {
        rectangulos.clear();
    }

    public void setCoodinates(int x, int y, int w, int h) {
        invalidate();
        // Pads 5 px on each side, e.g. x 100, y 200, w 80, h 40 gives (95, 195, 185, 245); the
        // redraw requested just above runs later, so it still includes this rectangle.
        rectangulos.add(new RectF(x - 5, y - 5, w + x + 5, h + y + 5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing until the view has a size, since a bitmap cannot be created with zero
        // width or height.
        if (getWidth() == 0 || getHeight() == 0) return;
        Bitmap screen = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screen);
        c.drawRect(0, 0, c.getWidth(), c.getHeight(), paint);
        // Alpha 0 overrides the colour set for this paint, so every rectangle is cut out instead
        // of tinted.
        transparentArea.setAlpha(0);
        frame.setStrokeWidth(5);
        for (RectF rectangulo : rectangulos) {
            c.drawRect(rectangulo, transparentArea);
            c.drawRect(rectangulo, frame);
        }
        canvas.drawBitmap(screen, 0, 0, allScreen);
    }
}
