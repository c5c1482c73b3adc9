/*
 * Replays SettingsScreenKt.SettingsInfoItem with a captured title, subtitle, description, click
 * callback and modifier whenever it gets a Composer, so the item can be composed again without its
 * caller. The captured values never change between replays.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.ui.theme.SettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsItemLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final String description;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * Flags from the original call; each replay sets bit 0 on them before updateChangedFlags.
     */
    public final int changedFlags;

    public SettingsItemLambda(String title, String subtitle, String description, Function0 onClick, Modifier modifier, int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The Integer argument only gets a null check through getClass, and its value is not used;
        // the flags come from the captured word instead.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SettingsScreenKt.SettingsInfoItem(this.title, this.subtitle, this.description, this.onClick, this.modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
