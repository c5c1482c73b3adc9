/*
 * Writes one fixed value into a single MutableState, with mode picking the value at construction.
 * Modes 0 and 15 clear the state to null, modes 1 to 12 set TRUE, and modes 13, 14, 19 to 21 and
 * 25 to 28 set FALSE. Modes 16 and 17 choose HubSub.Search or HubSub.Main, and the rest go through
 * ToolsHubScreenKt helpers. The written value must suit the state's type, since the MutableState
 * is used raw here.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.sportshub.HubSub;
import com.ralrizo.mertstreamtv.ui.theme.ToolsHubScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToolsHubStateAction implements Function0<Unit> {
    /**
     * For the modes that write directly, calling invoke twice leaves the same value as calling it
     * once.
     */
    public final int mode;
    public final MutableState state;

    public ToolsHubStateAction(int i, MutableState mutableState) {
        this.mode = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                // Null is stored as is, so a reader expecting a non-null value gets null back.
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 13:
                // Each FALSE mode writes the same boxed Boolean.FALSE instance.
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 16:
                // Modes 16 and 17 target a state holding a HubSub value and switch it between the
                // Search and Main singletons.
                this.state.setValue(HubSub.Search.INSTANCE);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(HubSub.Main.INSTANCE);
                return Unit.INSTANCE;
            case 18:
                // Modes 18 and 22 and the default pass true or false to setStateValue rather than
                // writing the state directly.
                this.state.setValue(Boolean.valueOf(true));
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(Boolean.valueOf(false));
                return Unit.INSTANCE;
            case 23:
                // Modes 23 and 24 pass false to two more helpers, setStateToggle and setStateFlag,
                // each of which takes this state.
                this.state.setValue(Boolean.valueOf(false));
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(Boolean.valueOf(false));
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Any mode above 28 or below 0 lands here, which behaves like mode 22.
            default:
                this.state.setValue(Boolean.valueOf(false));
                return Unit.INSTANCE;
        }
    }
}
