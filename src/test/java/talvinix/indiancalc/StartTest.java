/*
 * Checks application start-up and the first-run language picker. The first test covers the crash
 * kit's log line, the history database file, the launcher being LanguageSelectionActivity, and the
 * picker forwarding to HomeActivity once KEY_FIRST_LAUNCH is 1. The second test picks a language,
 * checks the preview and the saved flag, then starts the calculator in that language.
 */
package talvinix.indiancalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends HomeScreen {
    @Test
    public void appStartsWithCrashReportingAndHistoryAndLaterLaunchesSkipThePicker() {
        assertTrue(app() instanceof CalculatorApp);
        // This log line comes from the Fabric stub's with(), so the application started the crash
        // kit while it was being created.
        assertFalse(ShadowLog.getLogsForTag("Fabric").isEmpty());
        // The history database file already exists before this test builds any activity.
        assertTrue(app().getDatabasePath("calculator-db").exists());
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(LanguageSelectionActivity.class.getName(), launch.getComponent().getClassName());

        // Marks the first launch as done, which is the value the picker checks to skip itself.
        prefs().edit().putInt("KEY_FIRST_LAUNCH", 1).commit();
        // Finishing in onCreate, it goes to onDestroy without being started or resumed.
        LanguageSelectionActivity picker = Robolectric.buildActivity(LanguageSelectionActivity.class, launch).create().get();
        assertTrue(picker.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedLanguagePreviewsTheTitleAndOpensTheCalculatorInIt() {
        LanguageSelectionActivity picker = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        settle();
        RecyclerView list = picker.findViewById(R.id.langList);
        // The list has eleven entries, and the first is checked when the picker opens.
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(((RadioButton) list.findViewHolderForAdapterPosition(0).itemView).isChecked());

        // Clicking another entry moves the single check to it: entry 1 becomes checked and entry 0
        // is cleared.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertTrue(((RadioButton) list.findViewHolderForAdapterPosition(1).itemView).isChecked());
        assertFalse(((RadioButton) list.findViewHolderForAdapterPosition(0).itemView).isChecked());
        EditText title = picker.findViewById(R.id.text_lang_title);
        assertTrue(title.getText().toString().startsWith("भाषा बदलें"));
        // The title preview switches to the Devanagari font object along with the Hindi text.
        assertSame(ResourcesCompat.getFont(picker, R.font.notosans_devanagari_regular), title.getTypeface());

        picker.findViewById(R.id.fab_set_lang).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Confirming stores KEY_FIRST_LAUNCH as 1, which makes the picker skip itself on later
        // starts, as the first test shows.
        assertEquals(1, prefs().getInt("KEY_FIRST_LAUNCH", 0));
        start();
        // The calculator started after the pick shows Devanagari labels and digits.
        assertEquals("७", text(R.id.Text7));
        press(R.id.one, R.id.two);
        assertEquals("१२", input());
    }
}
