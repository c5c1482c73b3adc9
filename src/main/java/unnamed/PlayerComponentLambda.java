/*
 * Holds the arguments of StreamInfoPanel and calls it again with exactly those values whenever
 * Compose invokes this object with a composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.ui.theme.PlayerComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerComponentLambda implements Function2 {
    public final String title;
    public final float progress;
    public final int selectedIndex;
    public final int itemCount;
    public final String subtitle;
    public final int state;
    public final long positionMs;
    public final long durationMs;
    public final String statusText;

    /**
     * The trailing flags argument is not stored; only the nine display values are kept.
     */
    public PlayerComponentLambda(String title, float progress, int selectedIndex, int itemCount, String subtitle, int state, long positionMs, long durationMs, String statusText, int flags) {
        this.title = title;
        this.progress = progress;
        this.selectedIndex = selectedIndex;
        this.itemCount = itemCount;
        this.subtitle = subtitle;
        this.state = state;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.statusText = statusText;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // The caller's changed value is only unboxed, so a non-Integer throws. The panel always
        // receives the fixed flag 1 run through updateChangedFlags, whatever the caller reported.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        PlayerComponentsKt.StreamInfoPanel(this.title, this.progress, this.selectedIndex, this.itemCount, this.subtitle, this.state, this.positionMs, this.durationMs, this.statusText, composer, changed);
        return Unit.INSTANCE;
    }
}
