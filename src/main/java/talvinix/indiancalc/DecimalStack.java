/*
 * Array-backed last-in-first-out stack of BigDecimal values; top is the index of the newest item
 * and -1 means empty, so pop on an empty stack throws EmptyStackException.
 */
package talvinix.indiancalc;

import java.math.BigDecimal;
import java.util.EmptyStackException;

final class DecimalStack {
    private BigDecimal[] items;
    int top;

    DecimalStack() {
        this.top = -1;
        this.items = new BigDecimal[5];
    }

    final BigDecimal pop() {
        if (this.top == -1) {
            throw new EmptyStackException();
        }
        return this.items[this.top--];
    }

    final void push(BigDecimal bigDecimal) {
        int length = this.items.length;
        if (this.top + 1 == length) {
            // Grow the backing array by about a fifth
            // Capacity grows as length * 1.2 truncated, plus 1: 5 becomes 7, then 9.
            BigDecimal[] grown = new BigDecimal[((int) (length * 1.2d)) + 1];
            System.arraycopy(this.items, 0, grown, 0, length);
            this.items = grown;
        }
        // Pre-increment moves top to the first free slot, which the growth step above guarantees
        // exists.
        this.items[++this.top] = bigDecimal;
    }
}
