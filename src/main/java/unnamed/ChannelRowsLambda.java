/*
 * Adapts a captured list, selection callback and changed mask to Compose's Composer plus int
 * callback shape, dispatching on the variant. Variants 0 and 1 re-run
 * AlternativeChannelsKt.AlternativeChannelsPanel and return Unit. Variants 2 and 3 re-run
 * HomeRowsKt.RecentRadiosRow, variants 4 and 5 HomeRowsKt.TodayLiveRow, in the same way.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.home.HomeRowsKt;
import com.ralrizo.mertstreamtv.ui.theme.AlternativeChannelsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChannelRowsLambda implements Function2 {
    public final int variant;
    public final int changed;
    public final List list;
    public final Function1 onSelect;

    /**
     * Arguments arrive in the order list, changed, variant, callback, which differs from the order
     * of the fields.
     */
    public ChannelRowsLambda(List list, int changed, int variant, Function1 onSelect) {
        this.variant = variant;
        this.list = list;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                Number number = (Number) changedArg;
                number.intValue();
                // Sets the lowest bit of the captured mask before updateChangedFlags, and ignores
                // the incoming int after its Number cast.
                AlternativeChannelsKt.AlternativeChannelsPanel(this.list, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 1:
                Composer composer2 = (Composer) composerArg;
                Number number2 = (Number) changedArg;
                number2.intValue();
                AlternativeChannelsKt.AlternativeChannelsPanel(this.list, this.onSelect, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 2:
            case 3:
                ((Number) changedArg).intValue();
                HomeRowsKt.RecentRadiosRow(this.list, this.onSelect, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            default:
                ((Number) changedArg).intValue();
                HomeRowsKt.TodayLiveRow(this.list, this.onSelect, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
