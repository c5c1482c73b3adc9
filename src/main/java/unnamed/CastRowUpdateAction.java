/*
 * Defers a flush of a CastRowController's pending work and applies it only while the controller's
 * requestId still equals the position captured when the action was made. Both modes run the same
 * check.
 */
package unnamed;

import com.ralrizo.mertstreamtv.ui.theme.CastRowController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CastRowUpdateAction implements Function0<Unit> {
    public final int mode;
    public final CastRowController controller;
    public final int position;

    public CastRowUpdateAction(CastRowController controller, int position, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                int expectedPosition = this.position;
                CastRowController controller = this.controller;
                // For example, if the action was built with position 5 and requestId is still 5,
                // releaseScrollLock runs. If requestId has become 6, nothing happens and Unit is
                // returned.
                if (controller.getRequestId() == expectedPosition) {
                    controller.releaseScrollLock();
                }
                return Unit.INSTANCE;
            default:
                int position = this.position;
                CastRowController rowController = this.controller;
                if (rowController.getRequestId() == position) {
                    rowController.releaseScrollLock();
                }
                return Unit.INSTANCE;
        }
    }
}
