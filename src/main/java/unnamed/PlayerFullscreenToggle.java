/*
 * Sets fullscreen on both the MainActivity and the LivePlayerViewModel's fullscreenState: n equal
 * to 0 turns it off, and any other n turns it on. The activity call comes before the state write,
 * so observers of fullscreenState see the new value only after the activity has already been
 * switched.
 */
package unnamed;

import com.ralrizo.mertstreamtv.MainActivity;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerFullscreenToggle implements Function0<Unit> {

    public final int n;
    public final MainActivity activity;
    public final LivePlayerViewModel playerModel;

    public PlayerFullscreenToggle(MainActivity activity, LivePlayerViewModel playerModel, int n) {
        this.n = n;
        this.activity = activity;
        this.playerModel = playerModel;
    }

    @Override
    public final Unit invoke() {
        switch (this.n) {
            case 0: {
                boolean active = MainActivity.isActive;
                this.activity.setFullscreen(false);
                // setValue is called every time, even when the state already holds false.
                this.playerModel.fullscreenState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                boolean active = MainActivity.isActive;
                this.activity.setFullscreen(true);
                this.playerModel.fullscreenState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}
