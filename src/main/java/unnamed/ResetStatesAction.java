/*
 * Zero-argument callback that resets or flips three Compose MutableState holders shared with a
 * screen. kind selects the pattern: most branches set the first holder to false, the second to an
 * empty string and the third to false or null, while others write booleans or a PlayerSubMenu
 * value. The holders are untyped, so each kind only suits states whose values match what its
 * branch writes.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.LiveEpgScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.PlayerSubMenu;
import com.ralrizo.mertstreamtv.ui.theme.SettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStatesAction implements Function0<Unit> {
    public final int kind;
    /**
     * First holder. Most kinds set it to false, kind 5 only reads it through isFlagSet, and kinds
     * 7 and 8 write it through SettingsScreenKt.setFlag.
     */
    public final MutableState visibleState;
    /**
     * Second holder: gets an empty string in kinds 0 to 4 and 6, false in kind 5, null in kinds 7
     * and 8, and PlayerSubMenu.NONE otherwise.
     */
    public final MutableState textState;
    /**
     * Third holder: gets false in kinds 0 and 1, null in kinds 2 to 4 and 6, true in kind 5 and in
     * the default branch, and an empty string in kinds 7 and 8.
     */
    public final MutableState selectedState;

    public final Unit invoke() {
        Unit u = Unit.INSTANCE;
        MutableState visibleState = this.visibleState;
        MutableState textState = this.textState;
        MutableState selectedState = this.selectedState;
        switch (this.kind) {
            case 0:
                visibleState.setValue(Boolean.FALSE);
                textState.setValue("");
                selectedState.setValue(Boolean.FALSE);
                return u;
            case 1:
                visibleState.setValue(Boolean.FALSE);
                textState.setValue("");
                selectedState.setValue(Boolean.FALSE);
                return u;
            case 2:
                visibleState.setValue(Boolean.FALSE);
                textState.setValue("");
                selectedState.setValue(null);
                return u;
            case 3:
                visibleState.setValue(Boolean.FALSE);
                textState.setValue("");
                selectedState.setValue(null);
                return u;
            case 4:
                visibleState.setValue(Boolean.FALSE);
                textState.setValue("");
                selectedState.setValue(null);
                return u;
            case 5:
                // Kind 5 writes nothing unless isFlagSet reports the first holder as set. When it
                // is set, the second holder becomes false and the third true, and calling it again
                // repeats the same writes.
                if (((Boolean) visibleState.getValue()).booleanValue()) {
                    textState.setValue(Boolean.FALSE);
                    selectedState.setValue(Boolean.TRUE);
                }
                return u;
            case 6:
                visibleState.setValue(Boolean.FALSE);
                textState.setValue("");
                selectedState.setValue(null);
                return u;
            case 7:
                // Kinds 7 and 8 swap the usual roles of the last two holders, clearing the second
                // to null and the third to an empty string.
                visibleState.setValue(Boolean.valueOf(false));
                textState.setValue(null);
                selectedState.setValue("");
                return u;
            case 8:
                visibleState.setValue(Boolean.valueOf(false));
                textState.setValue(null);
                selectedState.setValue("");
                return u;
            // Any kind above 8 lands here. It sets the first holder to false, resets the second to
            // PlayerSubMenu.NONE and sets the third to true.
            default:
                visibleState.setValue(Boolean.FALSE);
                textState.setValue(PlayerSubMenu.NONE);
                selectedState.setValue(Boolean.TRUE);
                return u;
        }
    }

    public ResetStatesAction(MutableState visibleState, MutableState textState, MutableState selectedState, int kind) {
        this.kind = kind;
        this.visibleState = visibleState;
        this.textState = textState;
        this.selectedState = selectedState;
    }
}
