/*
 * A recomposition lambda that calls one of two screen composables again, using the arguments
 * captured when it was built. The constructor fixes kind: the String overload sets 0 for
 * ActionButton, and the Function1 overload sets 1 for WebAddAccountScreen. Compose calls invoke
 * with the composer whenever that scope must run again.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.ui.theme.ProfileScreensKt;
import com.ralrizo.mertstreamtv.ui.theme.WebAddAccountScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenComposable2 implements Function2 {
    public final int kind;
    /**
     * Holds the label String for kind 0 or the Function1 callback for kind 1. invoke casts it to
     * match, so kind and target must agree.
     */
    public final Object target;
    public final Function0 action;
    public final boolean flag;
    /**
     * The caller's changed bitmask. invoke ORs in 1 and passes the result through
     * RecomposeScopeImplKt.updateChangedFlags before forwarding it.
     */
    public final int changed;
    public final int defaults;

    public ScreenComposable2(Function1 callback, boolean flag, Function0 action, int changed, int defaults) {
        this.kind = 1;
        this.target = callback;
        this.flag = flag;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        Object target = this.target;
        Function0 action = this.action;
        switch (i) {
            case 0:
                String label = (String) target;
                Composer composer = (Composer) composerArg;
                // Both branches build their flags the same way, and both forward defaults
                // unchanged.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProfileScreensKt.ActionButton(label, action, this.flag, composer, flags, this.defaults);
                break;
            default:
                Function1 callback = (Function1) target;
                Composer composer2 = (Composer) composerArg;
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WebAddAccountScreenKt.WebAddAccountScreen(callback, this.flag, action, composer2, flags2, this.defaults);
                break;
        }
        return Unit.INSTANCE;
    }

    public ScreenComposable2(String label, Function0 action, boolean flag, int changed, int defaults) {
        this.kind = 0;
        this.target = label;
        this.action = action;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }
}
