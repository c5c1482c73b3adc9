/*
 * Single-purpose handler: the type picks one write to one shared MutableState. It can hide a
 * dialog, clear a flag, increment a counter, choose a player menu, or click a stored
 * MediaRouteButton.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.mediarouter.app.MediaRouteButton;

import com.ralrizo.mertstreamtv.ui.theme.PlayerMenuType;
import com.ralrizo.mertstreamtv.ui.theme.ToolsHubScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToolsHubActionLambda implements Function0<Unit> {
    public final int type;
    /**
     * Its content depends on type: a Boolean for 2, 4, 5 and 8, a Number for 3, a PlayerMenuType
     * target for 6 and 7, and a MediaRouteButton or null for any type above 8.
     */
    public final MutableState state;

    public ToolsHubActionLambda(int type, MutableState state) {
        this.type = type;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.type) {
            case 0:
                this.state.setValue(Boolean.valueOf(false));
                break;
            case 1:
                this.state.setValue(Boolean.valueOf(false));
                break;
            case 2:
                this.state.setValue(Boolean.FALSE);
                break;
            case 3:
                Number number = (Number) this.state.getValue();
                number.intValue();
                // Stores the current count plus one as an Integer, so 4 becomes 5.
                // Integer.MAX_VALUE would wrap to Integer.MIN_VALUE.
                this.state.setValue(Integer.valueOf(number.intValue() + 1));
                break;
            case 4:
                this.state.setValue(Boolean.FALSE);
                break;
            case 5:
                this.state.setValue(Boolean.FALSE);
                break;
            case 6:
                this.state.setValue(PlayerMenuType.SUBTITLE_STYLE);
                break;
            case 7:
                this.state.setValue(PlayerMenuType.MAIN);
                break;
            case 8:
                this.state.setValue(Boolean.FALSE);
                break;
            default:
                MediaRouteButton mediaRouteButton = (MediaRouteButton) this.state.getValue();
                // If no button has been stored yet, the click is skipped and nothing else happens.
                if (mediaRouteButton != null) {
                    mediaRouteButton.performClick();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
