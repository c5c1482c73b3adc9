/*
 * Each instance writes one fixed value into a single Compose MutableState when invoked, and the
 * integer kind given at construction picks that value. Most kinds store TRUE, FALSE or null. Kinds
 * 11 and 22 flip the current Boolean, and kind 23 stores an empty String. Kinds 5, 8 and the
 * default write through a screen helper's setBooleanState instead of calling setValue. Every call
 * returns Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.AccountManagementScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.ContentDashboardScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0<Unit> {
    /**
     * Picks the branch in invoke. Kinds 0 to 28 have explicit cases, and any other value, negative
     * ones included, takes the default branch.
     */
    public final int kind;
    /**
     * The only state this action touches; the same instance is written on every call.
     */
    public final MutableState state;

    public ResetStateAction(int i, MutableState mutableState) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        // Many kinds have identical bodies, so two different kinds can still have the same effect.
        switch (this.kind) {
            case 0:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 1:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 2:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 3:
                mutableState.setValue(null);
                return unit;
            case 4:
                mutableState.setValue(null);
                return unit;
            case 5:
                // Goes through AccountManagementScreenKt.setBooleanState with false instead of
                // setting the value directly.
                mutableState.setValue(Boolean.valueOf(false));
                return unit;
            case 6:
                mutableState.setValue(null);
                return unit;
            case 7:
                mutableState.setValue(null);
                return unit;
            case 8:
                mutableState.setValue(Boolean.valueOf(false));
                return unit;
            case 9:
                mutableState.setValue(null);
                return unit;
            case 10:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 11:
                // Unboxes the current value, so the state must hold a non-null Boolean: null
                // throws NullPointerException and any other type throws ClassCastException. For
                // example, false becomes true.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 12:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 13:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 14:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 15:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 16:
                mutableState.setValue(null);
                return unit;
            case 17:
                mutableState.setValue(null);
                return unit;
            case 18:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 19:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 20:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 21:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 22:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 23:
                mutableState.setValue("");
                return unit;
            case 24:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 25:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 26:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 27:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 28:
                mutableState.setValue(null);
                return unit;
            // Reached by every kind not listed above; it writes false through
            // ContentDashboardScreenKt's helper, not the account screen's.
            default:
                mutableState.setValue(Boolean.valueOf(false));
                return unit;
        }
    }
}
