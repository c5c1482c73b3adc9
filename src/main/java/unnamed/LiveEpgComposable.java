/*
 * Captures the inputs of a classic live EPG content block so the Compose runtime can replay it as
 * a (Composer, Int) lambda. invoke forwards all fourteen stored values, in constructor order, to
 * LiveEpgClassicChannelActionsDialog together with the composer and recomputed change flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.model.RecentItem;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LiveEpgScreenClassicKtKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LiveEpgComposable implements Function2 {
    public final RecentItem recentItem;
    public final String channelName;
    /**
     * The MutableState is handed over by reference, so values the content writes into it are seen
     * by whoever created it.
     */
    public final MutableState favoriteState;
    public final LivePlayerViewModel playerViewModel;
    public final String programTitle;
    public final String programSubtitle;
    public final String programTime;
    public final boolean isLive;
    public final boolean isRecording;
    public final PremiumFoldersViewModel premiumViewModel;
    public final List epgItems;
    public final Function0 onPlay;
    public final Function0 onFavorite;
    public final Function0 onBack;
    /**
     * Flags from the original call. Bit 0 is set before each reuse.
     */
    public final int changedBits;

    /**
     * Parameter names differ from field names: loading fills programTime and isFavorite fills
     * isRecording. Argument positions, not names, decide what reaches the content.
     */
    public LiveEpgComposable(RecentItem item, String title, MutableState state, LivePlayerViewModel viewModel, String t, String subtitle, String loading, boolean isLive, boolean isFavorite, PremiumFoldersViewModel premium, List programs, Function0 onPlay, Function0 onFavorite, Function0 onBack, int changedBits) {
        this.recentItem = item;
        this.channelName = title;
        this.favoriteState = state;
        this.playerViewModel = viewModel;
        this.programTitle = t;
        this.programSubtitle = subtitle;
        this.programTime = loading;
        this.isLive = isLive;
        this.isRecording = isFavorite;
        this.premiumViewModel = premium;
        this.epgItems = programs;
        this.onPlay = onPlay;
        this.onFavorite = onFavorite;
        this.onBack = onBack;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        // The changed argument is unboxed, so null throws NullPointerException, and then ignored.
        // For example, stored bits 0 become 1 before updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        LiveEpgScreenClassicKtKt.LiveEpgClassicChannelActionsDialog(recentItem, channelName, favoriteState, playerViewModel, programTitle, programSubtitle, programTime, isLive, isRecording, premiumViewModel, epgItems, onPlay, onFavorite, onBack, composer, changedFlags, 0);
        return Unit.INSTANCE;
    }
}
