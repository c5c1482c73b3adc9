/*
 * Keeps an ImageVector, a String, a boolean, a FocusRequester, a Function0 and two flag ints for
 * RewindTimelineDialogKt.TransportButton, so the composable can be called again from only a
 * Composer and an Integer. Every replay uses the same stored values, including the same
 * FocusRequester object.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.ui.theme.RewindTimelineDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RewindTimelineDialogLambda implements Function2 {

    public final ImageVector otherViewModel;
    public final String snapshotView;
    public final boolean enabled;
    public final FocusRequester pdrm;
    public final Function0 qualityStateLabel;
    public final int pResult2;
    public final int pResult3;

    public RewindTimelineDialogLambda(ImageVector otherViewModel, String snapshotView, boolean enabled, FocusRequester pdrm, Function0 qualityStateLabel, int pResult2, int pResult3) {
        this.otherViewModel = otherViewModel;
        this.snapshotView = snapshotView;
        this.enabled = enabled;
        this.pdrm = pdrm;
        this.qualityStateLabel = qualityStateLabel;
        this.pResult2 = pResult2;
        this.pResult3 = pResult3;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // pResult2 has its lowest bit set and goes through updateChangedFlags, while pResult3 is
        // passed unchanged as the last argument. The changed Integer is only cast, never read.
        RewindTimelineDialogKt.TransportButton(this.otherViewModel, this.snapshotView, this.enabled, this.pdrm, this.qualityStateLabel, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.pResult2 | 1), this.pResult3);
        return Unit.INSTANCE;
    }
}
