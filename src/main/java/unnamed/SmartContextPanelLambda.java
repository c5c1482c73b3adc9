/*
 * Captures every argument of SmartContextPanelKt.SmartContextPanel so the composable can be called
 * again with only a Composer and an Integer. invoke ignores the Integer's value. It rebuilds the
 * flags from the stored pResult2 and passes pResult3 through untouched, so every replay uses the
 * flags recorded when this object was built.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.SmartContextPanelKt;
import com.ralrizo.mertstreamtv.ui.theme.SmartPanelContentType;
import com.ralrizo.mertstreamtv.ui.theme.SmartPanelVodData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SmartContextPanelLambda implements Function2 {

    public final boolean n;
    public final SmartPanelContentType otherViewModel;
    public final Function0 pRPaddingValues;
    public final Modifier paddingValues;
    public final SmartPanelVodData pdrm;
    public final Function1 qualityStateLabel;
    public final LivePlayerViewModel qualityQuarantinedDesc;
    public final int qualityFallbackLabelResId;
    public final Function1 qualityBlockedDesc;
    public final int pResult2;
    public final int pResult3;

    /**
     * The eleven fields are immutable and are forwarded in declaration order. A change to
     * SmartContextPanel's parameter list must be mirrored here, in the field list and in the call
     * inside invoke.
     */
    public SmartContextPanelLambda(boolean n, SmartPanelContentType otherViewModel, Function0 pRPaddingValues, Modifier paddingValues, SmartPanelVodData pdrm, Function1 qualityStateLabel, LivePlayerViewModel qualityQuarantinedDesc, int qualityFallbackLabelResId, Function1 qualityBlockedDesc, int pResult2, int pResult3) {
        this.n = n;
        this.otherViewModel = otherViewModel;
        this.pRPaddingValues = pRPaddingValues;
        this.paddingValues = paddingValues;
        this.pdrm = pdrm;
        this.qualityStateLabel = qualityStateLabel;
        this.qualityQuarantinedDesc = qualityQuarantinedDesc;
        this.qualityFallbackLabelResId = qualityFallbackLabelResId;
        this.qualityBlockedDesc = qualityBlockedDesc;
        this.pResult2 = pResult2;
        this.pResult3 = pResult3;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The cast above throws if changed is null or not an Integer, but its value is never read.
        // pResult2 gets its lowest bit set before going through updateChangedFlags.
        SmartContextPanelKt.SmartContextPanel(this.n, this.otherViewModel, this.pRPaddingValues, this.paddingValues, this.pdrm, this.qualityStateLabel, this.qualityQuarantinedDesc, this.qualityFallbackLabelResId, this.qualityBlockedDesc, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.pResult2 | 1), this.pResult3);
        return Unit.INSTANCE;
    }
}
