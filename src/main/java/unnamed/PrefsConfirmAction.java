/*
 * Checks a parental password typed into a dialog and, on success, releases a value that was
 * waiting for that check. The typed text, dialog visibility and queued value live in three Compose
 * states shared with the dialog, and both modes run identical steps. A match marks the parent
 * unlocked, hides the dialog, clears the text and queue, then hands the queued value to onConfirm.
 * A mismatch only shows a toast.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.AppStrings;
import com.ralrizo.mertstreamtv.AppToast;
import com.ralrizo.mertstreamtv.PrefsHelper;
import com.ralrizo.mertstreamtv.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PrefsConfirmAction implements Function0<Unit> {
    public final int mode;
    public final Context context;
    public final Function1 onConfirm;
    public final MutableState input;
    public final MutableState showDialog;
    /**
     * Value held back until the password is accepted; null means nothing is waiting.
     */
    public final MutableState pending;

    public PrefsConfirmAction(Context context, Function1 onConfirm, MutableState input, MutableState showDialog, MutableState pending, int mode) {
        this.mode = mode;
        this.context = context;
        this.onConfirm = onConfirm;
        this.input = input;
        this.showDialog = showDialog;
        this.pending = pending;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int mode = this.mode;
        Unit result = Unit.INSTANCE;
        MutableState pending = this.pending;
        MutableState showDialog = this.showDialog;
        MutableState input = this.input;
        Function1 onConfirm = this.onConfirm;
        Context context = this.context;
        switch (mode) {
            case 0:
                // input must hold a String, since its current value is cast and handed to the
                // password check.
                if (PrefsHelper.INSTANCE.isParentPassword(context, (String) input.getValue())) {
                    PrefsHelper.INSTANCE.markParentUnlocked();
                    showDialog.setValue(Boolean.FALSE);
                    // The queued value is read before its state is cleared, otherwise it would be
                    // lost. Both states are cleared before onConfirm runs, so the callback sees a
                    // closed, emptied dialog.
                    String pendingValue = (String) pending.getValue();
                    input.setValue("");
                    pending.setValue(null);
                    // With nothing queued, the dialog just closes and onConfirm is not called.
                    if (pendingValue != null) {
                        onConfirm.invoke(pendingValue);
                    }
                } else {
                    // On a wrong password the dialog stays open and input keeps the typed text, so
                    // it can be corrected and tried again.
                    AppToast.INSTANCE.showToast(context, AppStrings.INSTANCE.getLocalizedString(context, R.string.invalid_password), 0);
                }
                return result;
            default:
                if (PrefsHelper.INSTANCE.isParentPassword(context, (String) input.getValue())) {
                    PrefsHelper.INSTANCE.markParentUnlocked();
                    showDialog.setValue(Boolean.FALSE);
                    String queuedValue = (String) pending.getValue();
                    input.setValue("");
                    pending.setValue(null);
                    if (queuedValue != null) {
                        onConfirm.invoke(queuedValue);
                    }
                } else {
                    AppToast.INSTANCE.showToast(context, AppStrings.INSTANCE.getLocalizedString(context, R.string.invalid_password), 0);
                }
                return result;
        }
    }
}
