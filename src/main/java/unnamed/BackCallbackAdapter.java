/*
 * Routes a back-invoked event to a stored action whose type depends on variant: variants 0 to 2
 * hold a Function0, any other value a Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final int variant;
    public final Object target;

    public BackCallbackAdapter(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    public final void onBackInvoked() {
        switch (this.variant) {
            case 0:
                // Only variant 0 tolerates a null target; variants 1 and 2 throw
                // NullPointerException on null.
                Function0 callback = (Function0) this.target;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            case 1:
                ((Function0) this.target).invoke();
                break;
            case 2:
                ((Function0) this.target).invoke();
                break;
            // A target of the wrong type throws ClassCastException at the cast.
            default:
                ((Runnable) this.target).run();
                break;
        }
    }
}
