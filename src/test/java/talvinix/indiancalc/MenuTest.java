/*
 * Drives the calculator's popup menu through the HomeScreen helpers: switching languages, the
 * fullscreen and vibration toggles, share, rate, privacy, about and help, opening the menu with
 * the menu key, the banner slot and analytics logging. Each test checks what a pick leaves behind:
 * saved preference keys, system UI flags, started intents, open dialogs or log lines. Language and
 * toggle choices must survive into a freshly built HomeActivity or a pause and resume.
 */
package talvinix.indiancalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

public class MenuTest extends HomeScreen {
    @Test
    public void languageFromTheMenuRelabelsAtOnceAndIsKeptForTheNextStart() {
        start();
        press(R.id.one, R.id.two);
        pick(R.id.lang_menu_Tamil);
        // After 1 and 2 are pressed, picking Tamil relabels the keys and the input display at
        // once, while mirror() still reads "12", so the ASCII value is kept apart from the shown
        // digits.
        assertEquals("௭", text(R.id.Text7));
        assertEquals("௧௨", input());
        assertEquals("12", mirror());
        assertEquals("மெனு", text(R.id.menutext));
        // assertSame compares identity, so this passes only when the 7 key holds the very Typeface
        // object that getFont returns here.
        assertSame(ResourcesCompat.getFont(activity, R.font.notosans_tamil_regular), ((TextView) activity.findViewById(R.id.Text7)).getTypeface());
        pick(R.id.lang_menu_Hindi);
        assertEquals("१२", input());
        press(R.id.menutext);
        // The popup is opened from the menu text after the switch, so its item titles are already
        // in Hindi.
        assertEquals("साझा करें", ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.share).getTitle().toString());
        assertEquals("hi", prefs().getString("KEY_LOCALE_SELECTED", ""));

        // A new HomeActivity built after the pick reads "hi" back from the preferences and starts
        // with Devanagari labels.
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("७", ((TextView) next.findViewById(R.id.Text7)).getText().toString());
    }

    @Test
    public void fullscreenAndVibrationTogglesAreSavedAndApplied() {
        start();
        View decor = activity.getWindow().getDecorView();
        pick(R.id.fullscreen);
        assertTrue(prefs().getBoolean("KEY_ENABLE_FULLSCREEN", false));
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The flags are cleared by hand so that the next check proves regaining window focus sets
        // them again.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        decor.setSystemUiVisibility(0);
        // A pause and resume must reapply the flags as well.
        controller.pause().resume();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        pick(R.id.fullscreen);
        // Picking fullscreen a second time turns it off and leaves no system UI flag set at all.
        assertEquals(0, decor.getSystemUiVisibility());

        pick(R.id.vibration);
        assertTrue(prefs().getBoolean("KEY_ENABLE_VIBRATION", false));
        settle();
        activity.findViewById(R.id.one).performClick();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // A key press with vibration on buzzes for 35 ms.
        assertEquals(35, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void shareRatePrivacyAboutAndHelp() {
        start();
        pick(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text is txt_share, one space and the market URL, carried inside the chooser
        // intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.txt_share) + " market://details?id=talvinix.indiancalc", share.getStringExtra(Intent.EXTRA_TEXT));
        pick(R.id.rate);
        assertEquals(Uri.parse("market://details?id=talvinix.indiancalc"), shadowOf(activity).getNextStartedActivity().getData());
        pick(R.id.privacy_policy);
        assertEquals("www.appmaker.example", shadowOf(activity).getNextStartedActivity().getData().getHost());

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "Compose";
        // Registers an app that answers a VIEW of the mailTo address before About is picked, so
        // that intent resolves while the dialog is being built.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW).setData(Uri.parse(activity.getString(R.string.mailTo))), mail);
        pick(R.id.about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        TextView message = about.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Calculator for India"));
        URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class);
        // The first link span in the about message is the support mailto address.
        assertEquals("mailto:support@appmaker.example", links[0].getURL());
        about.dismiss();

        pick(R.id.help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals("Help", ((TextView) help.findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void menuKeyOpensThePopupWithSavedCheckStates() {
        // The preference is written before start() so that the popup reads it when it is built.
        prefs().edit().putBoolean("KEY_ENABLE_VIBRATION", true).commit();
        start();
        View decor = activity.getWindow().getDecorView();
        // A down event and then an up event of the menu key are needed to open the popup.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        // action_gst is checked even though this test stores nothing for it.
        assertTrue(popup.getMenu().findItem(R.id.action_gst).isChecked());
        assertTrue(popup.getMenu().findItem(R.id.vibration).isChecked());
        assertFalse(popup.getMenu().findItem(R.id.fullscreen).isChecked());
    }

    @Test
    public void bannerLoadsIntoItsSlot() {
        start();
        // The slot can be read as a TextView only because the AdView stub extends TextView, and
        // its "Ad" text comes from the stub's loadAd.
        TextView banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", banner.getText().toString());
    }

    @Test
    public void menuPicksAreLogged() {
        start();
        // The log is cleared so that entry 0 is the event from this pick.
        ShadowLog.clear();
        pick(R.id.tooltips);
        // The analytics stub writes only while collection is on, so this also shows that the app
        // enabled collection.
        String logged = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(logged.contains("select_content"));
        assertTrue(logged.contains("Visual Help"));
    }
}
