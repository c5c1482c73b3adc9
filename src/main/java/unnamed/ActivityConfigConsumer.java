/*
 * Lets a FragmentActivity react to either a configuration change (mode 0) or a new Intent (any
 * other mode) by calling a() on its D field; the received object is cast but not read further.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final class ActivityConfigConsumer implements Consumer {
    public final int mode;
    public final FragmentActivity activity;

    public ActivityConfigConsumer(FragmentActivity fragmentActivity, int i) {
        this.mode = i;
        this.activity = fragmentActivity;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                // The cast throws ClassCastException when a mode 0 consumer is fed something other
                // than a Configuration.
                Configuration configuration = (Configuration) obj;
                this.activity.D.a();
                return;
            default:
                Intent intent = (Intent) obj;
                this.activity.D.a();
                return;
        }
    }
}
