/*
 * Checks LanguageActivity's list. The stored language is highlighted, and tapping a row highlights
 * it. Done saves the choice, applies its locale and starts MainActivity, while Done with no
 * change, or the back image, only closes the screen. Rows are fetched by adapter position after
 * forcing a layout, and their highlight is read as a ColorDrawable colour. Choosing a language
 * changes the JVM-wide default Locale, so it is put back after each test.
 */
package melvavan.bubblelevel.level.leveler;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

import melvavan.bubblelevel.level.leveler.activities.LanguageActivity;
import melvavan.bubblelevel.level.leveler.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LanguageActivityTest extends AppTest {
    /**
     * Captured when JUnit creates the test instance, before any test can change it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private LanguageActivity open() {
        return Robolectric.buildActivity(LanguageActivity.class).setup().get();
    }

    /** Lays the whole list out, as a screen tall enough would, and gives one row. */
    private View row(LanguageActivity language, int position) {
        RecyclerView list = language.binding.languageRecycler;
        // Without a measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null. At 4000 px tall the whole list is
        // bound, and the lookup is redone on every call.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int background(View row) {
        // Throws ClassCastException if a row's background is not a plain colour.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void savedLanguageIsHighlighted() {
        // With "fr" stored, row 3 must be highlighted and row 0 not, so the test relies on the
        // activity's fixed list order.
        app.getSharedPreferences("settings", 0).edit().putString("My_Lang", "fr").commit();
        LanguageActivity language = open();
        assertEquals(app.getColor(R.color.selectedLang), background(row(language, 3)));
        assertEquals(app.getColor(R.color.unselectedLang), background(row(language, 0)));
    }

    @Test
    public void choosingALanguageAppliesIt() {
        LanguageActivity language = open();
        // Row 5 is expected to be German: Done must store "de" and the name "Deutsch".
        row(language, 5).performClick();
        assertEquals(app.getColor(R.color.selectedLang), background(row(language, 5)));
        language.binding.doneTxt.performClick();
        assertEquals("de", app.getSharedPreferences("settings", 0).getString("My_Lang", ""));
        assertEquals("Deutsch", prefs().getString("languageName", ""));
        // The locale is applied at once to the process default, not only stored.
        assertEquals("de", Locale.getDefault().getLanguage());
        // A changed language starts MainActivity and also finishes this screen.
        assertEquals(MainActivity.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
        assertTrue(language.isFinishing());
    }

    @Test
    public void doneWithoutAChangeGoesBack() {
        LanguageActivity language = open();
        language.binding.doneTxt.performClick();
        assertTrue(language.isFinishing());
        assertNull(shadowOf(language).getNextStartedActivity());

        language = open();
        // Tapping row 0 with nothing stored still counts as no change, so Done only finishes and
        // starts nothing.
        row(language, 0).performClick();
        language.binding.doneTxt.performClick();
        assertTrue(language.isFinishing());
        assertNull(shadowOf(language).getNextStartedActivity());

        language = open();
        // The back image always finishes, whatever has been chosen.
        language.binding.backImg.performClick();
        assertTrue(language.isFinishing());
    }
}
