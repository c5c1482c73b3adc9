/*
 * Re-runs one of two composables with a captured title string and click callback, using the
 * Composer plus int form Compose uses for restarting. Variant 0 draws
 * EpgGuideScreenKt.EpgDialogCloseButton, and any other variant draws
 * SettingsScreenKt.SettingsActionItem.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.ui.theme.EpgGuideScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.SettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenTitleLambda implements Function2 {
    public final int variant;
    public final Function0 onClick;
    public final String title;

    /**
     * Only the title, callback and variant are stored; each branch passes its own fixed constant
     * to updateChangedFlags.
     */
    public ScreenTitleLambda(String title, Function0 onClick, int changed, int variant) {
        this.variant = variant;
        this.title = title;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                // The incoming int is read only for its Number cast.
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                EpgGuideScreenKt.EpgDialogCloseButton(this.title, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                SettingsScreenKt.SettingsActionItem(this.title, this.onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
        }
        return Unit.INSTANCE;
    }
}
