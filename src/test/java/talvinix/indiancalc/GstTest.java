/*
 * Drives the GST panel through the real activity. It toggles the panel from the menu and checks
 * the saved preference, adds and removes 5, 12 and 18 percent tax, and pages the panel's two faces
 * by arrow or by swipe. It also checks how the tax shown in the memory line is rounded.
 */
package talvinix.indiancalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import org.junit.Test;

public class GstTest extends HomeScreen {
    private ViewFlipper panel() {
        return activity.findViewById(R.id.container_gst);
    }

    @Test
    public void gstPanelAddsAndTakesOutTaxAndPages() {
        start();
        assertEquals(View.VISIBLE, panel().getVisibility());
        pick(R.id.action_gst);
        // With the panel gone, the memory keys take its place, and the choice is saved under
        // KEY_ENABLE_GST.
        assertEquals(View.GONE, panel().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_memory_functions).getVisibility());
        assertFalse(prefs().getBoolean("KEY_ENABLE_GST", true));
        pick(R.id.action_gst);
        assertEquals(View.VISIBLE, panel().getVisibility());
        assertTrue(prefs().getBoolean("KEY_ENABLE_GST", false));

        // Text10 types a single 0, so this enters 100; adding 12% gives 112.00, and the memory
        // line records base, rate and tax.
        press(R.id.one, R.id.Text10, R.id.Text10, R.id.tv_gst_plus_12);
        assertEquals("112.00", input());
        assertEquals("100 + [12%] 12.00=", memoryLine());
        press(R.id.gst_positive_arrow_left);
        assertEquals(1, panel().getDisplayedChild());
        press(R.id.tv_gst_minus_12);
        assertEquals("100.00", input());
        // Taking 18% out of 100 gives 100/1.18 = 84.745..., shown as 84.75, with a tax of
        // 15.254... rounded up to 15.26.
        press(R.id.one, R.id.Text10, R.id.Text10, R.id.tv_gst_minus_18);
        assertEquals("84.75", input());
        assertEquals("100 - [18%] 15.26=", memoryLine());
        press(R.id.gst_negative_arrow_right);
        assertEquals(0, panel().getDisplayedChild());

        press(R.id.AC, R.id.subtract, R.id.five);
        // On a negative amount the tax key leaves -5 as it was and vibrates for 35 ms.
        activity.findViewById(R.id.tv_gst_minus_5).performClick();
        assertEquals("-5", input());
        assertEquals(35, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        View key = activity.findViewById(R.id.tv_gst_plus_5);
        long t = SystemClock.uptimeMillis();
        // A leftward drag on a tax key, from x 300 to x 100, flips the panel to its other face
        // instead of applying tax.
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 20, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 20, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 20, 0));
        settle();
        assertEquals(1, panel().getDisplayedChild());
        assertEquals("-5", input());
    }

    @Test
    public void taxIsRoundedUpToTwoPlaces() {
        start();
        // The keys type 10.01, and 10.01*0.18 = 1.8018 is rounded up to 1.81, not down to 1.80,
        // giving 11.82.
        press(R.id.one, R.id.Text10, R.id.dot, R.id.Text10, R.id.one, R.id.tv_gst_plus_18);
        assertEquals("11.82", input());
        assertEquals("10.01 + [18%] 1.81=", memoryLine());
        // 21/1.05 is exactly 20, so the tax is 1.00 with nothing to round.
        press(R.id.two, R.id.one, R.id.tv_gst_minus_5);
        assertEquals("20.00", input());
        assertEquals("21 - [5%] 1.00=", memoryLine());
    }
}
