/*
 * Static integer helpers: two add extra terms to zzxp.q of a value, and one scales, offsets and
 * floors a value.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzxp;

public abstract class IntMathUtils {
    public static int sumOfThree(int value, int first, int second) {
        return zzxp.q(value) + first + second;
    }

    public static int sumOfFour(int value, int first, int second, int third) {
        return zzxp.q(value) + first + second + third;
    }

    public static int scaledClampedMax(int value, int numerator, int denominator, int offset, int minimum) {
        // Integer division truncates: with 10, 3, 4, 1, 5 this gives 30/4 = 7, plus 1 is 8, and
        // max(8, 5) = 8. A zero denominator throws ArithmeticException.
        return Math.max((value * numerator) / denominator + offset, minimum);
    }
}
