/*
 * Replays SportsGuideScreenKt.SportsMatchCard for one captured match, time (the long, the card's
 * nowMillis), modifier and click callback whenever it is invoked with a Composer; nothing captured
 * changes between calls. The last 0 is the card's defaults mask: the modifier is passed.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.sports.SportsGuideScreenKt;
import com.ralrizo.mertstreamtv.sports.SportsMatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SportsGuideMatchLambda implements Function2 {
    public final SportsMatch match;
    public final long backgroundColor;
    public final Modifier modifier;
    public final Function0 onClick;

    public SportsGuideMatchLambda(SportsMatch match, long backgroundColor, Modifier modifier, Function0 onClick, int changedFlags) {
        this.match = match;
        this.backgroundColor = backgroundColor;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The Integer argument is only null-checked above. The flags are built from the constant 1
        // alone, so every replay passes the same change flags whatever the caller held.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        SportsGuideScreenKt.SportsMatchCard(this.match, this.backgroundColor, this.modifier, this.onClick, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
