/*
 * Each variant writes one fixed value into the captured MutableState, either directly or through a
 * screen helper, and returns Unit (variant 27 through clearAccountSelection).
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.home.HomeSettingsDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.ContentGridScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.EpgGuideScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.KidsModeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction2 implements Function0<Unit> {
    public final MutableState state;
    /**
     * Chosen once at construction; the same holder can be wrapped several times with different
     * variants to get separate actions that write TRUE, FALSE or null.
     */
    public final int variant;

    public StateSetterAction2(int variant, MutableState state) {
        this.variant = variant;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (variant) {
            case 0:
                // Variant 0 is the only direct write of TRUE; variants 1, 5, 9, 12 and 20 write
                // FALSE.
                state.setValue(Boolean.TRUE);
                return unit;
            case 1:
                state.setValue(Boolean.FALSE);
                return unit;
            case 2:
                // The null writes (variants 2 to 4, 6, 7, 11, 13 to 19, 22, 25 and 26) mean the
                // holder must allow null, and anything reading it must handle null.
                state.setValue(null);
                return unit;
            case 3:
                state.setValue(null);
                return unit;
            case 4:
                state.setValue(null);
                return unit;
            case 5:
                state.setValue(Boolean.FALSE);
                return unit;
            case 6:
                state.setValue(null);
                return unit;
            case 7:
                state.setValue(null);
                return unit;
            case 8:
                // Here the write goes through setFlagStateOther with false instead of setValue;
                // variant 10 does the same.
                state.setValue(Boolean.valueOf(false));
                return unit;
            case 9:
                state.setValue(Boolean.FALSE);
                return unit;
            case 10:
                state.setValue(Boolean.valueOf(false));
                return unit;
            case 11:
                state.setValue(null);
                return unit;
            case 12:
                state.setValue(Boolean.FALSE);
                return unit;
            case 13:
                state.setValue(null);
                return unit;
            case 14:
                state.setValue(null);
                return unit;
            case 15:
                state.setValue(null);
                return unit;
            case 16:
                state.setValue(null);
                return unit;
            case 17:
                state.setValue(null);
                return unit;
            case 18:
                state.setValue(null);
                return unit;
            case 19:
                state.setValue(null);
                return unit;
            case 20:
                state.setValue(Boolean.FALSE);
                return unit;
            case 21:
                // Variants 21, 23 and 24 go through setStateValue, variant 23 with true and the
                // others with false.
                state.setValue(Boolean.valueOf(false));
                return unit;
            case 22:
                float channelInfoWidth = EpgGuideScreenKt.ChannelInfoWidth;
                state.setValue(null);
                return unit;
            case 23:
                state.setValue(Boolean.valueOf(true));
                return unit;
            case 24:
                state.setValue(Boolean.valueOf(false));
                return unit;
            case 25:
                state.setValue(null);
                return unit;
            case 26:
                state.setValue(null);
                return unit;
            case 27:
                HomeSettingsDialogKt.clearAccountSelection(state);
                return unit;
            case 28:
                // Variant 28 and every higher value call setFlagState with true.
                state.setValue(Boolean.valueOf(true));
                return unit;
            default:
                state.setValue(Boolean.valueOf(true));
                return unit;
        }
    }
}
