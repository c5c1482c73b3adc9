/*
 * Reads the current value of positionState and takes the program title, or null when there is no
 * program. It hands both to onConfirm and then calls onDismiss. Both kind branches do the same
 * thing and return Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.epg.EpgProgram;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RewindDialogAction implements Function0<Unit> {

    public final int kind;
    public final Function2 onConfirm;
    public final EpgProgram program;
    public final Function0 onDismiss;
    public final MutableState positionState;

    public RewindDialogAction(Function2 function2, EpgProgram epgProgram, Function0 function0, MutableState mutableState, int i) {
        this.kind = i;
        this.onConfirm = function2;
        this.program = epgProgram;
        this.onDismiss = function0;
        this.positionState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                // Read when invoke runs, not at construction, so the confirmed position reflects
                // any later change to the state.
                Long position = (Long) this.positionState.getValue();
                EpgProgram epgProgram = this.program;
                String str = epgProgram != null ? epgProgram.title : null;
                // onConfirm runs before onDismiss, so if onConfirm throws, onDismiss is never
                // called.
                this.onConfirm.invoke(position, str);
                this.onDismiss.invoke();
                return Unit.INSTANCE;
            default:
                Long position2 = (Long) this.positionState.getValue();
                EpgProgram epgProgram2 = this.program;
                String str2 = epgProgram2 != null ? epgProgram2.title : null;
                this.onConfirm.invoke(position2, str2);
                this.onDismiss.invoke();
                return Unit.INSTANCE;
        }
    }
}
