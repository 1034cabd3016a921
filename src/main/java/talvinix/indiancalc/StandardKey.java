/*
 * A CalculatorKey whose constructor passes 5 to the superclass.
 */
package talvinix.indiancalc;

final class StandardKey extends CalculatorKey {
    StandardKey() {
        super(5);
    }
}
