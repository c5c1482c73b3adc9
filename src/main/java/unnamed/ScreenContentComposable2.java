/*
 * Serves as a restart lambda for one of four composables. It takes the Composer and an Integer
 * from the runtime and calls the composable again with the stored action. kind picks the target,
 * and changed holds the caller's change mask.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.home.HomeSettingsDialogKt;
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersScreenKt;
import com.ralrizo.mertstreamtv.radio.RadioScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.RichHomeScreen_2Kt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentComposable2 implements Function2 {
    public final int kind;
    public final Function0 action;
    public final int changed;

    /**
     * Parameters come in the order changed, kind, action, unlike the field order.
     */
    public ScreenContentComposable2(int changed, int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        switch (this.kind) {
            case 0:
                // Kind 0 forwards the raw Integer and changed unmodified to
                // recomposeHomeSettingsDialog and returns whatever that returns.
                i = ((Integer) obj2).intValue();
                return HomeSettingsDialogKt.recomposeHomeSettingsDialog(this.action, this.changed, (Composer) obj, i);
            case 1:
                ((Integer) obj2).intValue();
                // Bit 0 of changed is set before updateChangedFlags, and kinds 2 and 3 build their
                // mask the same way.
                int premiumFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PremiumFoldersScreenKt.PremiumFolderChip(this.action, (Composer) obj, premiumFlags);
                return Unit.INSTANCE;
            case 2:
                ((Integer) obj2).intValue();
                int radioFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RadioScreenKt.EmptyState(this.action, (Composer) obj, radioFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                int homeFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RichHomeScreen_2Kt.TopBarProfileChip(this.action, (Composer) obj, homeFlags);
                return Unit.INSTANCE;
        }
    }
}
