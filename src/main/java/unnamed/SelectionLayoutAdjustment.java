/*
 * SelectionAdjustment that builds a Selection from the layout. The first anchor comes from l() at
 * its field c, the second from i() at its field d, and the crossed flag is true only when j()
 * returns CrossStatus.CROSSED. When n is not 0, that Selection is also passed with the layout to
 * SelectionAdjustmentKt.e.
 */
package unnamed;

import androidx.compose.foundation.text.selection.CrossStatus;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionAdjustmentKt;
import androidx.compose.foundation.text.selection.SelectionLayout;

public final class SelectionLayoutAdjustment implements SelectionAdjustment {

    public final int n;

    /**
     * The only constructor fixes n at 0, so adjust always takes the first branch.
     */
    public SelectionLayoutAdjustment() {
        this.n = 0;
    }

    @Override
    public final Selection adjust(SelectionLayout selectionLayout) {
        switch (this.n) {
            case 0:
                return new Selection(selectionLayout.l().a(selectionLayout.l().c), selectionLayout.i().a(selectionLayout.i().d), selectionLayout.j() == CrossStatus.CROSSED);
            default:
                return SelectionAdjustmentKt.e(new Selection(selectionLayout.l().a(selectionLayout.l().c), selectionLayout.i().a(selectionLayout.i().d), selectionLayout.j() == CrossStatus.CROSSED), selectionLayout);
        }
    }
}
