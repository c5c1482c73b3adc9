/*
 * Restart lambda shared by six small composables that each take one object plus a boolean; mode
 * selects both the target and the cast applied to value. Compose invokes it with a Composer and an
 * Integer, and the stored value and flag are replayed with a fixed changed value for each target.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.ralrizo.mertstreamtv.model.EpgListing;
import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.model.TmdbCast;
import com.ralrizo.mertstreamtv.sports.SportsGuideScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.KidsModeScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.SmartContextPanelKt;
import com.ralrizo.mertstreamtv.ui.theme.ThemeKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatchLambda implements Function2 {
    public final boolean flag;
    /**
     * The modes map as follows: 0 KidsModeToggle, 1 LiveStreamCard, 2 CastCard, 3 EpgListingCard,
     * 4 SportsGuideChip, and anything else AppTheme. The runtime type of value must match the
     * mode, or invoke throws ClassCastException.
     */
    public final int mode;
    public final Object value;

    /**
     * The third argument is not stored, which matches the other constructor.
     */
    public ComposableDispatchLambda(Object value, boolean flag, int unused, int mode) {
        this.mode = mode;
        this.value = value;
        this.flag = flag;
    }

    /**
     * Every branch null-checks the Integer with getClass() and ignores its value.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0:
                Function0 function0 = (Function0) this.value;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                // The changed constants differ by target: 49 here and for EpgListingCard, 385 for
                // AppTheme, and 1 for the rest.
                KidsModeScreenKt.KidsModeToggle(this.flag, function0, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
            case 1:
                LiveStream liveStream = (LiveStream) this.value;
                Composer composer2 = (Composer) first;
                ((Integer) second).getClass();
                SmartContextPanelKt.LiveStreamCard(liveStream, this.flag, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 2:
                TmdbCast tmdbCast = (TmdbCast) this.value;
                Composer composer3 = (Composer) first;
                ((Integer) second).getClass();
                SmartContextPanelKt.CastCard(tmdbCast, this.flag, composer3, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 3:
                EpgListing epgListing = (EpgListing) this.value;
                Composer composer4 = (Composer) first;
                ((Integer) second).getClass();
                SmartContextPanelKt.EpgListingCard(epgListing, this.flag, composer4, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
            case 4:
                String str = (String) this.value;
                Composer composer5 = (Composer) first;
                ((Integer) second).getClass();
                SportsGuideScreenKt.SportsGuideChip(str, this.flag, composer5, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.value;
                Composer composer6 = (Composer) first;
                ((Integer) second).getClass();
                // The default branch also catches modes below 0 or above 5, so such a mode reaches
                // AppTheme and fails the cast unless value is a ComposableLambdaImpl.
                ThemeKt.AppTheme(this.flag, (Function2) composableLambdaImpl, composer6, RecomposeScopeImplKt.updateChangedFlags(385));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets the same fields with the arguments in the opposite order, for callers holding a
     * Function, such as the Function0 for mode 0 or the ComposableLambdaImpl for the default
     * branch.
     */
    public ComposableDispatchLambda(boolean flag, Function value, int unused, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.value = value;
    }
}
