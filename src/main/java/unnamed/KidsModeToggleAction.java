/*
 * Runs KidsModeManagementScreenKt.updateKidsRecents with a captured context, dialog state,
 * pending name, item list, pending flag and selected index. The modes differ only in the final
 * boolean: mode 0 passes true and every other mode passes false. The state holders themselves are
 * passed, not their values, so the helper sees whatever they hold when the action runs.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.KidsModeManagementScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KidsModeToggleAction implements Function0<Unit> {
    public final int mode;
    public final Context context;
    public final MutableState showDialog;
    public final MutableState pendingName;
    public final List items;
    public final MutableState pendingFlag;
    public final MutableIntState selectedIndex;

    public KidsModeToggleAction(Context context, MutableState showDialog, MutableState pendingName, List items, MutableState pendingFlag, MutableIntState selectedIndex, int mode) {
        this.mode = mode;
        this.context = context;
        this.showDialog = showDialog;
        this.pendingName = pendingName;
        this.items = items;
        this.pendingFlag = pendingFlag;
        this.selectedIndex = selectedIndex;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int mode = this.mode;
        MutableIntState selected = this.selectedIndex;
        // For example, an action built with mode 1 calls the helper with false; only mode 0 yields
        // true.
        switch (mode) {
            case 0:
                KidsModeManagementScreenKt.updateKidsRecents(this.context, this.showDialog, this.pendingName, this.items, this.pendingFlag, selected, true);
                break;
            default:
                KidsModeManagementScreenKt.updateKidsRecents(this.context, this.showDialog, this.pendingName, this.items, this.pendingFlag, selected, false);
                break;
        }
        return Unit.INSTANCE;
    }
}
