/*
 * Runs one of two backup operations from a settings dialog. It closes the dialog, then calls
 * SettingsScreenKt.runBackupAction with all captured state holders, scope, context, activity,
 * label and result launcher plus an operation name. Mode 0 passes upload; every other mode passes
 * list_restore. The holders are passed by reference, so runBackupAction works on the same objects
 * the screen that built this action reads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.SettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class SettingsBackupAction implements Function0<Unit> {
    /**
     * 0 selects the upload operation; any other value, such as 1, selects list_restore.
     */
    public final int mode;
    public final MutableState dialogState;
    public final MutableState statusState;
    public final MutableIntState progressState;
    public final MutableState messageState;
    public final CoroutineScope scope;
    public final MutableState busyState;
    public final Context context;
    public final Activity activity;
    public final MutableState resultState;
    public final MutableState errorState;
    public final MutableState detailState;
    public final MutableIntState countState;
    public final String label;
    public final MutableState pendingState;
    public final ManagedActivityResultLauncher launcher;

    /**
     * The constructor's last argument is the mode, even though it is stored first; str becomes
     * label.
     */
    public SettingsBackupAction(MutableState dialogState, MutableState statusState, MutableIntState progressState, MutableState messageState, CoroutineScope coroutineScope, MutableState busyState, Context context, Activity activity, MutableState resultState, MutableState errorState, MutableState detailState, MutableIntState countState, String str, MutableState pendingState, ManagedActivityResultLauncher managedActivityResultLauncher, int i) {
        this.mode = i;
        this.dialogState = dialogState;
        this.statusState = statusState;
        this.progressState = progressState;
        this.messageState = messageState;
        this.scope = coroutineScope;
        this.busyState = busyState;
        this.context = context;
        this.activity = activity;
        this.resultState = resultState;
        this.errorState = errorState;
        this.detailState = detailState;
        this.countState = countState;
        this.label = str;
        this.pendingState = pendingState;
        this.launcher = managedActivityResultLauncher;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0: {
                Boolean hidden = Boolean.FALSE;
                // The dialog is hidden before the operation starts, so it is already closed even
                // if runBackupAction launches work on scope and returns at once.
                this.dialogState.setValue(hidden);
                SettingsScreenKt.runBackupAction(this.statusState, this.progressState, this.messageState, this.scope, this.busyState, this.context, this.activity, this.resultState, this.errorState, this.detailState, this.countState, this.label, this.pendingState, this.launcher, "upload");
                return Unit.INSTANCE;
            }
            default: {
                Boolean hidden = Boolean.FALSE;
                this.dialogState.setValue(hidden);
                // Identical to the upload branch except for the operation name handed on.
                SettingsScreenKt.runBackupAction(this.statusState, this.progressState, this.messageState, this.scope, this.busyState, this.context, this.activity, this.resultState, this.errorState, this.detailState, this.countState, this.label, this.pendingState, this.launcher, "list_restore");
                return Unit.INSTANCE;
            }
        }
    }
}
