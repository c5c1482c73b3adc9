/*
 * Calls SettingsScreenKt.SettingsItem again with the captured title, icon, color, click handler
 * and modifier whenever Compose restarts the item's scope. It passes along the composer it was
 * invoked with.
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

public final class SettingsItemComposable implements Function2 {
    public final String title;
    public final ImageVector icon;
    /**
     * Held as a raw long and forwarded to SettingsItem exactly as stored.
     */
    public final long color;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;
    /**
     * Default-parameter bitmask forwarded unchanged, so SettingsItem decides which arguments fall
     * back to their defaults.
     */
    public final int defaults;

    public SettingsItemComposable(String title, ImageVector icon, long color, Function0 onClick, Modifier modifier, int changed, int defaults) {
        this.title = title;
        this.icon = icon;
        this.color = color;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // 1 is ORed into the stored changed bitmask before the conversion; the second invoke
        // argument is ignored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SettingsScreenKt.SettingsItem(this.title, this.icon, this.color, this.onClick, this.modifier, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
