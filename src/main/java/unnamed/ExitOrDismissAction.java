/*
 * Closes a prompt whose visibility lives in visibleState. Action 3 hides it and ends the app;
 * every other action code hides it and clears the activity's pickedUriState.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExitOrDismissAction implements Function0<Unit> {
    public final MainActivity activity;
    public final MutableState visibleState;
    public final int action;

    public ExitOrDismissAction(MainActivity activity, MutableState visibleState, int action) {
        this.action = action;
        this.activity = activity;
        this.visibleState = visibleState;
    }

    @Override
    public Unit invoke() {
        // Codes 0, 1, 2 and any unlisted value all run the same two steps; only 3 takes a
        // different path.
        switch (action) {
            case 0:
                visibleState.setValue(Boolean.FALSE);
                activity.getPickedUriState().setValue(null);
                break;
            case 1:
                visibleState.setValue(Boolean.FALSE);
                activity.getPickedUriState().setValue(null);
                break;
            case 2:
                visibleState.setValue(Boolean.FALSE);
                activity.getPickedUriState().setValue(null);
                break;
            case 3: {
                // Exit the app entirely
                Boolean bool = Boolean.FALSE;
                visibleState.setValue(bool);
                // finishAffinity closes this activity and the ones below it in its task that share
                // its affinity. System.exit(0) then ends the process, so the break and return
                // after it are not reached.
                activity.finishAffinity();
                System.exit(0);
                break;
            }
            default:
                visibleState.setValue(Boolean.FALSE);
                activity.getPickedUriState().setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
