/*
 * Deferred action that holds a SeasonChipController and an id, and calls runPending on the
 * controller only when the controller's pendingId still equals that id. Both switch branches do
 * the same thing, so the value of n never changes the result.
 */
package unnamed;

import com.ralrizo.mertstreamtv.ui.theme.SeasonChipController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SeasonChipDeferredCheck implements Function0<Unit> {

    public final int n;
    public final SeasonChipController otherViewModel;
    public final int securePreferencesKt;

    /**
     * The fields are assigned in a different order from the parameters; securePreferencesKt is the
     * id that invoke compares against pendingId.
     */
    public SeasonChipDeferredCheck(SeasonChipController otherViewModel, int securePreferencesKt, int n) {
        this.n = n;
        this.otherViewModel = otherViewModel;
        this.securePreferencesKt = securePreferencesKt;
    }

    @Override
    public final Unit invoke() {
        switch (this.n) {
            case 0: {
                int expectedId = this.securePreferencesKt;
                SeasonChipController controller = this.otherViewModel;
                // Only runs if no newer request replaced this one in the meantime.
                if (controller.getScrollGeneration() == expectedId) {
                    controller.flushPendingScroll();
                }
                // Unit is returned whether or not runPending ran, so a caller cannot tell the two
                // outcomes apart.
                return Unit.INSTANCE;
            }
            default: {
                int expectedId = this.securePreferencesKt;
                SeasonChipController controller = this.otherViewModel;
                if (controller.getScrollGeneration() == expectedId) {
                    controller.flushPendingScroll();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
