/*
 * Per-thread lazy value: ThreadLocal calls initialValue the first time a thread reads it, and the
 * captured supplier builds that thread's instance.
 */
package unnamed;

import java.util.function.Supplier;

public final class SupplierThreadLocal extends ThreadLocal {
    public final Supplier supplier;
    public final int variant;

    public SupplierThreadLocal(Supplier supplier, int variant) {
        this.variant = variant;
        this.supplier = supplier;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        // The supplier must match the variant's cast (InstanceSupplier for 0 to 2, the type named
        // in the default case otherwise), or the first read on a thread throws ClassCastException.
        switch (this.variant) {
            case 0:
                return ((InstanceSupplier) this.supplier).get();
            case 1:
                return ((InstanceSupplier) this.supplier).get();
            case 2:
                return ((InstanceSupplier) this.supplier).get();
            default:
                return ((androidx.emoji2.text.flatbuffer.a) this.supplier).get();
        }
    }
}
