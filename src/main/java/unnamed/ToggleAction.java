/*
 * Raises one of two Boolean flags depending on a condition: invoke reads the condition, sets
 * trueState to TRUE when it holds and otherwise sets falseState to TRUE. Neither flag is ever set
 * back to false here, so resetting them is up to whoever owns the states. Every mode reads the
 * condition directly as a Boolean.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.ralrizo.mertstreamtv.ui.theme.CommonComponentsKt;
import com.ralrizo.mertstreamtv.ui.theme.SettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0<Unit> {
    public final int mode;
    /**
     * In every mode this must hold a non-null Boolean; a null value fails when unboxed and
     * another type fails the cast.
     */
    public final State condition;
    public final MutableState trueState;
    public final MutableState falseState;

    public ToggleAction(State state, MutableState trueState, MutableState falseState, int i) {
        this.mode = i;
        this.condition = state;
        this.trueState = trueState;
        this.falseState = falseState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.mode) {
            case 0: {
                Unit result = Unit.INSTANCE;
                if (((Boolean) this.condition.getValue()).booleanValue()) {
                    this.trueState.setValue(Boolean.TRUE);
                } else {
                    this.falseState.setValue(Boolean.TRUE);
                }
                return result;
            }
            case 1: {
                Unit result = Unit.INSTANCE;
                if (((Boolean) this.condition.getValue()).booleanValue()) {
                    this.trueState.setValue(Boolean.TRUE);
                } else {
                    this.falseState.setValue(Boolean.TRUE);
                }
                return result;
            }
            case 2:
                if (((Boolean) this.condition.getValue()).booleanValue()) {
                    this.trueState.setValue(Boolean.TRUE);
                } else {
                    this.falseState.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            case 3: {
                Unit result = Unit.INSTANCE;
                if (((Boolean) this.condition.getValue()).booleanValue()) {
                    this.trueState.setValue(Boolean.TRUE);
                } else {
                    this.falseState.setValue(Boolean.TRUE);
                }
                return result;
            }
            default: {
                Unit result = Unit.INSTANCE;
                if (((Boolean) this.condition.getValue()).booleanValue()) {
                    this.trueState.setValue(Boolean.TRUE);
                } else {
                    this.falseState.setValue(Boolean.TRUE);
                }
                return result;
            }
        }
    }
}
