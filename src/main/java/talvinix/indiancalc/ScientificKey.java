/*
 * A CalculatorKey whose constructor passes 7 to the superclass.
 */
package talvinix.indiancalc;

final class ScientificKey extends CalculatorKey {
    ScientificKey() {
        super(7);
    }
}
