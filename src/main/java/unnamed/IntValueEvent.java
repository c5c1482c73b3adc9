package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import com.google.common.base.Function;

public final class IntValueEvent implements Function, ListenerSet.Event {
    public final int value;

    public IntValueEvent(int value) {
        this.value = value;
    }

    @Override // com.google.common.base.Function
    public Object apply(Object obj) {
        // The input is still cast to Integer, so a non-Integer argument throws ClassCastException.
        Integer num = (Integer) obj;
        return value;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        int value = this.value;
        ((Player.Listener) obj).I(value);
    }
}
