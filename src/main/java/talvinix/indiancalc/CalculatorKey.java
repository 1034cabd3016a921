/*
 * Gives every calculator key an int type that is fixed once its constructor runs.
 */
package talvinix.indiancalc;

/**
 * Base of the key types; it keeps the number that StandardKey or ScientificKey passes.
 */
abstract class CalculatorKey {
    final int type;

    CalculatorKey(int type) {
        this.type = type;
    }
}
