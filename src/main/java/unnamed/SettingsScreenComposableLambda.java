/*
 * Function2 that draws one SettingsCardItem from the captured icon, color, title, description,
 * click action and modifier when Compose invokes it.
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

public final class SettingsScreenComposableLambda implements Function2 {
    public final ImageVector icon;
    /**
     * Packed color value, kept as a long and passed through unchanged.
     */
    public final long color;
    public final String title;
    public final String description;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int flags;

    public SettingsScreenComposableLambda(ImageVector icon, long color, String title, String description, Function0 onClick, Modifier modifier, int flags) {
        this.icon = icon;
        this.color = color;
        this.title = title;
        this.description = description;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        // The stored flags get their low bit set before updateChangedFlags: 0 becomes 1 and 48
        // becomes 49.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        SettingsScreenKt.SettingsCardItem(this.icon, this.color, this.title, this.description, this.onClick, this.modifier, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
