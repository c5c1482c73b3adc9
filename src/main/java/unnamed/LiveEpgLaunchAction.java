/*
 * Steps the channel selection one place forward or back through a captured list, then shows the
 * fullscreen info bar and the touch controls. All three steps go through LiveEpgScreenKt functions
 * that share the captured states and coroutine scope. Variant 0 selects the next channel and any
 * other variant selects the previous one. The selection always runs before the two show calls, so
 * the states it changes are already updated when they start.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.LiveEpgScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class LiveEpgLaunchAction implements Function0<Unit> {
    public final int variant;
    public final MutableState epgState;
    public final MutableState currentState;
    public final MutableState indexState;
    public final CoroutineScope scope;
    public final MutableState infoBarState;
    public final MutableState controlsState;
    public final MutableState controlsJobState;
    public final List items;

    /**
     * The constructor order differs from the field order: epgState comes fifth, after the scope.
     * Each state is passed only to the call that takes it.
     */
    public LiveEpgLaunchAction(List list, MutableState currentState, MutableState indexState, CoroutineScope coroutineScope, MutableState epgState, MutableState infoBarState, MutableState controlsState, MutableState controlsJobState, int variant) {
        this.variant = variant;
        this.items = list;
        this.currentState = currentState;
        this.indexState = indexState;
        this.scope = coroutineScope;
        this.epgState = epgState;
        this.infoBarState = infoBarState;
        this.controlsState = controlsState;
        this.controlsJobState = controlsJobState;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // currentState and indexState go only to the selection call, and the show calls
                // never receive the list.
                LiveEpgScreenKt.selectNextChannel(this.items, this.currentState, this.indexState);
                CoroutineScope coroutineScope = this.scope;
                LiveEpgScreenKt.showFullscreenInfoBar(coroutineScope, this.epgState, this.infoBarState);
                LiveEpgScreenKt.showTouchControls(coroutineScope, this.controlsState, this.controlsJobState);
                return unit;
            default:
                LiveEpgScreenKt.selectPreviousChannel(this.items, this.currentState, this.indexState);
                CoroutineScope coroutineScope2 = this.scope;
                LiveEpgScreenKt.showFullscreenInfoBar(coroutineScope2, this.epgState, this.infoBarState);
                LiveEpgScreenKt.showTouchControls(coroutineScope2, this.controlsState, this.controlsJobState);
                return unit;
        }
    }
}
