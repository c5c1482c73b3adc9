/*
 * Click handler shared by several menus. The type chosen at construction decides which visibility
 * state to close and what to send to onSelect. Types 0 to 4 hide a menu first and then notify
 * onSelect. The default branch notifies first and then switches state to the subtitle settings
 * menu.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.PlayerMenuType;
import com.ralrizo.mertstreamtv.ui.theme.RichHomeScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.SelectionScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.ToolsHubScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MenuActionLambda implements Function0<Unit> {
    public final int type;
    public final Function1 onSelect;
    /**
     * What this holds depends on type: case 0 writes a Boolean and the default branch writes a
     * PlayerMenuType, so the state given to an instance must fit its branch.
     */
    public final MutableState state;

    public MenuActionLambda(Function1 onSelect, MutableState state, int type) {
        this.type = type;
        this.onSelect = onSelect;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.type) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                // onSelect receives an Integer in cases 0, 2 and 4 and a String in the others, so
                // the callback passed in must accept whatever its type sends.
                this.onSelect.invoke(2);
                break;
            case 1:
                this.state.setValue(Boolean.valueOf(false));
                this.onSelect.invoke("custom_folders");
                break;
            case 2:
                this.state.setValue(Boolean.valueOf(false));
                this.onSelect.invoke(2);
                break;
            case 3:
                this.state.setValue(Boolean.valueOf(false));
                this.onSelect.invoke("custom_folders");
                break;
            case 4:
                this.state.setValue(Boolean.valueOf(false));
                this.onSelect.invoke(2);
                break;
            default:
                this.onSelect.invoke("subtitle");
                this.state.setValue(PlayerMenuType.SUBTITLE_STYLE);
                break;
        }
        return Unit.INSTANCE;
    }
}
