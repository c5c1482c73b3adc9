/*
 * Stand-in for the code protector's hidden class-initialiser helper (not served by any registry).
 * It has no work to do here.
 */
package npdcc0.hidden;

public final class Hidden0 {
    private Hidden0() {}

    public static void special_clinit_1_180(Class<?> cls) {}
}
