/*
 * Re-runs LivePlayerScreenKt.EpgSection with a captured view model, channel index, fullscreen flag
 * and default-argument mask. It uses the Composer plus int form that Compose uses to restart a
 * composable. All three variants make the identical call, so the variant does not change the
 * result.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LivePlayerLambda2 implements Function2 {
    public final int variant;
    public final boolean fullscreen;
    public final int index;
    public final LivePlayerViewModel viewModel;
    /**
     * Passed through as the last argument of EpgSection on every rerun, unchanged.
     */
    public final int defaultFlags;

    /**
     * Only the view model, index, fullscreen flag, default mask and variant are stored. The
     * changed argument does not reach EpgSection, which always gets updateChangedFlags of the
     * constant 1.
     */
    public LivePlayerLambda2(LivePlayerViewModel livePlayerViewModel, int index, boolean fullscreen, int changed, int defaultFlags, int variant) {
        this.variant = variant;
        this.viewModel = livePlayerViewModel;
        this.index = index;
        this.fullscreen = fullscreen;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                LivePlayerViewModel livePlayerViewModel = this.viewModel;
                int channelIndex = this.index;
                boolean isFullscreen = this.fullscreen;
                // Arguments go in the order view model, index, fullscreen flag, composer, flags,
                // then default mask.
                LivePlayerScreenKt.EpgSection(livePlayerViewModel, channelIndex, isFullscreen, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.defaultFlags);
                break;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                LivePlayerViewModel livePlayerViewModel2 = this.viewModel;
                int channelIndex2 = this.index;
                boolean isFullscreen2 = this.fullscreen;
                LivePlayerScreenKt.EpgSection(livePlayerViewModel2, channelIndex2, isFullscreen2, composer2, RecomposeScopeImplKt.updateChangedFlags(1), this.defaultFlags);
                break;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                LivePlayerViewModel livePlayerViewModel3 = this.viewModel;
                int channelIndex3 = this.index;
                boolean isFullscreen3 = this.fullscreen;
                LivePlayerScreenKt.EpgSection(livePlayerViewModel3, channelIndex3, isFullscreen3, composer3, RecomposeScopeImplKt.updateChangedFlags(1), this.defaultFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
