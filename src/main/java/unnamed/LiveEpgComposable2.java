/*
 * Restart lambda for the live EPG overlay. It captures the channel and programme strings, a list
 * index, the LivePlayerViewModel, an integer flag word and several callbacks, and when Compose
 * calls it with a Composer and an Integer it redraws LiveEpgScreen. Only these final fields are
 * kept, so every call redraws with the values captured at construction.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LiveEpgScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LiveEpgComposable2 implements Function2 {
    public final String channelName;
    public final String channelId;
    public final String imageUrl;
    public final int index;
    public final Function0 onBack;
    public final Function0 onPlay;
    public final Function1 onSelect;
    public final Function0 onFavorite;
    public final Function0 onRecord;
    public final int flags;
    public final Function0 onReminder;
    public final Function0 onShare;
    public final Function0 onInfo;
    public final LivePlayerViewModel viewModel;
    public final String programTitle;

    public final Object invoke(Object composer, Object x) {
        Composer comp = (Composer) composer;
        ((Integer) x).getClass();
        // Change flags come from a fixed constant rather than a stored field, so every restart
        // passes the same value to updateChangedFlags. The Integer argument above is only
        // null-checked.
        int j = RecomposeScopeImplKt.updateChangedFlags(819462145);
        // Argument order differs from field order: programTitle goes second, the view model sixth,
        // and flags between onPlay and onSelect, matching the constructor's parameter order.
        LiveEpgScreenKt.LiveEpgScreen(this.channelName, this.programTitle, this.channelId, this.imageUrl, this.index, this.viewModel, this.onBack, this.onPlay, this.flags, this.onSelect, this.onFavorite, this.onRecord, this.onReminder, this.onShare, this.onInfo, comp, j, 0);
        return Unit.INSTANCE;
    }

    public LiveEpgComposable2(String channelName, String programTitle, String channelId, String imageUrl, int index, LivePlayerViewModel livePlayerViewModel, Function0 onBack,
                                              Function0 onPlay, int flags, Function1 onSelect, Function0 onFavorite, Function0 onRecord, Function0 onReminder, Function0 onShare, Function0 onInfo, int flags_) {
        this.channelName = channelName;
        this.programTitle = programTitle;
        this.channelId = channelId;
        this.imageUrl = imageUrl;
        this.index = index;
        this.viewModel = livePlayerViewModel;
        this.onBack = onBack;
        this.onPlay = onPlay;
        this.flags = flags;
        this.onSelect = onSelect;
        this.onFavorite = onFavorite;
        this.onRecord = onRecord;
        this.onReminder = onReminder;
        this.onShare = onShare;
        this.onInfo = onInfo;
    }
}
