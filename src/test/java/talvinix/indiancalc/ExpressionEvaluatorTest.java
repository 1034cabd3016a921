/*
 * Checks ExpressionEvaluator directly on ASCII strings: operator precedence, percent, sign
 * handling, the 34-digit division limit, and which inputs throw.
 */
package talvinix.indiancalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ExpressionEvaluatorTest {
    private static String eval(String expression) {
        // toPlainString writes results out as plain digits, never in exponent form, so the
        // expectations can be compared as text.
        return new ExpressionEvaluator(expression).parse().evaluate().toPlainString();
    }

    @Test
    public void multiplicationAndDivisionBindTighterAndRunLeftToRight() {
        assertEquals("14", eval("2+3*4"));
        assertEquals("1", eval("8/4/2"));
        assertEquals("3", eval("10-4-3"));
        assertEquals("1.5", eval("0.5+2*0.5"));
    }

    @Test
    public void percentIsXTimesYOverAHundred() {
        assertEquals("10", eval("50%20"));
        assertEquals("0.5", eval("50%1"));
        assertEquals("13", eval("1+100*12%1"));
    }

    @Test
    public void minusAtTheStartOrAfterAnOperatorIsASign() {
        assertEquals("-15", eval("5*-3"));
        assertEquals("-3", eval("-5+2"));
        // The second minus is the sign of 3, so this is 5 minus -3.
        assertEquals("8", eval("5--3"));
    }

    @Test
    public void divisionKeepsThirtyFourDigits() {
        assertEquals("84.74576271186440677966101694915254", eval("100/1.18"));
        // 112/1.12 is exact, and BigDecimal gives it the preferred scale -2, that is 1E+2, which
        // toPlainString prints as 100.
        assertEquals("100", eval("112/1.12"));
    }

    @Test
    public void divisionByZeroAndMalformedExpressionsThrow() {
        // "5/0" throws ArithmeticException, "5x3" throws IllegalArgumentException, and the rest
        // throw NumberFormatException for an empty or malformed number.
        for (String bad : new String[] {"5/0", "5+*3", "1.2.3", "", "-", "5x3"}) {
            try {
                eval(bad);
                fail(bad);
            } catch (RuntimeException expected) {
                // the callers show this as the error
            }
        }
    }
}
