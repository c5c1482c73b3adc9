/*
 * Function0 that clears a Boolean state and then moves focus to a FocusRequester, in one of two
 * styles chosen by variant. Variants 0 and 1 write false and call b on the requester inside a try.
 * Variant 2 goes through setFlag2 and higher variants write FALSE directly, and both then call
 * requestFocusSafely. The two constructors take the same state and requester in swapped order and
 * store the same fields, so only the variant changes behaviour.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.ui.theme.CommonComponentsKt;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FocusRequestAction implements Function0<Unit> {
    public final int variant;
    public final FocusRequester requester;
    public final MutableState flagState;

    public FocusRequestAction(MutableState flagState, FocusRequester requester, int variant) {
        this.variant = variant;
        this.flagState = flagState;
        this.requester = requester;
    }

    public FocusRequestAction(FocusRequester requester, MutableState flagState, int variant) {
        this.variant = variant;
        this.requester = requester;
        this.flagState = flagState;
    }

    public final Unit invoke() {
        switch (this.variant) {
            case 0: {
                FocusRequester requester = this.requester;
                Boolean falseValue = false;
                // The state is cleared before focus is requested, so it is already false even if
                // the focus call fails.
                this.flagState.setValue(falseValue);

                // Focus failures are swallowed
                try {
                    requester.requestFocus();
                } catch (Throwable e) {
                    // The catch takes Throwable, not just Exception, so errors thrown by b end
                    // here too.
                    ResultKt.createFailure(e);
                }

                return Unit.INSTANCE;
            }
            case 1: {
                FocusRequester requester = this.requester;
                Boolean falseValue = false;
                this.flagState.setValue(falseValue);

                try {
                    requester.requestFocus();
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }

                return Unit.INSTANCE;
            }
            case 2:
                // Variant 2 clears the flag through setFlag2 instead of writing the state
                // directly.
                this.flagState.setValue(Boolean.valueOf(false));
                CommonComponentsKt.requestFocusSafely(this.requester);
                return Unit.INSTANCE;
            default:
                // Every variant above 2, and any negative one, takes this branch.
                this.flagState.setValue(Boolean.FALSE);
                CommonComponentsKt.requestFocusSafely(this.requester);
                return Unit.INSTANCE;
        }
    }
}
