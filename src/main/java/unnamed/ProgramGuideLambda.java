/*
 * Replays one of two composables with captured arguments. Mode 0, set by the LiveStream
 * constructor, calls EpgGuideScreenKt.EpgProgramRow. Mode 1, set by the ImageVector constructor,
 * calls SettingsScreenKt.SettingsActionItem. Several Object fields are shared by both forms and
 * hold different types depending on mode, so invoke casts them back by mode.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.epg.EpgProgram;
import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.ui.theme.EpgGuideScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.SettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProgramGuideLambda implements Function2 {
    public final int mode;
    /**
     * Holds a LiveStream in mode 0 and the ImageVector icon in mode 1.
     */
    public final Object stream;
    /**
     * Holds an EpgProgram in mode 0 and a Modifier in mode 1.
     */
    public final Object program;
    public final String name;
    public final boolean isSelected;
    public final Function0 onSelect;
    public final Function0 onInfo;
    public final Function0 onLongPress;
    /**
     * Holds the Function0 dismiss action in mode 0 and a Color in mode 1; it is declared as Object
     * so both fit.
     */
    public final Object onDismiss;

    public ProgramGuideLambda(LiveStream stream, EpgProgram program, String name, boolean isSelected, Function0 onSelect, Function0 onInfo, Function0 onLongPress, Function0 onDismiss, int changedFlags) {
        this.mode = 0;
        this.stream = stream;
        this.program = program;
        this.name = name;
        this.isSelected = isSelected;
        this.onSelect = onSelect;
        this.onInfo = onInfo;
        this.onLongPress = onLongPress;
        this.onDismiss = onDismiss;
    }

    /**
     * The parameters do not match the field names: icon goes to stream, modifier to program and
     * color to onDismiss, and invoke reads them back from there in mode 1.
     */
    public ProgramGuideLambda(String name, ImageVector icon, boolean isSelected, Function0 onSelect, Function0 onInfo, Modifier modifier, Function0 onLongPress, Color color, int changedFlags) {
        this.mode = 1;
        this.name = name;
        this.stream = icon;
        this.isSelected = isSelected;
        this.onSelect = onSelect;
        this.onInfo = onInfo;
        this.program = modifier;
        this.onLongPress = onLongPress;
        this.onDismiss = color;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                LiveStream liveStream = (LiveStream) this.stream;
                EpgProgram epgProgram = (EpgProgram) this.program;
                Function0 dismissAction = (Function0) this.onDismiss;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The program row always receives flags built from a fixed constant; the Integer
                // argument is only null-checked.
                int changed = RecomposeScopeImplKt.updateChangedFlags(12582913);
                EpgGuideScreenKt.EpgProgramRow(liveStream, epgProgram, this.name, this.isSelected, this.onSelect, this.onInfo, this.onLongPress, dismissAction, composer, changed);
                break;
            default:
                ImageVector icon = (ImageVector) this.stream;
                Modifier modifier = (Modifier) this.program;
                Color color = (Color) this.onDismiss;
                Composer settingsComposer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The settings item receives flags built from the constant 1, after the same null
                // check on the Integer argument.
                SettingsScreenKt.SettingsActionItem(this.name, icon, this.isSelected, this.onSelect, this.onInfo, modifier, this.onLongPress, color, settingsComposer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
