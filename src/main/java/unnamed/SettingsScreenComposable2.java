/*
 * Keeps the full argument list of SettingsScreenKt.SettingsItem and repeats that call on the
 * Composer passed to invoke, returning Unit. The arguments are a title, an icon, a long colour
 * value, a subtitle, a click handler, a modifier and an enabled flag.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.ui.theme.SettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsScreenComposable2 implements Function2 {
    public final String title;
    public final ImageVector icon;
    public final long color;
    public final String subtitle;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * Passed through updateChangedFlags with the low bit set on every invoke.
     */
    public final int changed;
    /**
     * Passed to SettingsItem unchanged as its last argument; unlike changed, it is not combined
     * with the low bit.
     */
    public final int changed2;

    public SettingsScreenComposable2(String title, ImageVector icon, long color, String subtitle, Function0 onClick, Modifier modifier, boolean enabled, int changed, int changed2) {
        this.title = title;
        this.icon = icon;
        this.color = color;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        ((Number)p1).intValue();
        // Example: a stored changed value of 8 becomes 9 before updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SettingsScreenKt.SettingsItem(this.title, this.icon, this.color, this.subtitle, this.onClick, this.modifier, this.enabled, composer, changedFlags, this.changed2);
        return Unit.INSTANCE;
    }
}
