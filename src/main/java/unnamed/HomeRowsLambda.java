/*
 * Renders home rows in one of two ways behind one Function2: variant 0 calls homeRowsContent, and
 * any other value calls homeRowsFallback. Each gets the rows, retry action, row index, composer
 * and the caller's flags unchanged, and its result is returned as is.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.ralrizo.mertstreamtv.home.HomeRowsKt;

import java.util.List;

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
                return HomeRowsKt.homeRowsContent(this.rows, this.onRetry, this.rowIndex, (Composer) composerArg, ((Integer) flagsArg).intValue());
            default:
                return HomeRowsKt.homeRowsFallback(this.rows, this.onRetry, this.rowIndex, (Composer) composerArg, ((Integer) flagsArg).intValue());
        }
    }
}
