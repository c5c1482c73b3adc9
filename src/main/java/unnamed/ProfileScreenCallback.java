/*
 * Sets a single captured Compose state to true, false or null when invoked, with the kind chosen
 * at construction deciding which. Some kinds write the value directly. Others pass true or false
 * to a named setter in RichHomeScreenKt or SelectionScreenKt, handing it the same state object. No
 * value is read before it is written, so every invocation of a given instance has the same effect.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.RichHomeScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.SelectionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileScreenCallback implements Function0<Unit> {
    public final MutableState state;
    /**
     * Read in invoke to choose among 29 numbered cases. Any value outside 0 to 28 takes the
     * default branch.
     */
    public final int kind;

    public ProfileScreenCallback(int kind, MutableState mutableState) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Unit invoke() {
        int n = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (n) {
            // Any kind not listed below, including negative values, writes false.
            default: {
                this.state.setValue(Boolean.FALSE);
                return unit;
            }
            case 0: {
                // Kinds 0, 5 and 6 are the only direct writes of true.
                this.state.setValue(Boolean.TRUE);
                return unit;
            }
            case 1: {
                this.state.setValue(Boolean.FALSE);
                return unit;
            }
            case 2: {
                // Kinds 2 and 3 write null, so this state must be able to hold null.
                this.state.setValue(null);
                return unit;
            }
            case 3: {
                this.state.setValue(null);
                return unit;
            }
            case 4: {
                this.state.setValue(Boolean.FALSE);
                return unit;
            }
            case 5: {
                this.state.setValue(Boolean.TRUE);
                return unit;
            }
            case 6: {
                this.state.setValue(Boolean.TRUE);
                return unit;
            }
            case 7: {
                // Kinds 7 and 12 share setPremiumBannerVisible, with false and true respectively.
                // Kinds 9 and 14 pass false to setExitDialogVisible, and kinds 11 and 16 pass
                // false to setAddAccountDialogVisible.
                this.state.setValue(Boolean.valueOf(false));
                return unit;
            }
            case 8: {
                this.state.setValue(Boolean.FALSE);
                return unit;
            }
            case 9: {
                this.state.setValue(Boolean.valueOf(false));
                return unit;
            }
            case 10: {
                this.state.setValue(Boolean.FALSE);
                return unit;
            }
            case 11: {
                this.state.setValue(Boolean.valueOf(false));
                return unit;
            }
            case 12: {
                this.state.setValue(Boolean.valueOf(true));
                return unit;
            }
            case 13: {
                this.state.setValue(Boolean.FALSE);
                return unit;
            }
            case 14: {
                this.state.setValue(Boolean.valueOf(false));
                return unit;
            }
            case 15: {
                this.state.setValue(Boolean.FALSE);
                return unit;
            }
            case 16: {
                this.state.setValue(Boolean.valueOf(false));
                return unit;
            }
            case 17: {
                // Kinds 17 to 26 mostly call SelectionScreenKt setters with false. Kind 20 is the
                // only one that passes true, to setMultiScreenDialogVisible.
                this.state.setValue(Boolean.valueOf(false));
                return unit;
            }
            case 18: {
                this.state.setValue(Boolean.FALSE);
                return unit;
            }
            case 19: {
                this.state.setValue(Boolean.valueOf(false));
                return unit;
            }
            case 20: {
                this.state.setValue(Boolean.valueOf(true));
                return unit;
            }
            case 21: {
                this.state.setValue(Boolean.valueOf(false));
                return unit;
            }
            case 22: {
                this.state.setValue(Boolean.valueOf(false));
                return unit;
            }
            case 23: {
                this.state.setValue(Boolean.valueOf(false));
                return unit;
            }
            case 24: {
                this.state.setValue(Boolean.valueOf(false));
                return unit;
            }
            case 25: {
                this.state.setValue(Boolean.FALSE);
                return unit;
            }
            case 26: {
                this.state.setValue(Boolean.valueOf(false));
                return unit;
            }
            case 27: {
                this.state.setValue(Boolean.FALSE);
                return unit;
            }
            // Kind 28 has no body and leaves the switch, so it reaches the write below and stores
            // false, the same result as the default branch.
            case 28: 
        }
        this.state.setValue(Boolean.FALSE);
        return unit;
    }
}
