/*
 * Captures the arguments of StationAvatar and calls it again with those same values each time
 * Compose invokes this object.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.radio.RadioUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RadioUiLambda2 implements Function2 {
    public final String stationName;
    public final String stationInfo;
    public final float size;
    public final Modifier modifier;

    /**
     * flags is accepted but not kept.
     */
    public RadioUiLambda2(String stationName, String stationInfo, float size, Modifier modifier, int flags) {
        this.stationName = stationName;
        this.stationInfo = stationInfo;
        this.size = size;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // The caller's changed value goes no further than the Integer cast. A fixed constant is
        // always passed through updateChangedFlags instead.
        int changed = RecomposeScopeImplKt.updateChangedFlags(385);
        RadioUiKt.StationAvatar(this.stationName, this.stationInfo, this.size, this.modifier, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
