/*
 * Drives the keypad through the activity. It covers evaluation on equals, live digit grouping that
 * keeps the cursor in place, erase and clear, the red Error state and its undo, and the memory
 * keys. It also covers state across a recreate, which operator keys are refused or replace others,
 * and the operand added after a trailing operator.
 */
package talvinix.indiancalc;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;

public class KeypadTest extends HomeScreen {
    private EditText edit() {
        return activity.findViewById(R.id.HindiEdit);
    }

    @Test
    public void equalsEvaluatesAndADigitAfterAResultStartsANewEntry() {
        start();
        press(R.id.one, R.id.two, R.id.add, R.id.three, R.id.equal);
        assertEquals("15", input());
        assertEquals("12+3=", memoryLine());
        // An operator after a result continues from it, 15+2=17, while a digit replaces it.
        press(R.id.add, R.id.two, R.id.equal);
        assertEquals("17", input());
        press(R.id.seven);
        assertEquals("7", input());
    }

    @Test
    public void typingRegroupsNumbersKeepsTheCursorAndMirrorsInAscii() {
        start();
        press(R.id.one, R.id.two, R.id.three, R.id.four);
        assertEquals("1,234", input());
        // The mirror shows the ASCII form, which matches the input while the digits are ASCII.
        assertEquals("1,234", mirror());
        press(R.id.AC, R.id.one, R.id.two, R.id.three);
        edit().setSelection(1);
        // The cursor sat after the 1 in "123", so 4 goes in there. "1423" regroups to "1,423", and
        // the cursor, after the 4 at index 2, ends at 3 to skip the new comma.
        press(R.id.four);
        assertEquals("1,423", input());
        assertEquals(3, edit().getSelectionStart());
        press(R.id.equal);
        assertEquals("1,423", input());
    }

    @Test
    public void eraseTakesACommaWithItsDigitAndLongPressOrAcClearAll() {
        start();
        press(R.id.one, R.id.two, R.id.three, R.id.four, R.id.five);
        press(R.id.erase);
        assertEquals("1,234", input());
        edit().setSelection(2);
        // With the cursor after the comma in "1,234", erase removes the comma and the 1 before it,
        // leaving "234".
        press(R.id.erase);
        assertEquals("234", input());

        press(R.id.add, R.id.one, R.id.equal);
        activity.findViewById(R.id.erase).performLongClick();
        settle();
        assertEquals("", input() + mirror() + memoryLine());

        press(R.id.nine, R.id.equal, R.id.AC);
        assertEquals("", input() + mirror() + memoryLine());
    }

    @Test
    public void anExpressionThatFailsShowsTheErrorThatBackOrEraseUndoes() {
        start();
        // M+ on an expression that fails to evaluate, followed by erase, leaves the input empty.
        press(R.id.five, R.id.divison, R.id.Text10, R.id.MPLUS, R.id.erase);
        assertEquals("", input());
        press(R.id.five, R.id.divison, R.id.Text10, R.id.equal);
        assertEquals("Error", input());
        assertEquals("Error", mirror());
        assertEquals(ContextCompat.getColor(activity, R.color.red), edit().getCurrentTextColor());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back restores the failed expression, written with the display's ÷, and the black text
        // colour.
        assertEquals("5÷0", input());
        assertEquals(Color.BLACK, edit().getCurrentTextColor());

        press(R.id.equal, R.id.erase);
        // Erase after an error also brings the expression back rather than removing a character.
        assertEquals("5÷0", input());
        press(R.id.equal, R.id.seven);
        assertEquals("7", input());
    }

    @Test
    public void memoryKeysKeepARunningExpressionThatRecallEvaluates() {
        prefs().edit().putBoolean("KEY_ENABLE_GST", false).commit();
        start();
        // M+ moves the typed number into the memory line, shows the M marker and empties the
        // input.
        press(R.id.one, R.id.two, R.id.MPLUS);
        assertEquals("12", memoryLine());
        assertEquals("M", text(R.id.MText));
        assertEquals("", input());
        press(R.id.five, R.id.MPLUS, R.id.three, R.id.MMINUS);
        // Each M+ or M- adds its number with a sign, and Mr evaluates the whole line: 12+5-3 = 14.
        assertEquals("12+5-3", memoryLine());
        press(R.id.Mr);
        assertEquals("14", input());
        press(R.id.Mc);
        assertEquals("", memoryLine() + text(R.id.MText));
    }

    @Test
    public void inputMemoryAndMirrorSurviveARecreate() {
        start();
        press(R.id.one, R.id.two, R.id.MPLUS, R.id.five);
        // recreate destroys and rebuilds the activity, so the new instance must be taken from the
        // controller.
        controller.recreate();
        activity = controller.get();
        assertEquals("5", input());
        assertEquals("5", mirror());
        assertEquals("12", memoryLine());
        assertEquals("M", text(R.id.MText));
        press(R.id.Mr);
        assertEquals("12", input());
    }

    @Test
    public void operatorKeysAppendReplaceOrRefuse() {
        start();
        press(R.id.add, R.id.divison);
        // On empty input, + and ÷ do nothing; a single - is accepted as a sign, but a second one
        // is not.
        assertEquals("", input());
        press(R.id.subtract);
        assertEquals("-", input());
        press(R.id.subtract);
        assertEquals("-", input());

        // A second + is ignored, and ÷ then replaces the trailing +.
        press(R.id.AC, R.id.five, R.id.add, R.id.add);
        assertEquals("5+", input());
        press(R.id.divison);
        assertEquals("5÷", input());
        press(R.id.subtract, R.id.mul, R.id.percent);
        // After "÷-" the - is a sign, so × and % are refused rather than replacing it.
        assertEquals("5÷-", input());

        press(R.id.AC, R.id.five, R.id.dot, R.id.percent);
        // % after a trailing point replaces the point.
        assertEquals("5%", input());

        press(R.id.AC, R.id.one, R.id.two, R.id.three);
        // Operators go in at the cursor, so "123" becomes "12×3"; with the cursor after ×, the +
        // replaces it.
        edit().setSelection(2);
        press(R.id.mul);
        assertEquals("12×3", input());
        edit().setSelection(3);
        press(R.id.add);
        assertEquals("12+3", input());
    }

    @Test
    public void aTrailingOperatorIsPaddedWithItsNeutralOperand() {
        start();
        // Each trailing operator gets the operand that leaves its left value alone: 12+0 = 12,
        // 50%1 = 0.5, 3×1 = 3.
        press(R.id.one, R.id.two, R.id.add, R.id.equal);
        assertEquals("12", input());
        press(R.id.AC, R.id.five, R.id.Text10, R.id.percent, R.id.equal);
        assertEquals("0.5", input());
        press(R.id.AC, R.id.three, R.id.mul, R.id.equal);
        assertEquals("3", input());
    }

    @Test
    public void groupingKeepsPointsAndOperators() {
        start();
        press(R.id.one, R.id.two, R.id.three, R.id.four, R.id.dot);
        assertEquals("1,234.", input());
        press(R.id.five, R.id.dot);
        assertEquals("1,234.5", input());
        // Only the digits before a point are grouped, and each operand on its own, giving 1,234.5
        // and 56,789,000.
        press(R.id.add, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.Text10, R.id.TextDoubleZero);
        assertEquals("1,234.5+56,789,000", input());
    }
}
