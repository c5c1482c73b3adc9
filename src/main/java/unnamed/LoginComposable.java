/*
 * Restart lambda for a login text field. It captures two strings, an icon, an enabled flag, an
 * int, two callbacks and two more change-flag words, and when Compose calls it with a Composer and
 * an Integer it redraws LoginTextField.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.ui.theme.LoginScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoginComposable implements Function2 {
    public final String email;
    public final String password;
    public final ImageVector icon;
    public final boolean enabled;
    public final int changedFlags;
    public final Function0 onClick;
    public final Function1 onResult;
    public final int changedFlags2;
    public final int changedFlags3;

    public final Object invoke(Object composer, Object x) {
        Composer comp = (Composer) composer;
        ((Integer) x).getClass();
        // Only changedFlags2 feeds updateChangedFlags, with bit 0 forced on (for example, 6
        // becomes 7). changedFlags is passed as an ordinary argument, and changedFlags3 goes
        // unchanged as the last one.
        int j = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2 | 1);
        LoginScreenKt.LoginInputField(this.email, this.password, this.icon, this.enabled, this.changedFlags, this.onClick, this.onResult, comp, j, this.changedFlags3);
        return Unit.INSTANCE;
    }

    public LoginComposable(String email, String password, ImageVector icon, boolean enabled, int changedFlags, Function0 onClick, Function1 onResult, int changedFlags2,
                                            int changedFlags3) {
        this.email = email;
        this.password = password;
        this.icon = icon;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.onClick = onClick;
        this.onResult = onResult;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }
}
