/*
 * Function0 that turns kids mode on in preferences, then reports the change to the callback as the
 * key "kids_mode" with value true. Both mode values run the same code.
 */
package unnamed;

import android.content.Context;

import com.ralrizo.mertstreamtv.PrefsHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class KidsModeEnableAction implements Function0<Unit> {
    public final int mode;
    public final Context context;
    public final Function2 callback;

    public KidsModeEnableAction(Context context, Function2 callback, int mode) {
        this.mode = mode;
        this.context = context;
        this.callback = callback;
    }

    public final Unit invoke() {
        switch (this.mode) {
            case 0: {
                // The setting is saved first, so the callback already finds kids mode active if it
                // reads preferences.
                PrefsHelper.INSTANCE.setKidsModeActive(this.context, true);
                this.callback.invoke("kids_mode", true);
                return Unit.INSTANCE;
            }
            default: {
                PrefsHelper.INSTANCE.setKidsModeActive(this.context, true);
                this.callback.invoke("kids_mode", true);
                return Unit.INSTANCE;
            }
        }
    }
}
