/*
 * Recomposes one of three sports composables from values captured at construction, acting as the
 * two-argument callback Compose calls with a Composer and an int. The id picks the target: 0 is
 * the hub's ImportantCard, 1 its ResultCard, and anything else the guide's GuideBadge. The two
 * Object fields hold a HubEvent and a Function0 for the first two branches, or two Strings (name
 * and badge) for the badge.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.sportshub.HubEvent;
import com.ralrizo.mertstreamtv.sportshub.SportsGuideNewScreenKt;
import com.ralrizo.mertstreamtv.sportshub.SportsHubScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SportsScreenLambda implements Function2{

    public final int id;
    public final float size;
    public final Object avatarColor;
    public final Object coroutineScope;

    /**
     * id comes from the caller, so only 0 or 1 should be passed with a HubEvent and Function0; any
     * other value reaches the default branch and fails on the String casts.
     */
    public SportsScreenLambda(HubEvent event, float size, Function0 function, int changed, int id) {
        this.id = id;
        this.coroutineScope = event;
        this.size = size;
        this.avatarColor = function;
    }

    /**
     * Fixes id at 2, so invoke always takes the default branch and the two Object fields hold
     * Strings.
     */
    public SportsScreenLambda(String first, String second, float size, int changed) {
        this.id = 2;
        this.coroutineScope = first;
        this.avatarColor = second;
        this.size = size;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The flags always come from the constant 1, whatever the second argument holds; that
        // argument is unboxed and then dropped.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        switch (this.id) {
            case 0:
                SportsHubScreenKt.ImportantCard((HubEvent) this.coroutineScope, this.size, (Function0) this.avatarColor, composer, changedFlags);
                break;
            case 1:
                SportsHubScreenKt.ResultCard((HubEvent) this.coroutineScope, this.size, (Function0<Unit>) (Function0) this.avatarColor, composer, changedFlags);
                break;
            default:
                SportsGuideNewScreenKt.GuideBadge((String) this.coroutineScope, (String) this.avatarColor, this.size, composer, changedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
