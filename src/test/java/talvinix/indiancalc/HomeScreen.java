/*
 * Base class for Robolectric tests of HomeActivity. It starts the activity, presses views by id,
 * picks popup-menu items, and reads the input, mirror and memory lines. Every action is followed
 * by settle, which runs the main looper three seconds ahead, so assertions always see the state
 * after animations and posted work.
 */
package talvinix.indiancalc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

/**
 * Drives HomeActivity as a user would: the app is CalculatorApp from the manifest, keys are
 * clicked, menu items are picked from the popup that the menu button opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeScreen {
    ActivityController<HomeActivity> controller;
    HomeActivity activity;

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the calculator after its tutorial has been seen, as on every start but the first. */
    HomeActivity start() {
        // commit is synchronous, so the value is stored before the activity reads it on start.
        prefs().edit().putBoolean("KEY_IS_TUTORIAL_SHOWN", false).commit();
        return startAsIs();
    }

    HomeActivity startAsIs() {
        // setup runs the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    static android.content.SharedPreferences prefs() {
        // The tests read and write the app's settings in this file.
        return app().getSharedPreferences("talvinix_pref_file", Context.MODE_PRIVATE);
    }

    /** Clicks each view in turn, letting animations and posted work finish after each. */
    void press(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            settle();
        }
    }

    /** Opens the popup with the menu button and picks an item from it. */
    PopupMenu pick(int itemId) {
        press(R.id.menutext);
        // The popup opened by the press just before is the latest one Robolectric has recorded.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(itemId, 0);
        settle();
        return popup;
    }

    static void settle() {
        // Advances the main looper's clock by 3 s, running every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    String input() {
        return text(R.id.HindiEdit);
    }

    String mirror() {
        return text(R.id.EnglihText);
    }

    String memoryLine() {
        return text(R.id.MemoryText);
    }
}
