/*
 * Captures the full argument list of the live player content so the Compose runtime can call it
 * again as a (Composer, Int) lambda. The forty-four values cover channel and category lists,
 * visibility switches, selection callbacks, focus requesters, and list controllers and adapters.
 * Every field is final, so each replay passes exactly what was captured, and new inputs need a new
 * instance. invoke forwards them in a fixed order to LivePlayerContent with three change-flag
 * words.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter;
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController;
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter;
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LivePlayerComposable implements Function2 {
    public final boolean isFullscreen;
    /**
     * Lists are stored as given and not copied here, so later changes the owner makes to them are
     * visible to the content.
     */
    public final List channels;
    public final boolean showControls;
    /**
     * The Function1 callbacks are never called in this class; they are only handed on to the
     * content.
     */
    public final Function1 onChannelSelect;
    public final boolean showCategories;
    public final Function1 onCategorySelect;
    public final boolean showEpg;
    public final Function1 onEpgSelect;
    public final List categories;
    public final String selectedCategory;
    public final Function1 onSearch;
    public final Function1 onSort;
    public final List favorites;
    /**
     * Passed straight through; no range check happens here.
     */
    public final int selectedIndex;
    public final Function1 onPrevious;
    public final Function1 onNext;
    public final Function0 onHide;
    public final LivePlayerViewModel playerViewModel;
    /**
     * The focus requesters are shared by reference with the creator, so both sides work on the
     * same instances.
     */
    public final FocusRequester channelFocus;
    public final FocusRequester categoryFocus;
    public final FocusRequester searchFocus;
    /**
     * Captured as a fixed String, so a changed query reaches the content only through a new
     * instance.
     */
    public final String searchQuery;
    public final Function1 onQueryChange;
    public final boolean isLoading;
    public final Function1 onRetry;
    public final Function0 onOpenSettings;
    public final Function0 onShowInfo;
    public final Function0 onShowAudio;
    public final Function0 onShowSubtitles;
    public final Function0 onShowQuality;
    public final Function0 onShowAspect;
    public final Function1 onItemLongPress;
    public final boolean isPlaying;
    public final List recentItems;
    public final Function0 onRecentDismiss;
    public final boolean isMuted;
    public final String title;
    public final String subtitle;
    public final String currentProgram;
    public final Function1 onSelectChannel;
    /**
     * The controller and adapter pairs for the channel and category lists are the last four values
     * before the composer.
     */
    public final ChannelListController channelController;
    public final ChannelListAdapter channelAdapter;
    public final CategoryListController categoryController;
    public final CategoryListAdapter categoryAdapter;
    /**
     * Kept as given and run through updateChangedFlags on each call to become the second flag
     * word.
     */
    public final int firstChangedBits;
    /**
     * Treated the same way, becoming the third flag word.
     */
    public final int secondChangedBits;

    /**
     * Stores each argument into the field of the same name, with no checks or copies.
     */
    public LivePlayerComposable(boolean isFullscreen, List channels, boolean showControls, Function1 onChannelSelect, boolean showCategories, Function1 onCategorySelect, boolean showEpg, Function1 onEpgSelect, List categories, String selectedCategory, Function1 onSearch, Function1 onSort, List favorites, int selectedIndex, Function1 onPrevious, Function1 onNext, Function0 onHide, LivePlayerViewModel playerViewModel, FocusRequester channelFocus, FocusRequester categoryFocus, FocusRequester searchFocus, String searchQuery, Function1 onQueryChange, boolean isLoading, Function1 onRetry, Function0 onOpenSettings, Function0 onShowInfo, Function0 onShowAudio, Function0 onShowSubtitles, Function0 onShowQuality, Function0 onShowAspect, Function1 onItemLongPress, boolean isPlaying, List recentItems, Function0 onRecentDismiss, boolean isMuted, String title, String subtitle, String currentProgram, Function1 onSelectChannel, ChannelListController channelController, ChannelListAdapter channelAdapter, CategoryListController categoryController, CategoryListAdapter categoryAdapter, int changed, int firstChangedBits, int secondChangedBits) {
        this.isFullscreen = isFullscreen;
        this.channels = channels;
        this.showControls = showControls;
        this.onChannelSelect = onChannelSelect;
        this.showCategories = showCategories;
        this.onCategorySelect = onCategorySelect;
        this.showEpg = showEpg;
        this.onEpgSelect = onEpgSelect;
        this.categories = categories;
        this.selectedCategory = selectedCategory;
        this.onSearch = onSearch;
        this.onSort = onSort;
        this.favorites = favorites;
        this.selectedIndex = selectedIndex;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
        this.onHide = onHide;
        this.playerViewModel = playerViewModel;
        this.channelFocus = channelFocus;
        this.categoryFocus = categoryFocus;
        this.searchFocus = searchFocus;
        this.searchQuery = searchQuery;
        this.onQueryChange = onQueryChange;
        this.isLoading = isLoading;
        this.onRetry = onRetry;
        this.onOpenSettings = onOpenSettings;
        this.onShowInfo = onShowInfo;
        this.onShowAudio = onShowAudio;
        this.onShowSubtitles = onShowSubtitles;
        this.onShowQuality = onShowQuality;
        this.onShowAspect = onShowAspect;
        this.onItemLongPress = onItemLongPress;
        this.isPlaying = isPlaying;
        this.recentItems = recentItems;
        this.onRecentDismiss = onRecentDismiss;
        this.isMuted = isMuted;
        this.title = title;
        this.subtitle = subtitle;
        this.currentProgram = currentProgram;
        this.onSelectChannel = onSelectChannel;
        this.channelController = channelController;
        this.channelAdapter = channelAdapter;
        this.categoryController = categoryController;
        this.categoryAdapter = categoryAdapter;
        this.firstChangedBits = firstChangedBits;
        this.secondChangedBits = secondChangedBits;
    }

    /**
     * The incoming changed Integer is unboxed, so null throws NullPointerException, and then
     * discarded. composerArg must be a Composer, or the cast fails.
     */
    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        // The first flag word comes from a fixed constant and not from construction data.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(12782641);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.firstChangedBits);
        int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.secondChangedBits);
        // Read into a local only to be passed in sixth position.
        Function1 categoryCallback = this.onCategorySelect;
        // The argument order must match LivePlayerContent exactly. Many Function1 and Function0
        // values sit side by side, so a swapped pair still compiles but wires the wrong action.
        LivePlayerScreenKt.LivePlayerContent(isFullscreen, channels, showControls, onChannelSelect, showCategories, categoryCallback, showEpg, onEpgSelect, categories, selectedCategory, onSearch, onSort, favorites, selectedIndex, onPrevious, onNext, onHide, playerViewModel, channelFocus, categoryFocus, searchFocus, searchQuery, onQueryChange, isLoading, onRetry, onOpenSettings, onShowInfo, onShowAudio, onShowSubtitles, onShowQuality, onShowAspect, onItemLongPress, isPlaying, recentItems, onRecentDismiss, isMuted, title, subtitle, currentProgram, onSelectChannel, channelController, channelAdapter, categoryController, categoryAdapter, composer, changedFlags, changedFlags1, changedFlags2);
        return Unit.INSTANCE;
    }
}
