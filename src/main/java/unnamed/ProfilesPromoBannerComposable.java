/*
 * Replays ProfilesPromoBannerKt.ProfilesPromoBanner with the stored click handler and modifier on
 * the Composer it is given, returning Unit. Both kind values run the same call with the same
 * flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.ui.theme.ProfilesPromoBannerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProfilesPromoBannerComposable implements Function2 {
    /**
     * Selects a branch of the switch in invoke, but every value, 0 or otherwise, leads to the same
     * banner call.
     */
    public final int kind;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;

    public ProfilesPromoBannerComposable(Function0 onClick, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg, Object flags) {
        // The first argument must be a Composer; any other type throws ClassCastException.
        Composer composerArg = (Composer)arg;
        ((Number)flags).intValue();
        switch (this.kind) {
            default: {
                // Adds the low bit to the stored changed value before updateChangedFlags; for
                // example, 6 becomes 7.
                int val1 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProfilesPromoBannerKt.ProfilesPromoBanner(this.onClick, this.modifier, composerArg, val1);
                return Unit.INSTANCE;
            }
            case (0x00): {
                int val1 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProfilesPromoBannerKt.ProfilesPromoBanner(this.onClick, this.modifier, composerArg, val1);
                return Unit.INSTANCE;
            }
        }
    }
}
