/*
 * Reacts to an Android cancellation signal by acting on a target fixed at construction. Kind 0
 * passes null to b on a coroutine job, kind 1 resets both range fields of a text field's state,
 * and any other kind throws.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.text.TextRange;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public final class CancellationHandler implements CancellationSignal.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancellationHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        switch (this.kind) {
            case 0:
                ((JobSupport) ((Job) this.target)).b(null);
                return;
            case 1:
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) this.target;
                if (textFieldSelectionManager != null) {
                    LegacyTextFieldState legacyTextFieldState = textFieldSelectionManager.d;
                    if (legacyTextFieldState != null) {
                        // e and f both receive TextRange.b. d is read again before each call and
                        // skipped when null, so a missing manager or state does nothing.
                        legacyTextFieldState.e(TextRange.b);
                    }
                    LegacyTextFieldState currentState = textFieldSelectionManager.d;
                    if (currentState != null) {
                        currentState.f(TextRange.b);
                        return;
                    }
                    return;
                }
                return;
            default:
                // throw null raises NullPointerException.
                throw null;
        }
    }
}
