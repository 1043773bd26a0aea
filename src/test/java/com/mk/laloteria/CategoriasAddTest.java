/*
 * Drives CategoriasAddActivity: switches to the second environment, creates a category, then adds,
 * edits and deletes entries, checking after each step that the Spanish and English lists stored
 * under the environment's path change together. It ends by re-running the application start and
 * checking the new category is loaded with its first entry.
 */
package com.mk.laloteria;

import static com.mk.laloteria.StartTest.idle;
import static com.mk.laloteria.StartTest.read;
import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.mk.laloteria.models.CategoriaReto;
import com.mk.laloteria.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The category editor. */
@RunWith(RobolectricTestRunner.class)
public class CategoriasAddTest {

    private CategoriasAddActivity editor;

    @Before
    public void freshStart() throws Exception {
        // Each test starts from a fresh database.
        StartTest.freshDatabase();
    }

    /**
     * Sets the text on the field inside the TextInputLayout directly, without focus or key events.
     */
    private void type(int layout, String text) {
        ((TextInputLayout) editor.findViewById(layout)).getEditText().setText(text);
    }

    private String text(int layout) {
        return ((TextInputLayout) editor.findViewById(layout)).getEditText().getText().toString();
    }

    /**
     * Calls idle after the click so assertions run only after it returns.
     */
    private void tap(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private void tapRow(int position) {
        RecyclerView list = editor.findViewById(R.id.recyclerViewCater);
        list.measure(0, 0);
        // The list is measured and laid out by hand so view holders exist for
        // findViewHolderForAdapterPosition.
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void editsACategoryInBothLanguagesOfTheChosenEnvironment() {
        editor = Robolectric.buildActivity(CategoriasAddActivity.class).setup().get();
        idle();
        Spinner cats = editor.findViewById(R.id.spnrCat);
        assertEquals(0, cats.getCount()); // dev holds no categories

        ((Spinner) editor.findViewById(R.id.spnrEnv)).setSelection(1);
        // Position 1 is the environment whose data lives under reteria/prod, as the paths read
        // below show.
        idle();
        assertEquals("Tradicional", cats.getItemAtPosition(0));
        tapRow(0); // its Spanish and English names side by side
        assertEquals("El gallo", text(R.id.textInputLayout2));
        assertEquals("The rooster", text(R.id.textInputLayout));

        type(R.id.textInputCat, "Animales");
        tap(R.id.buttonnewcat);
        // A new category starts each language list with one empty entry.
        assertEquals(Arrays.asList(""), read("reteria/prod/retos/es/Animales"));
        assertEquals(Arrays.asList(""), read("reteria/prod/retos/en/Animales"));
        cats.setSelection(0);
        idle();
        assertEquals("Animales", cats.getSelectedItem());

        type(R.id.textInputLayout2, "Gallo");
        type(R.id.textInputLayout, "Rooster");
        tap(R.id.button2);
        // button2 appends the pair to the end of both lists.
        assertEquals(Arrays.asList("", "Gallo"), read("reteria/prod/retos/es/Animales"));
        assertEquals(Arrays.asList("", "Rooster"), read("reteria/prod/retos/en/Animales"));

        // Row 1 is the "Gallo" entry, after the empty one at row 0; button4 then replaces it in
        // place.
        tapRow(1);
        assertEquals("Gallo", text(R.id.textInputLayout2));
        assertEquals("Rooster", text(R.id.textInputLayout));
        type(R.id.textInputLayout2, "Gallina");
        type(R.id.textInputLayout, "Hen");
        tap(R.id.button4);
        assertEquals(Arrays.asList("", "Gallina"), read("reteria/prod/retos/es/Animales"));
        assertEquals(Arrays.asList("", "Hen"), read("reteria/prod/retos/en/Animales"));

        tapRow(0);
        // button3 deletes the selected row 0, leaving one entry per list and one row in the list.
        tap(R.id.button3);
        assertEquals(Arrays.asList("Gallina"), read("reteria/prod/retos/es/Animales"));
        assertEquals(Arrays.asList("Hen"), read("reteria/prod/retos/en/Animales"));
        RecyclerView list = editor.findViewById(R.id.recyclerViewCater);
        assertEquals(1, list.getAdapter().getItemCount());

        // the start takes the category up once it holds more than 16 entries
        for (int i = 2; i <= 17; i++) {
            type(R.id.textInputLayout2, "es" + i);
            type(R.id.textInputLayout, "en" + i);
            tap(R.id.button2);
        }
        // "Hen" plus the sixteen entries es2 to es17 (en2 to en17 in English) make 17.
        assertEquals(17, ((List<?>) read("reteria/prod/retos/en/Animales")).size());
        // Calling onCreate again re-runs the start against the database as the test left it.
        RuntimeEnvironment.getApplication().onCreate();
        idle();
        List<CategoriaReto> taken = Constants.Companion.getListCategorias();
        assertEquals("Animales", taken.get(0).getName());
        assertEquals("Hen", taken.get(0).getCategoria()[0]);
    }
}
