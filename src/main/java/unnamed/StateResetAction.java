/*
 * Serves many buttons and dialogs that only need to write one fixed value into a MutableState or
 * run a callback kept in one. Each instance is built with an id that picks a single behaviour and
 * never changes, and the state it writes is the one Compose observes. Most ids write false or
 * true. Id 0 writes an empty string, ids 8 to 12 read the state instead of writing it, and ids 21
 * and 24 to 26 go through LivePlayerScreenKt helpers.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0<Unit> {

    public final int id;
    public final MutableState mutableState;

    /**
     * The caller must pair each id with a state of the matching value type: String for 0, a
     * nullable Function0 for 8 to 12, and Boolean for the rest.
     */
    public StateResetAction(int id, MutableState mutableState) {
        this.id = id;
        this.mutableState = mutableState;
    }

    @Override
    public final Unit invoke() {
        // Ids that write the same value run identical code; any id above 28, or below 0, reaches
        // the default branch and writes true.
        switch (this.id) {
            case 0:
                // Because this writes a String, the state for id 0 cannot also be read as a
                // Boolean elsewhere.
                mutableState.setValue("");
                return Unit.INSTANCE;
            case 1:
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 2:
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 3:
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 4:
                mutableState.setValue(true);
                return Unit.INSTANCE;
            case 5:
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 6:
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 7:
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 8: {
                // The state holds an optional callback. A null value does nothing, and anything
                // other than a Function0 throws ClassCastException.
                Function0 callback = (Function0) mutableState.getValue();
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Function0 callback = (Function0) mutableState.getValue();
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Function0 callback = (Function0) mutableState.getValue();
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Function0 callback = (Function0) mutableState.getValue();
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Function0 callback = (Function0) mutableState.getValue();
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            // Ids 13 to 20 follow the same pattern as 1 to 7 and differ only in the value written,
            // true for 15 and 20.
            case 13:
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 14:
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 15:
                mutableState.setValue(true);
                return Unit.INSTANCE;
            case 16:
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 17:
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 18:
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 19:
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 20:
                mutableState.setValue(true);
                return Unit.INSTANCE;
            case 21:
                // Ids 21 and 24 to 26 pass the state and a boolean to LivePlayerScreenKt functions
                // rather than writing it here, so any extra work those functions do happens too.
                mutableState.setValue(Boolean.valueOf(false));
                return Unit.INSTANCE;
            case 22:
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 23:
                mutableState.setValue(false);
                return Unit.INSTANCE;
            case 24:
                mutableState.setValue(Boolean.valueOf(true));
                return Unit.INSTANCE;
            case 25:
                mutableState.setValue(Boolean.valueOf(false));
                return Unit.INSTANCE;
            case 26:
                mutableState.setValue(Boolean.valueOf(true));
                return Unit.INSTANCE;
            case 27:
                mutableState.setValue(true);
                return Unit.INSTANCE;
            case 28:
                mutableState.setValue(true);
                return Unit.INSTANCE;
            // Ids 27 and 28 write the same true as this branch.
            default:
                mutableState.setValue(true);
                return Unit.INSTANCE;
        }
    }
}
