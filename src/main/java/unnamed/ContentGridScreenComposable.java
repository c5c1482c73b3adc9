/*
 * Captures every argument of ContentGridScreenKt.ContentNetflixCard, including a stream, its
 * callbacks, the grid state and a focus flag, and replays that call with the Composer it is
 * invoked with. The second argument is read as a number and not used further.
 */
package unnamed;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.ui.theme.ContentGridScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentGridScreenComposable implements Function2 {
    public final LiveStream stream;
    public final Modifier modifier;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final LazyGridState gridState;
    /**
     * Passed through as ContentNetflixCard's own int argument. It is separate from changed, which
     * only feeds the recomposition flags.
     */
    public final int flags;
    public final MutableState state;
    public final boolean focused;
    public final Function0 onRetry;
    /**
     * Flags stored by the creator. Every invoke combines them with bit 1, and nothing here ever
     * changes them.
     */
    public final int changed;

    public ContentGridScreenComposable(LiveStream stream, Modifier modifier, Function1 onSelect, Function0 onBack, LazyGridState gridState, int flags, MutableState state, boolean focused, Function0 onRetry, int changed) {
        this.stream = stream;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.gridState = gridState;
        this.flags = flags;
        this.state = state;
        this.focused = focused;
        this.onRetry = onRetry;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg, Object flags) {
        Composer composerArg = (Composer)arg;
        ((Number)flags).intValue();
        // The low bit is forced on before updateChangedFlags; for example, a changed value of 0
        // becomes 1.
        int val2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ContentGridScreenKt.ContentNetflixCard(this.stream, this.modifier, this.onSelect, this.onBack, this.gridState, this.flags, this.state, this.focused, this.onRetry, composerArg, val2, 0);
        return Unit.INSTANCE;
    }
}
