/*
 * Function0 that hides a Boolean state and then moves focus back to index 0 of a lazy list through
 * wrapFocusTo, using the captured list state, items and scope. All three variants run the same two
 * calls.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKtKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ScrollToTopAction implements Function0<Unit> {
    public final int variant;
    public final List items;
    public final CoroutineScope scope;
    public final LazyListState listState;
    public final MutableState visibleState;

    /**
     * The parameter order differs from the field order: variant first, then list state, visible
     * state, items and scope.
     */
    public ScrollToTopAction(int variant, LazyListState listState, MutableState visibleState, List items, CoroutineScope scope) {
        this.variant = variant;
        this.visibleState = visibleState;
        this.scope = scope;
        this.listState = listState;
        this.items = items;
    }

    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                // The state is hidden first, then focus wraps to the first item. The index is
                // always 0, whatever the list length.
                this.visibleState.setValue(Boolean.valueOf(false));
                LivePlayerScreenKtKt.wrapFocusTo(0, this.listState, this.items, this.scope);
                return Unit.INSTANCE;
            case 1:
                this.visibleState.setValue(Boolean.valueOf(false));
                LivePlayerScreenKtKt.wrapFocusTo(0, this.listState, this.items, this.scope);
                return Unit.INSTANCE;
            default:
                this.visibleState.setValue(Boolean.valueOf(false));
                LivePlayerScreenKtKt.wrapFocusTo(0, this.listState, this.items, this.scope);
                return Unit.INSTANCE;
        }
    }
}
