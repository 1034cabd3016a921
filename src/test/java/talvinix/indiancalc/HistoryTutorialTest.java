/*
 * Covers the history list opened by a downward swipe on the input, and the chain of tutorial
 * prompts shown on a first start and again from the menu.
 */
package talvinix.indiancalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;

public class HistoryTutorialTest extends HomeScreen {
    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void swipeDownListsSavedResultsNewestFirstAndBackClosesIt() {
        start();
        press(R.id.one, R.id.two, R.id.add, R.id.three, R.id.equal);
        press(R.id.one, R.id.Text10, R.id.Text10, R.id.tv_gst_plus_12);
        // Three saves of three kinds, a plain equals, a GST result and a memory recall, each
        // become one history row.
        press(R.id.AC, R.id.five, R.id.MPLUS, R.id.two, R.id.MPLUS, R.id.Mr);
        View edit = activity.findViewById(R.id.HindiEdit);
        touch(edit, MotionEvent.ACTION_DOWN, 50, 10);
        // A straight drag down the input, from y 10 to y 200, opens the history list.
        touch(edit, MotionEvent.ACTION_UP, 50, 200);
        settle();
        ListView list = activity.findViewById(R.id.history_list);
        assertEquals(3, list.getCount());
        assertEquals("5+2 = 7", list.getItemAtPosition(0));
        // The GST row holds the memory line without its trailing '=', joined to the result by the
        // fragment's " = ".
        assertEquals("100 + [12%] 12.00 = 112.00", list.getItemAtPosition(1));
        assertEquals("12+3 = 15", list.getItemAtPosition(2));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        // Back removes the history fragment, so its list is gone, without finishing the activity.
        assertNull(activity.findViewById(R.id.history_list));
        assertFalse(activity.isFinishing());
    }

    /** The prompt shown last, read as accessibility reads it; a tap outside it dismisses it. */
    private String dismissPrompt() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Takes the decor view's last child as the newest prompt, since later views are added on
        // top.
        View prompt = decor.getChildAt(decor.getChildCount() - 1);
        String text = prompt.createAccessibilityNodeInfo().getText().toString();
        touch(prompt, MotionEvent.ACTION_DOWN, 1, 1);
        touch(prompt, MotionEvent.ACTION_UP, 1, 1);
        settle();
        return text;
    }

    @Test
    public void tutorialChainsMenuHistoryAndGstPromptsOnFirstStartAndFromTheMenu() {
        // startAsIs leaves KEY_IS_TUTORIAL_SHOWN unwritten, and the test expects that to bring up
        // the tutorial.
        startAsIs();
        // The menu button stays unclickable until the History prompt has been dismissed.
        assertFalse(activity.findViewById(R.id.menutext).isClickable());
        assertTrue(dismissPrompt().startsWith("Menu."));
        assertTrue(dismissPrompt().startsWith("History."));
        assertTrue(activity.findViewById(R.id.menutext).isClickable());
        assertTrue(dismissPrompt().startsWith("GST."));

        pick(R.id.tooltips);
        assertTrue(dismissPrompt().startsWith("Menu."));
    }
}
