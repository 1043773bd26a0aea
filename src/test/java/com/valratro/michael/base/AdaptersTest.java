/*
 * Robolectric tests of the library's list, spinner, table and card adapters, run on a plain
 * Application with an empty Activity. Each test builds its models, calls getView, getDropDownView
 * or onCreateViewHolder and onBindViewHolder directly with a FrameLayout parent, and checks the
 * views that result. Most tests then rebind a recycled row to a different model, to check that
 * state left by the earlier model is reset. The events list collects what the listeners and
 * callbacks record, and it is compared in order.
 */
package com.valratro.michael.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valratro.michael.base.adapters.AdapterCardView;
import com.valratro.michael.base.adapters.ListAdapter;
import com.valratro.michael.base.adapters.ListAdapterCheckBox;
import com.valratro.michael.base.adapters.ListAdapterString;
import com.valratro.michael.base.adapters.SpinnerAdapter;
import com.valratro.michael.base.adapters.TableAdapter;
import com.valratro.michael.base.adapters.holders.ViewHolderCardView;
import com.valratro.michael.base.adapters.models.ModelCardView;
import com.valratro.michael.base.adapters.models.ModelListCustom;
import com.valratro.michael.base.adapters.models.ModelSpinerCustom;
import com.valratro.michael.mylibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Each adapter binds its models into rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdaptersTest {
    private Activity activity;
    private ViewGroup parent;
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    /**
     * The listener records its name and returns false, so it does not consume the touch.
     */
    private View.OnTouchListener touch(final String name) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent e) {
                events.add(name);
                return false;
            }
        };
    }

    @Test
    public void listAdapterBindsTitleSubtitleIconAndClickAndResetsRecycledRows() {
        ArrayList<ModelListCustom> models = new ArrayList<>(Arrays.asList(
                new ModelListCustom("Uno", "Sub", "1", true, true, R.drawable.swon, Color.RED, 0, touch("uno"), 64),
                new ModelListCustom("Dos", "Oculto", "2", true, false, R.drawable.swoff, Color.RED, 0)));
        // The second model differs in its flags, so recycling the first row for it can show
        // whether the row is hidden again.
        ListAdapter adapter = new ListAdapter(activity, R.layout.list_row_base_ham, models);

        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, parent);
        TextView item = row.findViewById(R.id.tv_item);
        ImageView icon = row.findViewById(R.id.iconlist);
        assertEquals("Uno", item.getText().toString());
        assertEquals(Color.RED, item.getCurrentTextColor());
        assertEquals("Sub", ((TextView) row.findViewById(R.id.tv_subItem)).getText().toString());
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The last constructor argument, 64, becomes the icon's width.
        assertEquals(64, icon.getLayoutParams().width);
        // A click on the row's root records "uno", which comes from the listener passed with the
        // first model.
        row.findViewById(R.id.root).performClick();
        assertEquals(Arrays.asList("uno"), events);

        // the same row recycled for a hidden model hides its views again
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Dos", item.getText().toString());
        assertEquals(View.GONE, item.getVisibility());
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void listAdapterStringBindsTextAndTouch() {
        ArrayList<ModelListCustom> models = new ArrayList<>(Arrays.asList(
                new ModelListCustom("Hola", "h", Color.BLUE, true, true, touch("hola")),
                new ModelListCustom("Sin", "s", Color.BLUE, true, true, null)));
        ListAdapterString adapter = new ListAdapterString(activity, R.layout.list_row_base_ham, models);
        View row = adapter.getView(0, null, parent);
        TextView item = row.findViewById(R.id.tv_item);
        assertEquals("Hola", item.getText().toString());
        // An ACTION_DOWN at (1, 1) is sent to the text view so that the model's touch listener
        // runs.
        item.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Arrays.asList("hola"), events);

        // recycled for an item without a listener, the row no longer calls the first one
        adapter.getView(1, row, parent);
        item.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Arrays.asList("hola"), events);
    }

    @Test
    public void listAdapterCheckBoxReportsCheckedValues() {
        ArrayList<ModelListCustom> models = new ArrayList<>(Arrays.asList(
                new ModelListCustom("A", "a", 0, true, true, null),
                new ModelListCustom("B", "b", 0, true, true, null)));
        ListAdapterCheckBox adapter = new ListAdapterCheckBox(activity, 0, models);
        View rowA = adapter.getView(0, null, parent);
        CheckBox a = rowA.findViewById(R.id.lv_chb);
        CheckBox b = adapter.getView(1, null, parent).findViewById(R.id.lv_chb);
        // Checking A and B and then unchecking A leaves only the value of B.
        a.setChecked(true);
        b.setChecked(true);
        a.setChecked(false);
        assertEquals(Arrays.asList("b"), adapter.getCheckedSelected());

        // a recycled row shows the checked state of its new item and changes no value
        adapter.getView(1, rowA, parent);
        assertTrue(a.isChecked());
        adapter.getView(0, rowA, parent);
        assertFalse(a.isChecked());
        assertEquals(Arrays.asList("b"), adapter.getCheckedSelected());
    }

    @Test
    public void spinnerAdapterShowsLabelColourAndIconOnlyForVisibleModels() {
        ArrayList<ModelSpinerCustom> models = new ArrayList<>(Arrays.asList(
                new ModelSpinerCustom("Rojo", R.color.red, R.drawable.swon, true, true),
                new ModelSpinerCustom("Oculto", 0, 0, false, false)));
        // The float size 48.7 ends up as an icon height of 48.
        SpinnerAdapter adapter = new SpinnerAdapter(activity, 0, models, 48.7f);

        View row = adapter.getView(0, null, parent);
        TextView label = row.findViewById(R.id.textSpiner);
        assertEquals("Rojo", label.getText().toString());
        // The model holds a colour resource id, and the text colour is the colour resolved from
        // it.
        assertEquals(activity.getResources().getColor(R.color.red), label.getCurrentTextColor());
        assertEquals(48, row.findViewById(R.id.iconSpiner).getLayoutParams().height);

        // For the hidden model the drop-down row keeps black text and hides both the label and the
        // icon.
        View hidden = adapter.getDropDownView(1, null, parent);
        assertEquals(Color.BLACK, ((TextView) hidden.findViewById(R.id.textSpiner)).getCurrentTextColor());
        assertEquals(View.GONE, hidden.findViewById(R.id.textSpiner).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.iconSpiner).getVisibility());
    }

    @Test
    public void tableAdapterDrawsHeaderAndBodyRowsAndForwardsClicks() {
        HashMap<String, ArrayList<ArrayList<TextView>>> table = new HashMap<>();
        TableAdapter.setHeaders(new ArrayList<>(Arrays.asList("Nombre", "Edad")), table, activity);
        TextView ana = TableAdapter.generateHeader("Ana", activity);
        ana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.add("ana");
            }
        });
        ArrayList<ArrayList<TextView>> valores = new ArrayList<>();
        // The body row holds the same TextView objects that were built here, so the click listener
        // set on ana is still the one that fires in the row.
        valores.add(new ArrayList<>(Arrays.asList(ana, TableAdapter.generateHeader("30", activity))));
        table.put("valores", valores);
        TableAdapter adapter = new TableAdapter(activity, table);

        // The count is the header row plus one body row.
        assertEquals(2, adapter.getCount());
        View headerRow = adapter.getView(0, null, parent);
        LinearLayout header = headerRow.findViewById(R.id.row);
        assertEquals("Nombre", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("Edad", ((TextView) header.getChildAt(1)).getText().toString());
        LinearLayout body = adapter.getView(1, null, parent).findViewById(R.id.row);
        assertEquals("30", ((TextView) body.getChildAt(1)).getText().toString());
        body.getChildAt(0).performClick();
        assertEquals(Arrays.asList("ana"), events);

        // the header row recycled for a body position shows that position's cells only
        assertSame(headerRow, adapter.getView(1, headerRow, parent));
        assertEquals(2, header.getChildCount());
        assertEquals("Ana", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("30", ((TextView) header.getChildAt(1)).getText().toString());
    }

    @Test
    public void adapterCardViewBindsCardsAndReportsClicksAndToggles() {
        final ModelCardView foco = new ModelCardView("Foco", "10.0.0.2", "aa:bb", true, true);
        List<ModelCardView> models = Arrays.asList(foco,
                new ModelCardView("Nuevo", "", "", false, null),
                new ModelCardView("Roto", "10.0.0.3", "cc:dd", false, false));
        AdapterCardView adapter = new AdapterCardView(models, new AdapterCardView.OnItemClickListener() {
            @Override
            public void onItemClick(ModelCardView model, View v) {
                events.add(model.getNombre() + ":" + ((TextView) v).getText());
            }
        }, new AdapterCardView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChangeListener(ModelCardView item, CompoundButton buttonView, boolean isChecked) {
                events.add(item.getNombre() + ":" + isChecked);
            }
        }, activity);
        // The adapter has one holder position for each of the three models.
        assertEquals(3, adapter.getItemCount());

        ViewHolderCardView holder = bind(adapter, 0);
        View card = holder.itemView;
        assertEquals("Foco", ((TextView) card.findViewById(R.id.tvnombre)).getText().toString());
        assertEquals("IP: 10.0.0.2", ((TextView) card.findViewById(R.id.tvnombre2)).getText().toString());
        ToggleButton toggle = card.findViewById(R.id.toggleButton);
        assertEquals("ON", toggle.getText().toString());
        card.findViewById(R.id.tveliminar).performClick();
        toggle.performClick();
        // The delete link reports its own text, and the toggle starts ON, so one click reports
        // false.
        assertEquals(Arrays.asList("Foco:Eliminar", "Foco:false"), events);

        View nuevo = bind(adapter, 1).itemView;
        assertEquals(View.GONE, nuevo.findViewById(R.id.toggleButton).getVisibility());
        assertEquals("Comprar", ((TextView) nuevo.findViewById(R.id.tvrenombrar)).getText().toString());

        // The third model's toggle shows "No Disp." as its text.
        assertEquals("No Disp.", ((ToggleButton) bind(adapter, 2).itemView.findViewById(R.id.toggleButton)).getText().toString());

        // the holder of the card to buy, bound again to a device, shows the device's views
        ViewHolderCardView recycled = bind(adapter, 1);
        adapter.onBindViewHolder(recycled, 0);
        View again = recycled.itemView;
        assertEquals(View.VISIBLE, again.findViewById(R.id.toggleButton).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvnombre2).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tveliminar).getVisibility());
        assertEquals("Renombrar", ((TextView) again.findViewById(R.id.tvrenombrar)).getText().toString());
    }

    /**
     * Each call creates a new holder with view type 0 and binds it to the given position.
     */
    private ViewHolderCardView bind(AdapterCardView adapter, int position) {
        ViewHolderCardView holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }
}
