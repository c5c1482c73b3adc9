/*
 * Applies a chosen playback speed and then reports the speed menu entry: invoke boxes speed into a
 * Float for onSpeedChange before calling onMenuSelect with the string speed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SpeedSelectAction implements Function0 {
    public final Function1 onSpeedChange;
    public final float speed;
    public final Function1 onMenuSelect;

    public SpeedSelectAction(Function1 onSpeedChange, float f, Function1 onMenuSelect) {
        this.onSpeedChange = onSpeedChange;
        this.speed = f;
        this.onMenuSelect = onMenuSelect;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The speed change always runs before the menu callback.
        this.onSpeedChange.invoke(Float.valueOf(this.speed));
        this.onMenuSelect.invoke("speed");
        return Unit.INSTANCE;
    }
}
