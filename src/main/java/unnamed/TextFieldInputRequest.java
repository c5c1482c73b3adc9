/*
 * Carries what a Compose text field hands over when the platform asks for an input connection: the
 * transformed field state, the input method manager, the IME action callback and the view
 * configuration. Only these four values are kept on the object, and they are set once.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.compose.foundation.content.internal.ReceiveContentConfiguration;
import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager;
import androidx.compose.foundation.text.input.internal.CursorAnchorInfoController;
import androidx.compose.foundation.text.input.internal.TextLayoutState;
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState;
import androidx.compose.ui.platform.PlatformTextInputMethodRequest;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.text.input.ImeOptions;

import kotlin.jvm.functions.Function1;

public final class TextFieldInputRequest implements PlatformTextInputMethodRequest {
    public final TransformedTextFieldState textFieldState;
    public final ComposeInputMethodManager inputMethodManager;
    public final Function1 onImeAction;
    public final ViewConfiguration viewConfiguration;

    /**
     * Only four of the eight arguments are stored. ImeOptions, ReceiveContentConfiguration,
     * CursorAnchorInfoController and TextLayoutState are accepted and dropped, so nothing in this
     * object can read them later.
     */
    public TextFieldInputRequest(TransformedTextFieldState transformedTextFieldState, ImeOptions imeOptions, ReceiveContentConfiguration receiveContentConfiguration, ComposeInputMethodManager composeInputMethodManager, Function1 onImeAction, CursorAnchorInfoController cursorAnchorInfoController, TextLayoutState textLayoutState, ViewConfiguration viewConfiguration) {
        this.textFieldState = transformedTextFieldState;
        this.inputMethodManager = composeInputMethodManager;
        this.onImeAction = onImeAction;
        this.viewConfiguration = viewConfiguration;
    }

    @Override // androidx.compose.ui.platform.PlatformTextInputMethodRequest
    public final InputConnection createInputConnection(EditorInfo editorInfo) {
        this.textFieldState.getClass();
        throw null;
    }
}
