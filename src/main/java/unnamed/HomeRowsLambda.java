/*
 * Restart lambda of the home reminders row: both variants (the row's early return for an empty
 * list and its end) compose HomeRowsKt.RemindersRow again with the rows and the click action;
 * rowIndex holds the row's changed flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.home.HomeRowsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeRowsLambda implements Function2 {
    public final int variant;
    public final List rows;
    public final Function0 onRetry;
    public final int rowIndex;

    /**
     * Arguments come as row index, variant, rows, retry. Swapping the two leading ints still
     * compiles but selects another branch.
     */
    public HomeRowsLambda(int rowIndex, int variant, List rows, Function0 onRetry) {
        this.variant = variant;
        this.rows = rows;
        this.onRetry = onRetry;
        this.rowIndex = rowIndex;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.variant) {
            case 0:
                ((Integer) flagsArg).intValue();
                HomeRowsKt.RemindersRow(this.rows, this.onRetry, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.rowIndex | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) flagsArg).intValue();
                HomeRowsKt.RemindersRow(this.rows, this.onRetry, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.rowIndex | 1));
                return Unit.INSTANCE;
        }
    }
}
