/*
 * Holds the arguments of one modeCard call so the Compose runtime can re-run that call by itself.
 * invoke takes the Composer, only type-checks the second argument, and forwards the stored values
 * in order.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.ui.theme.LoginScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoginScreenLambda implements Function2 {
    public final Modifier modifier;

    public final String title;

    public final ImageVector icon;

    /**
     * selected, focused and enabled are adjacent booleans, so their order in the call must match
     * modeCard's parameters exactly.
     */
    public final boolean selected;

    public final boolean focused;

    public final boolean enabled;

    public final Function0 onClick;

    public final int changed;

    public LoginScreenLambda(Modifier modifier, String title, ImageVector icon, boolean selected, boolean focused, boolean enabled, Function0 onClick, int changed) {
        this.modifier = modifier;
        this.title = title;
        this.icon = icon;
        this.selected = selected;
        this.focused = focused;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The caller's changed mask gets its lowest bit set before it goes through
        // updateChangedFlags.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        LoginScreenKt.ModeCard(this.modifier, this.title, this.icon, this.selected, this.focused, this.enabled, this.onClick, composer, a);
        return Unit.INSTANCE;
    }
}
