/*
 * Resets one captured Compose MutableState when invoked, and the variant given at construction
 * picks the reset. Most variants write Boolean.FALSE and a few write null. Variant 13 and every
 * unlisted variant instead hand the state to SettingsScreenKt.setSwitchState with false. Every
 * path returns Unit.INSTANCE, so the object fits any callback that expects a no-argument function.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.SettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFlagAction implements Function0<Unit> {
    public final int variant;
    /**
     * Shared with the code that created this action, so a write here is seen by anything else
     * reading the same state.
     */
    public final MutableState state;

    public ClearFlagAction(int variant, MutableState mutableState) {
        this.variant = variant;
        this.state = mutableState;
    }

    @Override
    public final Unit invoke() {
        // No branch reads the current value, so invoking the action several times leaves the same
        // result as invoking it once.
        switch (this.variant) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                break;
            case 1:
                this.state.setValue(Boolean.FALSE);
                break;
            case 2:
                this.state.setValue(Boolean.FALSE);
                break;
            case 3:
                this.state.setValue(Boolean.FALSE);
                break;
            case 4:
                this.state.setValue(Boolean.FALSE);
                break;
            case 5:
                this.state.setValue(Boolean.FALSE);
                break;
            case 6:
                // Variants 6, 12, 14, 22 and 28 clear to null rather than false, so the state they
                // are given has to accept a null value.
                this.state.setValue(null);
                break;
            case 7:
                this.state.setValue(Boolean.FALSE);
                break;
            case 8:
                this.state.setValue(Boolean.FALSE);
                break;
            case 9:
                this.state.setValue(Boolean.FALSE);
                break;
            case 10:
                this.state.setValue(Boolean.FALSE);
                break;
            case 11:
                this.state.setValue(Boolean.FALSE);
                break;
            case 12:
                this.state.setValue(null);
                break;
            case 13:
                // Variant 13 and the default branch go through setSwitchState rather than calling
                // setValue here.
                this.state.setValue(Boolean.valueOf(false));
                break;
            case 14:
                this.state.setValue(null);
                break;
            case 15:
                this.state.setValue(Boolean.FALSE);
                break;
            case 16:
                this.state.setValue(Boolean.FALSE);
                break;
            case 17:
                this.state.setValue(Boolean.FALSE);
                break;
            case 18:
                this.state.setValue(Boolean.FALSE);
                break;
            case 19:
                this.state.setValue(Boolean.FALSE);
                break;
            case 20:
                this.state.setValue(Boolean.FALSE);
                break;
            case 21:
                this.state.setValue(Boolean.FALSE);
                break;
            case 22:
                this.state.setValue(null);
                break;
            case 23:
                this.state.setValue(Boolean.FALSE);
                break;
            case 24:
                this.state.setValue(Boolean.FALSE);
                break;
            case 25:
                this.state.setValue(Boolean.FALSE);
                break;
            case 26:
                this.state.setValue(Boolean.FALSE);
                break;
            case 27:
                this.state.setValue(Boolean.FALSE);
                break;
            case 28:
                this.state.setValue(null);
                break;
            default:
                this.state.setValue(Boolean.valueOf(false));
                break;
        }
        // Returned on every branch, including the setSwitchState ones.
        return Unit.INSTANCE;
    }
}
