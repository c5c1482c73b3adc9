/*
 * Restart lambda that re-calls EpgChannelGuide with the captured stream, listing list, time value
 * and two callbacks when Compose re-runs its scope with a Composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.ui.theme.EpgGuideScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EpgGuideLambda implements Function2 {
    public final LiveStream liveStream;
    public final List epgListings;
    public final long time;
    public final Function1 onSelect;
    public final Function0 onBack;

    /**
     * The last int argument is not stored, and the restart always uses updateChangedFlags(1)
     * rather than any caller's changed bits.
     */
    public EpgGuideLambda(LiveStream liveStream, List epgListings, long time, Function1 onSelect, Function0 onBack, int unused) {
        this.liveStream = liveStream;
        this.epgListings = epgListings;
        this.time = time;
        this.onSelect = onSelect;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).getClass();
        EpgGuideScreenKt.EpgChannelGuide(liveStream, epgListings, time, onSelect, onBack, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
