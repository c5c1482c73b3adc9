/*
 * Reads the clipboard's current text and passes it to onPasted only when it is non-empty. Both
 * kind branches behave the same and always return Unit.
 */
package unnamed;

import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClipboardCopyAction implements Function0<Unit> {
    public final int kind;
    public final ClipboardManager clipboardManager;
    public final Function1 onPasted;

    public ClipboardCopyAction(ClipboardManager clipboardManager, Function1 function1, int i) {
        this.kind = i;
        this.clipboardManager = clipboardManager;
        this.onPasted = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                AnnotatedString text = this.clipboardManager.getText();
                String str = "";
                // The assignment inside the condition falls back to the empty string when the
                // clipboard has no text or when its j field is null. str is therefore never null
                // at the length check, and an empty clipboard never reaches the callback.
                if (text != null && (str = text.getText()) == null) {
                    str = "";
                }
                if (str.length() > 0) {
                    this.onPasted.invoke(str);
                }
                return Unit.INSTANCE;
            default:
                AnnotatedString text2 = this.clipboardManager.getText();
                String str2 = "";
                if (text2 != null && (str2 = text2.getText()) == null) {
                    str2 = "";
                }
                if (str2.length() > 0) {
                    this.onPasted.invoke(str2);
                }
                return Unit.INSTANCE;
        }
    }
}
