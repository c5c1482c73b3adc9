/*
 * Builds a DelegateLastClassLoader, which checks its own dex path before the parent.
 */
package unnamed;

public abstract class ClassLoaderFactory {
    public static void doNothing() {}
    public static dalvik.system.DelegateLastClassLoader createClassLoader(
            ClassLoader parent, String dexPath) {
        // The arguments are swapped to match the constructor, which takes the dex path first.
        return new dalvik.system.DelegateLastClassLoader(dexPath, parent);
    }
}
