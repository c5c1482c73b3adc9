/*
 * Captures every argument of SettingsScreenKt.SettingsToggleItem so the item can be composed again
 * later from a Composer alone. The captured values are fixed at construction, so each invoke
 * replays the same call and only the Composer and the recomputed change flags differ.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.ui.theme.SettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsScreenLambda implements Function2 {
    public final String title;
    public final ImageVector icon;
    public final long color;
    public final boolean enabled;
    public final Function1 onChange;
    public final String subtitle;
    public final Modifier modifier;
    public final boolean selected;
    /**
     * First flag word from the original call; each replay sets bit 0 on it and passes it through
     * updateChangedFlags.
     */
    public final int changedFlags;
    /**
     * Second flag word, forwarded unchanged as the last argument.
     */
    public final int changedFlags2;

    public SettingsScreenLambda(String title, ImageVector icon, long color, boolean enabled, Function1 onChange, String subtitle, Modifier modifier, boolean selected, int changedFlags, int changedFlags2) {
        this.title = title;
        this.icon = icon;
        this.color = color;
        this.enabled = enabled;
        this.onChange = onChange;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.selected = selected;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming Integer is only null-checked (getClass throws NullPointerException on null)
        // and its value is ignored. Setting bit 0 means even a stored 0 yields flags with that bit
        // set.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SettingsScreenKt.SettingsToggleItem(this.title, this.icon, this.color, this.enabled, this.onChange, this.subtitle, this.modifier, this.selected, composer, changed, this.changedFlags2);
        return Unit.INSTANCE;
    }
}
