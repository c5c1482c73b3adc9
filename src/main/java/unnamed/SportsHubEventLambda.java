/*
 * Replays SportsHubScreenKt.TodayCard for one captured event, with a fixed width, height and
 * click callback, each time it is invoked with a Composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.sportshub.HubEvent;
import com.ralrizo.mertstreamtv.sportshub.SportsHubScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SportsHubEventLambda implements Function2 {
    public final HubEvent event;
    public final float width;
    public final float height;
    public final Function0 onClick;

    public SportsHubEventLambda(HubEvent event, float width, float height, Function0 onClick, int changedFlags) {
        this.event = event;
        this.width = width;
        this.height = height;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The flags always come from the constant 1, so every replay passes the same value; the
        // incoming Integer is only null-checked above.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        SportsHubScreenKt.TodayCard(this.event, this.width, this.height, this.onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
