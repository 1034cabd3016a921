/*
 * Turns a flat expression string into a BigDecimal in two calls that must come in this order on a
 * new instance. parse fills operands and operators, and evaluate reads them once, folding products
 * into a running term and summing the finished terms at the end.
 */
package talvinix.indiancalc;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates the calculator's ASCII expressions: numbers with a decimal point and the operators
 * + - * / and %, where x%y is x*y/100. A minus at the start or right after an operator is the
 * sign of the number that follows ("-5", "5*-3"). * / % bind tighter than + -, and each level
 * runs left to right. Division keeps 34 significant digits. Division by zero throws
 * ArithmeticException; a malformed expression throws from parse.
 */
final class ExpressionEvaluator {
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    private final String expression;
    /**
     * After parse, operator k sits between operand k and operand k+1, so operands has one more
     * entry than operators has characters, and evaluate indexes both by that rule.
     */
    private final List<BigDecimal> operands = new ArrayList<>();
    private final StringBuilder operators = new StringBuilder();

    ExpressionEvaluator(String expression) {
        this.expression = expression;
    }

    /**
     * Splits the expression into its numbers and the operators between them. A missing or
     * malformed number ("5+*3", "1.2.3", "") throws NumberFormatException, any other character
     * IllegalArgumentException.
     */
    ExpressionEvaluator parse() {
        int i = 0;
        while (true) {
            int start = i;
            // Only a minus can open a number, so "5--3" parses as 5, '-', -3 and evaluates to 8.
            if (i < expression.length() && expression.charAt(i) == '-') {
                i++;
            }
            while (i < expression.length() && (Character.isDigit(expression.charAt(i)) || expression.charAt(i) == '.')) {
                i++;
            }
            // An empty or sign-only slice makes the BigDecimal constructor throw
            // NumberFormatException; "", "-", "5+*3" and a trailing operator all produce one.
            operands.add(new BigDecimal(expression.substring(start, i)));
            if (i == expression.length()) {
                return this;
            }
            char operator = expression.charAt(i++);
            if ("+-*/%".indexOf(operator) < 0) {
                throw new IllegalArgumentException("Unexpected '" + operator + "' in " + expression);
            }
            operators.append(operator);
        }
    }

    /**
     * Each run of * / % is folded into one term; a + or - pushes the finished term, and the terms
     * are summed at the end.
     */
    BigDecimal evaluate() {
        DecimalStack terms = new DecimalStack();
        BigDecimal term = operands.get(0);
        for (int i = 0; i < operators.length(); i++) {
            BigDecimal next = operands.get(i + 1);
            switch (operators.charAt(i)) {
                case '+':
                    terms.push(term);
                    term = next;
                    break;
                case '-':
                    terms.push(term);
                    // Negating the operand turns subtraction into one more added term. For "2+3*4"
                    // the loop pushes 2, builds 3*4=12, and the final sum gives 14.
                    term = next.negate();
                    break;
                case '*':
                    term = term.multiply(next);
                    break;
                case '/':
                    // DECIMAL128 rounds to 34 digits, half-even; a zero divisor still throws
                    // ArithmeticException.
                    term = term.divide(next, MathContext.DECIMAL128);
                    break;
                default:
                    // Dividing by 100 always terminates, so this exact divide needs no
                    // MathContext. For "1+100*12%1", 100*12=1200, then 1200*1/100=12, and adding 1
                    // gives 13.
                    term = term.multiply(next).divide(HUNDRED);
                    break;
            }
        }
        // BigDecimal addition is exact, so popping the terms in reverse order does not change the
        // sum.
        while (terms.top != -1) {
            term = term.add(terms.pop());
        }
        return term;
    }
}
