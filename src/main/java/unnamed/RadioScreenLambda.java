/*
 * Deferred call that, when invoked with a Composer and an Integer, renders one of the radio
 * composables on the stored modifier, choosing which one by kind.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.radio.RadioScreenKt;
import com.ralrizo.mertstreamtv.radio.RadioUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RadioScreenLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;

    public RadioScreenLambda(Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Kinds 1 and 2 both render RadioScreenBody with the constant 7. Kind 0 renders
        // RadioScreen and any other value renders RadioUi, both with 1, and each constant goes
        // through RecomposeScopeImplKt.a. A null or non-Integer second argument throws at the cast
        // before anything is rendered.
        switch (kind) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                RadioScreenKt.RadioScreen(this.modifier, composer, changed);
                break;
            }
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(7);
                RadioScreenKt.RadioScreenBody(this.modifier, composer, changed);
                break;
            }
            case 2: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(7);
                RadioScreenKt.RadioScreenBody(this.modifier, composer, changed);
                break;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                RadioUiKt.RadioUi(this.modifier, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
