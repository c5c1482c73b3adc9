/*
 * Re-runs SportsHubScreenKt.HubEventRow with the list, title and selection callback captured at
 * construction. It uses the two-argument Composer and int form that Compose uses to restart a
 * composable.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.sportshub.SportsHubScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SportsHubScreenLambda implements Function2 {
    public final int variant;
    /**
     * Changed mask captured from the first call; each rerun sets its lowest bit before
     * updateChangedFlags adjusts it.
     */
    public final int changed;
    public final List list;
    public final Function1 onSelect;
    public final String title;

    public SportsHubScreenLambda(List list, String title, Function1 onSelect, int changed, int variant) {
        this.variant = variant;
        this.list = list;
        this.title = title;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                SportsHubScreenKt.HubEventRow(this.list, this.title, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            // Makes the same call as variant 0.
            default:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                SportsHubScreenKt.HubEventRow(this.list, this.title, this.onSelect, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
