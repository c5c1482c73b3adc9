/*
 * Replays a call to LiveEpgPanelContent, the live-channel guide composable, from a recompose scope.
 * Every argument is captured once in the constructor, including shared MutableState holders, focus
 * requesters, list states, callbacks, the channel data and the login strings. Each time Compose
 * invokes the object with a composer, they are handed back in the same order. The state holders
 * are passed by reference, so writes made inside LiveEpgPanelContent land in the same holders its
 * caller created, and a restart keeps the screen's UI state.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LiveEpgScreenKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class EpgScreenComposable implements Function2 {
    /**
     * Holders shared with the caller, which the guide reads and writes, so they must outlive any
     * single restart.
     */
    public final MutableState showCategoriesState;
    public final MutableState selectedCategoryState;
    public final CoroutineScope scope;
    /**
     * The category, channel and program requesters are the same objects the caller holds, so focus
     * calls made from either side reach the same requester.
     */
    public final FocusRequester categoryFocusRequester;
    public final FocusRequester channelFocusRequester;
    public final FocusRequester programFocusRequester;
    public final MutableState focusedChannelState;
    public final MutableState focusedProgramState;
    public final List categories;
    public final MutableState searchQueryState;
    public final MutableState searchActiveState;
    /**
     * Scroll positions live in these list states, so a restarted guide keeps its place in both
     * lists.
     */
    public final LazyListState categoryListState;
    public final LazyListState channelListState;
    public final List channels;
    /**
     * Category id as captured at creation; unlike selectedCategoryState, it does not change until
     * a new instance is built.
     */
    public final String selectedCategoryId;
    public final Function1 onCategorySelected;
    public final Function1 onChannelFocused;
    public final MutableState previewStreamState;
    public final MutableState previewUrlState;
    public final Function1 onFavoriteToggle;
    public final boolean isFavoritesCategory;
    public final MutableState epgLoadingState;
    public final MutableState epgErrorState;
    /**
     * The login strings are passed through exactly as given; nothing here checks them for null or
     * empty.
     */
    public final String serverUrl;
    public final String username;
    public final String password;
    public final LivePlayerViewModel viewModel;
    /**
     * Program data keyed per channel and held by reference, so the guide sees later changes only
     * if this same map object is mutated.
     */
    public final Map epgByChannel;
    /**
     * Fixed timestamp captured at creation, so a restart redraws against the same moment rather
     * than a fresh clock reading.
     */
    public final long nowMillis;
    public final MutableState menuState;
    public final MutableState dialogState;
    public final MutableState infoState;
    public final MutableState overlayState;
    public final MutableState toastState;
    public final Function0 onBack;
    public final Function0 onSearch;
    public final Function0 onSettings;
    public final Function0 onRefresh;
    public final Function0 onToggleFullscreen;
    public final LiveStream currentStream;
    public final Function1 onPlayStream;
    /**
     * Second flag word for LiveEpgPanelContent; invoke passes it through updateChangedFlags again on
     * every restart.
     */
    public final int changed1;

    public EpgScreenComposable(MutableState showCategoriesState, MutableState selectedCategoryState, CoroutineScope scope, FocusRequester categoryFocusRequester, FocusRequester channelFocusRequester, FocusRequester programFocusRequester, MutableState focusedChannelState, MutableState focusedProgramState, List categories, MutableState searchQueryState, MutableState searchActiveState, LazyListState categoryListState, LazyListState channelListState, List channels, String selectedCategoryId, Function1 onCategorySelected, Function1 onChannelFocused, MutableState previewStreamState, MutableState previewUrlState, Function1 onFavoriteToggle, boolean isFavoritesCategory, MutableState epgLoadingState, MutableState epgErrorState, String serverUrl, String username, String password, LivePlayerViewModel viewModel, Map epgByChannel, long nowMillis, MutableState menuState, MutableState dialogState, MutableState infoState, MutableState overlayState, MutableState toastState, Function0 onBack, Function0 onSearch, Function0 onSettings, Function0 onRefresh, Function0 onToggleFullscreen, LiveStream currentStream, Function1 onPlayStream, int changed, int changed1) {
        this.showCategoriesState = showCategoriesState;
        this.selectedCategoryState = selectedCategoryState;
        this.scope = scope;
        this.categoryFocusRequester = categoryFocusRequester;
        this.channelFocusRequester = channelFocusRequester;
        this.programFocusRequester = programFocusRequester;
        this.focusedChannelState = focusedChannelState;
        this.focusedProgramState = focusedProgramState;
        this.categories = categories;
        this.searchQueryState = searchQueryState;
        this.searchActiveState = searchActiveState;
        this.categoryListState = categoryListState;
        this.channelListState = channelListState;
        this.channels = channels;
        this.selectedCategoryId = selectedCategoryId;
        this.onCategorySelected = onCategorySelected;
        this.onChannelFocused = onChannelFocused;
        this.previewStreamState = previewStreamState;
        this.previewUrlState = previewUrlState;
        this.onFavoriteToggle = onFavoriteToggle;
        this.isFavoritesCategory = isFavoritesCategory;
        this.epgLoadingState = epgLoadingState;
        this.epgErrorState = epgErrorState;
        this.serverUrl = serverUrl;
        this.username = username;
        this.password = password;
        this.viewModel = viewModel;
        this.epgByChannel = epgByChannel;
        this.nowMillis = nowMillis;
        this.menuState = menuState;
        this.dialogState = dialogState;
        this.infoState = infoState;
        this.overlayState = overlayState;
        this.toastState = toastState;
        this.onBack = onBack;
        this.onSearch = onSearch;
        this.onSettings = onSettings;
        this.onRefresh = onRefresh;
        this.onToggleFullscreen = onToggleFullscreen;
        this.currentStream = currentStream;
        this.onPlayStream = onPlayStream;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object rawComposer, Object rawChanged) {
        // The changed value Compose passes in is unboxed and ignored; the restart relies on the
        // captured flags instead.
        Composer composer = (Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // The first flag word is a fixed constant and the second comes from changed1, and both go
        // through updateChangedFlags; the three further words that forty-one parameters take are 0
        // (uncertain). The argument order must match LiveEpgPanelContent's parameter
        // list exactly, because many adjacent parameters share a type and a swap would still
        // compile.
        LiveEpgScreenKt.LiveEpgPanelContent(this.showCategoriesState, this.selectedCategoryState, this.scope, this.categoryFocusRequester, this.channelFocusRequester, this.programFocusRequester, this.focusedChannelState, this.focusedProgramState, this.categories, this.searchQueryState, this.searchActiveState, this.categoryListState, this.channelListState, this.channels, this.selectedCategoryId, this.onCategorySelected, this.onChannelFocused, this.previewStreamState, this.previewUrlState, this.onFavoriteToggle, this.isFavoritesCategory, this.epgLoadingState, this.epgErrorState, this.serverUrl, this.username, this.password, this.viewModel, this.epgByChannel, this.nowMillis, this.menuState, this.dialogState, this.infoState, this.overlayState, this.toastState, this.onBack, this.onSearch, this.onSettings, this.onRefresh, this.onToggleFullscreen, this.currentStream, this.onPlayStream, composer, RecomposeScopeImplKt.updateChangedFlags(115040695), RecomposeScopeImplKt.updateChangedFlags(this.changed1), 0, 0, 0);
        return Unit.INSTANCE;
    }
}
