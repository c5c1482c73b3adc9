/*
 * Wraps a call to SportsHubScreenKt.HeroCard as a two-argument function, so the call can be
 * run again with the same event, items, paddings and click handler. The caller supplies a Composer
 * as the first argument; the second is converted to an int and then dropped.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.sportshub.HubEvent;
import com.ralrizo.mertstreamtv.sportshub.SportsHubScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SportsHubScreenComposable implements Function2 {
    public final HubEvent hubEvent;
    public final List items;
    public final float paddingStart;
    public final float paddingTop;
    public final Function0 onClick;

    public SportsHubScreenComposable(HubEvent hubEvent, List items, float paddingStart, float paddingTop, Function0 onClick, int changed) {
        this.hubEvent = hubEvent;
        this.items = items;
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        ((Number)p1).intValue();
        // Always passes the constant 1, so the flags handed on never depend on any state of this
        // object.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        SportsHubScreenKt.HeroCard(this.hubEvent, this.items, this.paddingStart, this.paddingTop, this.onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
