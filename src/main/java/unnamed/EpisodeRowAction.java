/*
 * Defers an EpisodeRowController flush behind a token check: when invoked, it calls flushPending
 * only if scrollToken still equals the index captured at creation. Both kinds apply the same test.
 * For example, with a captured 3 and a current token of 4, it returns Unit without flushing.
 */
package unnamed;

import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EpisodeRowAction implements Function0<Unit> {
    public final int kind;
    public final EpisodeRowController controller;
    public final int index;

    public EpisodeRowAction(EpisodeRowController controller, int index, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.index = index;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case (0x00): {
                if (this.controller.getScrollToken() == this.index) {
                    this.controller.flushPending();
                }
                return Unit.INSTANCE;
            }
            default: {
                // This early return covers the stale case.
                if (this.controller.getScrollToken() != this.index) {
                    return Unit.INSTANCE;
                }
                this.controller.flushPending();
                return Unit.INSTANCE;
            }
        }
    }
}
