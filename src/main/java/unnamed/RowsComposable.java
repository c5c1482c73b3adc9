/*
 * Restarts one of three composable calls with the arguments captured at creation: Compose invokes
 * it with a composer and a changed value, and variant picks the target. Variants 0 and 1 hand the
 * stored fields straight to the two HomeRowsKt row functions and return their result. Any other
 * variant reads the same slots as the arguments of a stream-info panel and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.home.HomeRowsKt;
import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RowsComposable implements Function2 {
    public final int changedFlags;
    /**
     * Selects the call in invoke, and the meaning of subject, onFirst, onSecond and onThird
     * depends on it, so a mismatched value makes the casts there throw ClassCastException.
     */
    public final int variant;
    public final String title;
    public final Object subject;
    public final List items;
    public final Object onFirst;
    public final Object onSecond;
    public final Object onThird;

    public RowsComposable(String title, Object subject, List items, Object onFirst, Object onSecond, Object onThird, int changedFlags, int variant) {
        this.variant = variant;
        this.title = title;
        this.subject = subject;
        this.items = items;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object rawComposer, Object rawChanged) {
        switch (this.variant) {
            case 0:
                // The row functions get the stored flags unchanged, together with the composer and
                // the caller's changed value, and their return value is passed back as the result
                // of invoke.
                return HomeRowsKt.recentPosterRowContent(this.title, (ImageVector) this.subject, this.items, (Function1) this.onFirst, (Function1) this.onSecond, (Function0) this.onThird, this.changedFlags, (Composer) rawComposer, ((Integer) rawChanged).intValue());
            case 1:
                return HomeRowsKt.recentPosterRowItems(this.title, (ImageVector) this.subject, this.items, (Function1) this.onFirst, (Function1) this.onSecond, (Function0) this.onThird, this.changedFlags, (Composer) rawComposer, ((Integer) rawChanged).intValue());
            default:
                LiveStream stream = (LiveStream) this.subject;
                List programs = (List) this.onFirst;
                String query = (String) this.onSecond;
                LivePlayerViewModel livePlayerViewModel = (LivePlayerViewModel) this.onThird;
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).intValue();
                // Setting the low bit forces the restarted panel to recompose instead of skipping;
                // with stored flags of 6 the panel receives updateChangedFlags(7).
                int changedA = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                LivePlayerScreenKt.StreamInfoPanel(this.title, stream, this.items, programs, query, livePlayerViewModel, composer, changedA);
                return Unit.INSTANCE;
        }
    }
}
