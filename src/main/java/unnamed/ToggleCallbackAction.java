/*
 * Click action for a channel: it marks the shared selection state true, then reports the captured
 * channel id to two callbacks in turn.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleCallbackAction implements Function0 {
    public final Function1 onSelect;
    public final long channelId;
    public final Function1 onChannelChanged;
    public final MutableState selectedState;

    public ToggleCallbackAction(Function1 onSelect, long channelId, Function1 onChannelChanged, MutableState selectedState) {
        this.onSelect = onSelect;
        this.channelId = channelId;
        this.onChannelChanged = onChannelChanged;
        this.selectedState = selectedState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The state is set first, so both callbacks already see the selected flag; with a
        // channelId of 42, each callback then receives the boxed Long 42.
        this.selectedState.setValue(Boolean.TRUE);
        Long channelId = this.channelId;
        this.onSelect.invoke(channelId);
        Long channelIdCopy = this.channelId;
        this.onChannelChanged.invoke(channelIdCopy);
        return Unit.INSTANCE;
    }
}
