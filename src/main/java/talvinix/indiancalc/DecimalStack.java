package talvinix.indiancalc;

import java.math.BigDecimal;
import java.util.EmptyStackException;

/**
 * Growable BigDecimal stack; top is -1 when empty. Popped slots keep their references until
 * overwritten.
 */
final class DecimalStack {
    private BigDecimal[] items;
    int top;

    DecimalStack() {
        this.top = -1;
        this.items = new BigDecimal[5];
    }

    final BigDecimal pop() {
        if (this.top == -1) {
            // Popping an empty stack throws instead of returning null.
            throw new EmptyStackException();
        }
        BigDecimal[] current = this.items;
        int i = this.top;
        this.top = i - 1;
        return current[i];
    }

    final void push(BigDecimal bigDecimal) {
        int i = this.top + 1;
        int length = this.items.length;
        if (i == length) {
            // Grow the backing array by about a fifth
            double d = (double) length;
            // Capacity grows as length * 1.2 truncated, plus 1: 5 becomes 7, then 9.
            BigDecimal[] grown = new BigDecimal[((int) (d * 1.2d)) + 1];
            BigDecimal[] current = this.items;
            System.arraycopy(current, 0, grown, 0, current.length);
            this.items = grown;
        }
        BigDecimal[] current = this.items;
        int next = this.top + 1;
        this.top = next;
        current[next] = bigDecimal;
    }
}
