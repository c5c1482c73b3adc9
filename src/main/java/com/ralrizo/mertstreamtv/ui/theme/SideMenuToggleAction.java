/*
 * Decides what one press does in the live player's side menu, checking three cases in priority
 * order. When the menu is open, it reports the menu closed and the panel toggled on. It then
 * passes the category name, list controller, channel lists, lock-icon flags, view model and
 * current category to a coroutine body. Otherwise, if a side menu was requested, it reports the
 * panel off and menu focus on, and hands the back-button focus requester to another body. Failing
 * both, navigateBack decides whether onBack runs. All inputs are values captured at construction,
 * so each recomposition needs a fresh instance.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import androidx.compose.ui.focus.FocusRequester;

import com.ralrizo.mertstreamtv.model.Category;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class SideMenuToggleAction implements Function0 {
    /**
     * Snapshot of the menu-open state when the action was built; invoke never re-reads it.
     */
    public final boolean menuOpen;
    public final Function1 onMenuOpenChange;
    public final Function1 onPanelToggled;
    public final CoroutineScope scope;
    public final boolean sideMenuRequested;
    public final Function1 onMenuFocusChange;
    public final boolean navigateBack;
    public final Function0 onBack;
    public final String categoryName;
    public final CategoryListController categoryListController;
    public final boolean favoritesLocked;
    public final List channels;
    public final boolean showPremiumLockIconDefault;
    public final LivePlayerViewModel liveModel;
    public final Category category;
    public final ArrayList favoritesChannels;
    public final boolean showPremiumLockIconFavorites;
    public final ArrayList recentChannels;
    /**
     * Filled from the backButtonFocus constructor argument and used only in the requested-menu
     * branch.
     */
    public final FocusRequester focusRequester;

    public SideMenuToggleAction(boolean menuOpenState, Function1 onMenuOpenChange, Function1 onPanelToggled, CoroutineScope scope, boolean sideMenuRequested, Function1 onMenuFocusChange, boolean navigateBack, Function0 onBack, String categoryName, CategoryListController categoryListController, boolean favoritesLocked, List items, boolean showPremiumLockIconDefault, LivePlayerViewModel liveModel, Category currentCategory, ArrayList favoritesChannels, boolean showPremiumLockIconFavorites, ArrayList recentChannels, FocusRequester backButtonFocus) {
        this.menuOpen = menuOpenState;
        this.onMenuOpenChange = onMenuOpenChange;
        this.onPanelToggled = onPanelToggled;
        this.scope = scope;
        this.sideMenuRequested = sideMenuRequested;
        this.onMenuFocusChange = onMenuFocusChange;
        this.navigateBack = navigateBack;
        this.onBack = onBack;
        this.categoryName = categoryName;
        this.categoryListController = categoryListController;
        this.favoritesLocked = favoritesLocked;
        this.channels = items;
        this.showPremiumLockIconDefault = showPremiumLockIconDefault;
        this.liveModel = liveModel;
        this.category = currentCategory;
        this.favoritesChannels = favoritesChannels;
        this.showPremiumLockIconFavorites = showPremiumLockIconFavorites;
        this.recentChannels = recentChannels;
        this.focusRequester = backButtonFocus;
    }

    @Override
    public final Object invoke() {
        // Only the first true branch runs. For example, menuOpen false with sideMenuRequested and
        // navigateBack both true takes the focus branch and never calls onBack.
        if (this.menuOpen) {
            // Both callbacks run before the coroutine body is created, so the open and panel flags
            // are updated first.
            this.onMenuOpenChange.invoke(Boolean.FALSE);
            this.onPanelToggled.invoke(Boolean.TRUE);
            BuildersKt.c(this.scope, null, new LivePlayerScreenKt$SideMenuLive$10$1$1(this.categoryName, this.categoryListController, this.favoritesLocked, this.channels, this.showPremiumLockIconDefault, this.liveModel, this.category, this.favoritesChannels, this.showPremiumLockIconFavorites, this.recentChannels, null), 3);
        } else if (this.sideMenuRequested) {
            this.onPanelToggled.invoke(Boolean.FALSE);
            this.onMenuFocusChange.invoke(Boolean.TRUE);
            BuildersKt.c(this.scope, null, new LivePlayerScreenKt$SideMenuLive$10$1$2(this.focusRequester, null), 3);
        } else if (this.navigateBack) {
            // With all three flags false, the press has no effect.
            this.onBack.invoke();
        }
        return Unit.INSTANCE;
    }
}
