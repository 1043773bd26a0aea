/*
 * Tests three custom widgets in a Robolectric activity: horizontalLayout, which turns a list of
 * int arrays into a row of CardViews and tracks which are selected; OnSwipeTouchListener, which
 * turns touch sequences into left and right swipe callbacks; and CustomViewPager, whose paging can
 * be switched off. Cards are reached through the contenido_seleccion_horizontal row, and selection
 * is read from each card's background color, amber when chosen and white when not. Touch is
 * simulated by feeding down, move and up events straight to a listener.
 */
package com.valratro.michael.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.valratro.michael.base.customviews.horizontalLayout;
import com.valratro.michael.base.utils.OnSwipeTouchListener;
import com.valratro.michael.base.view.CustomViewPager;
import com.valratro.michael.base.view.RoundedImageView;
import com.valratro.michael.mylibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** horizontalLayout, OnSwipeTouchListener, CustomViewPager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {
    private Activity activity;
    /**
     * Each array holds an off drawable, an on drawable and a number; only the third has a fourth
     * element, and the third card is the one expected to carry a RoundedImageView.
     */
    private final ArrayList<int[]> componentes = new ArrayList<>(Arrays.asList(
            new int[]{R.drawable.swoff, R.drawable.swon, 1},
            new int[]{R.drawable.swoff, R.drawable.swon, 2},
            new int[]{R.drawable.swoff, R.drawable.swon, 3, 1}));

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the i-th card, in the order the arrays were given, from the inner LinearLayout row.
     */
    private CardView card(horizontalLayout layout, int i) {
        return (CardView) ((LinearLayout) layout.findViewById(R.id.contenido_seleccion_horizontal)).getChildAt(i);
    }

    /**
     * The card background is a ColorStateList, and its default color is what selection changes.
     */
    private int color(CardView card) {
        return card.getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void horizontalLayoutShowsCardsAndReportsTheChosenOne() {
        final List<int[]> elegidos = new ArrayList<>();
        // With false a click selects one card: the listener gets that card's array and the card
        // turns amber.
        horizontalLayout layout = new horizontalLayout(activity, componentes, "Elige", false);
        layout.setClickListener(new horizontalLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int[] tag) {
                elegidos.add(tag);
            }
        });
        assertEquals("Elige", ((TextView) layout.findViewById(R.id.titlehorizontal)).getText().toString());
        assertEquals(3, ((LinearLayout) layout.findViewById(R.id.contenido_seleccion_horizontal)).getChildCount());
        FrameLayout badge = (FrameLayout) card(layout, 2).getChildAt(0);
        assertTrue(badge.getChildAt(1) instanceof RoundedImageView);

        int amber = activity.getResources().getColor(R.color.amber);
        int white = activity.getResources().getColor(R.color.white);
        card(layout, 1).performClick();
        // assertSame shows the listener receives the very array from the list, not a copy.
        assertSame(componentes.get(1), elegidos.get(0));
        assertEquals(amber, color(card(layout, 1)));
        // Choosing another card moves the selection: the earlier card turns white, selectedValue
        // holds only the new array, and the listener has heard both clicks in order.
        card(layout, 0).performClick();
        assertEquals(Arrays.asList(componentes.get(1), componentes.get(0)), elegidos);
        assertEquals(Arrays.asList(componentes.get(0)), layout.selectedValue());
        assertEquals(white, color(card(layout, 1)));
        assertEquals(amber, color(card(layout, 0)));
    }

    @Test
    public void horizontalLayoutMultiSelectTogglesCardsWithoutCallingTheListener() {
        // With true, clicks toggle cards without reaching the listener, which would fail the test
        // if called.
        horizontalLayout layout = new horizontalLayout(activity, componentes, "Varios", true);
        layout.setClickListener(new horizontalLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int[] tag) {
                throw new AssertionError("multi select reports no click");
            }
        });
        // Card 0 on, card 2 on, card 0 off again, which leaves only the third array selected and
        // card 0 white.
        card(layout, 0).performClick();
        card(layout, 2).performClick();
        card(layout, 0).performClick();
        assertEquals(Arrays.asList(componentes.get(2)), layout.selectedValue());
        assertEquals(activity.getResources().getColor(R.color.white), color(card(layout, 0)));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void horizontalLayoutSizesItsButtonsAndTitlesInPixels() {
        horizontalLayout layout = new horizontalLayout(activity, componentes, "Elige", false);
        // setIdDimen sizes the btn view in each card, and setListaTitulos adds a title as the
        // column's second child, whose text size is expected to equal h_top_margin_selected.
        layout.setIdDimen(R.dimen.treinta);
        layout.setListaTitulos(new ArrayList<>(Arrays.asList("Uno", "Dos", "Tres")));
        LinearLayout columna = (LinearLayout) ((FrameLayout) card(layout, 0).getChildAt(0)).getChildAt(0);
        float treinta = activity.getResources().getDimension(R.dimen.treinta);
        // Layout widths are ints, so the float dimension is cast the same way for the comparison.
        assertEquals((int) treinta, columna.findViewById(R.id.btn).getLayoutParams().width);
        float titulo = activity.getResources().getDimension(R.dimen.h_top_margin_selected);
        // Text sizes are floats in pixels; the 0.01 tolerance absorbs rounding.
        assertEquals(titulo, ((TextView) columna.getChildAt(1)).getTextSize(), 0.01f);
    }

    /**
     * Sends down, move and up events along y 100, with the move at the midpoint and 40 ms from
     * first event to last.
     */
    private static void drag(View.OnTouchListener l, View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        l.onTouch(v, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        l.onTouch(v, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        l.onTouch(v, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void onSwipeTouchListenerReportsLeftAndRightFlings() {
        final List<String> swipes = new ArrayList<>();
        OnSwipeTouchListener listener = new OnSwipeTouchListener(activity) {
            @Override
            public void onSwipeRight() {
                swipes.add("right");
            }

            @Override
            public void onSwipeLeft() {
                swipes.add("left");
            }
        };
        View view = new View(activity);
        // 10 to 300 is 290 px to the right and 300 to 10 the same distance to the left; both count
        // as swipes, while the 50 px drag below does not.
        drag(listener, view, 10, 300);
        drag(listener, view, 300, 10);
        drag(listener, view, 100, 150); // shorter than the distance threshold
        assertEquals(Arrays.asList("right", "left"), swipes);
    }

    @Test
    public void customViewPagerStopsSwipingWhenDisabled() {
        // The adapter makes three plain pages, and the pager is measured and laid out at 400 by
        // 400 so it has a page width to scroll by.
        CustomViewPager pager = new CustomViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        activity.setContentView(pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 400);

        // With scrolling disabled the same swipe leaves page 0; once enabled, it moves to page 1.
        pager.disableScroll(true);
        swipe(pager);
        assertEquals(0, pager.getCurrentItem());

        pager.disableScroll(false);
        swipe(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Feeds the drag through the pager's own touch dispatch, from x 350 to 50, a 300 px leftward
     * move across its 400 px width.
     */
    private static void swipe(final CustomViewPager pager) {
        drag(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return pager.dispatchTouchEvent(event);
            }
        }, pager, 350, 50);
    }
}
