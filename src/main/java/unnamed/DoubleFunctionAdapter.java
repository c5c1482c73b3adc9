/*
 * Lets a Kotlin Function1 serve as a DoubleUnaryOperator by boxing the input to Double and
 * unboxing the result as a Number. Both id branches run the same code.
 */
package unnamed;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class DoubleFunctionAdapter implements DoubleUnaryOperator {

    public final int id;
    public final Function1 function;

    public DoubleFunctionAdapter(Function1 function1, int id) {
        this.id = id;
        this.function = function1;
    }

    @Override
    public final double applyAsDouble(double d) {
        switch (this.id) {
            case 0:
                // The function must return a Number; any other type throws ClassCastException and
                // null throws NullPointerException.
                return ((Number) this.function.invoke(Double.valueOf(d))).doubleValue();
            default:
                return ((Number) this.function.invoke(Double.valueOf(d))).doubleValue();
        }
    }
}
