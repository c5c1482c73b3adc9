/*
 * Stand-in for the code protector's native-binding loader (not served by any registry).
 * MainActivity's companion calls it before any external member is used; here the activity's
 * methods are ordinary Kotlin, so there is nothing to bind.
 */
package npdcc0;

public final class DtcLoader {
    private DtcLoader() {}

    public static void registerNativesForClass(int index, Class<?> cls) {}
}
