/*
 * Shows a full-width dialog for choosing live channels, one account and category at a time, and
 * reports every change through the caller's callbacks. All state lives in remembered mutable
 * holders that PremiumFolderAddChannelsDialogContent reads and writes directly. Effects keyed on
 * those holders chain the work: changing the account reloads categories, changing the category
 * reloads channels, and finished loads drive focus and scrolling. Each account's selection is a
 * set of stream id strings taken from existingItems. Local edits update that set and the adapter
 * before the parent is told.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun PremiumFolderAddChannelsDialog(
    allAccounts: List<Account>,
    initialAccount: Account,
    existingItems: List<PremiumFolderItemEntity>,
    onDismiss: () -> Unit,
    onToggleChannel: (Account, LiveStream, Boolean) -> Unit,
    onAddAllInCategory: (Account, List<LiveStream>) -> Unit,
    onRemoveAllInCategory: (Account, List<LiveStream>) -> Unit,
) {
    val context = LocalContext.current

    val selectedAccountState = remember { mutableStateOf(initialAccount) }
    val categoriesState = remember { mutableStateOf<List<Category>>(emptyList()) }
    val selectedCategoryState = remember { mutableStateOf<Category?>(null) }
    val channelsState = remember { mutableStateOf<List<LiveStream>>(emptyList()) }
    val loadingState = remember { mutableStateOf(false) }
    val channelsLoadingState = remember { mutableStateOf(false) }
    val categoryListController = remember { CategoryListController() }
    val categoryAdapter = remember { CategoryListAdapter(context) }

    // Holds one FocusRequester per account in the same order as allAccounts, and is rebuilt when
    // that list changes so indices stay aligned.
    val accountFocusRequesters = remember(allAccounts) {
        List(allAccounts.size) { FocusRequester() }
    }
    // Holds one flag per account, parallel to accountFocusRequesters and rebuilt on the same key.
    val selectedStates = remember(allAccounts) {
        allAccounts.map { mutableStateOf(false) }
    }

    val scope = rememberCoroutineScope()
    val focusedChannelState = remember { mutableStateOf<LiveStream?>(null) }
    val categoryFocusRequester = remember { FocusRequester() }
    /** When set, the category list is scrolled back to the top once categories have loaded. */
    val scrollCategoriesToTopState = remember { mutableStateOf(false) }

    val selectedAccount = selectedAccountState.value
    // Scrolls only after loading has finished and categories exist. The request flag is cleared
    // first, so one request causes one scroll. The scroll runs in the composition scope, so a
    // later restart of this effect does not cancel it during the 80 ms wait.
    LaunchedEffect(categoriesState.value, loadingState.value) {
        if (!loadingState.value && categoriesState.value.isNotEmpty()) {
            if (scrollCategoriesToTopState.value) {
                scrollCategoriesToTopState.value = false
                scope.launch {
                    delay(80)
                    CategoryListController.requestScroll(categoryListController, 0)
                }
            }
        }
    }

    // Keyed on the account, so choosing another account restarts category loading and cancels any
    // load still running for the previous one.
    LaunchedEffect(selectedAccount) {
        loadCategoriesForAccount(
            context = context,
            loadingState = loadingState,
            categoriesState = categoriesState,
            selectedCategoryState = selectedCategoryState,
            selectedAccountState = selectedAccountState,
        )
    }

    // Remembered outside the effect, so its value carries over between the reruns below.
    val initialFocusDoneState = remember { mutableStateOf(false) }
    // Reruns whenever the category list is replaced, including the empty list set at start.
    LaunchedEffect(categoriesState.value, allAccounts) {
        focusInitialAccount(
            allAccounts = allAccounts,
            selectedStates = selectedStates,
            categoryListController = categoryListController,
            initialFocusDoneState = initialFocusDoneState,
            selectedAccountState = selectedAccountState,
            accountFocusRequesters = accountFocusRequesters,
            categoriesState = categoriesState,
        )
    }

    // Reloads channels when either the category or the account changes.
    LaunchedEffect(selectedCategoryState.value, selectedAccountState.value) {
        loadChannelsForCategory(
            context = context,
            selectedCategoryState = selectedCategoryState,
            channelsLoadingState = channelsLoadingState,
            selectedAccountState = selectedAccountState,
            channelsState = channelsState,
        )
    }

    val channelFocusPendingState = remember { mutableStateOf(false) }
    val channelsFocusState = remember { mutableStateOf(false) }
    // channelFocusPendingState is a key, so setting it in activateCategory reruns this focus logic
    // even when the channel list itself did not change.
    LaunchedEffect(channelsState.value, channelsLoadingState.value, channelFocusPendingState.value) {
        focusChannelsWhenLoaded(
            scope = scope,
            channelFocusPendingState = channelFocusPendingState,
            channelsLoadingState = channelsLoadingState,
            channelsState = channelsState,
            categoryListController = categoryListController,
            channelsFocusState = channelsFocusState,
            categoryFocusRequester = categoryFocusRequester,
        )
    }

    val channelListController = remember { ChannelListController() }
    val channelAdapter = remember { ChannelListAdapter(context) }
    // Recomputed only when a different account is selected.
    val accountId = remember(selectedAccountState.value) {
        AccountIdentity.idOf(selectedAccountState.value)
    }
    // Seeded only from items for this account whose streamType is "live", and re-seeded on account
    // change. For example, live items with ids 5 and 7 plus one other item give {"5","7"}.
    // existingItems is not a key, so later changes to it do not reseed the set here.
    val selectedIdsState = remember(accountId) {
        mutableStateOf(
            existingItems
                .filter { it.originalAccountId == accountId && it.streamType == "live" }
                .map { it.streamId }
                .toSet()
        )
    }
    LaunchedEffect(accountId) {
        syncSelectedIds(
            existingItems = existingItems,
            channelAdapter = channelAdapter,
            accountId = accountId,
            selectedIdsState = selectedIdsState,
        )
    }

    // True only when the category has channels and every one of them is already selected.
    val allSelected = remember(channelsState.value, selectedIdsState.value) {
        // A stream without an id makes this false. For example, channels 1 and 2 with selection
        // {"1","2","9"} give true, and an empty category gives false.
        channelsState.value.isNotEmpty() && channelsState.value.all { stream ->
            stream.streamId != null && selectedIdsState.value.contains(stream.streamId.toString())
        }
    }

    // Re-activating the category already shown, with channels loaded, starts no new load that
    // could move focus, so focus is moved directly. Every other case marks focus as pending for
    // the post-load effect.
    fun activateCategory(c: Category) {
        val sameCategory = selectedCategoryState.value?.categoryId == c.categoryId
        selectedCategoryState.value = c
        if (sameCategory && channelsState.value.isNotEmpty() && !channelsLoadingState.value) {
            scope.launch {
                activateCategoryDeferred(
                    categoryListController,
                    channelsFocusState,
                    categoryFocusRequester,
                )
            }
            return
        }
        channelFocusPendingState.value = true
    }

    fun scrollToSelectedCategory() {
        // Matches by categoryId rather than object identity; with no match the index is -1 and
        // nothing scrolls.
        val index = categoriesState.value.indexOfFirst {
            it.categoryId == selectedCategoryState.value?.categoryId
        }
        if (index != -1) {
            CategoryListController.requestScroll(categoryListController, index)
        }
    }

    fun setAllInCategory(add: Boolean) {
        // Converts ids to strings to match the stored set and drops null ids. The callbacks still
        // receive the full channel list.
        val ids = channelsState.value.mapNotNull { it.streamId?.toString() }.toSet()
        if (add) {
            // Set union keeps existing ids and ignores duplicates. The adapter is refreshed so
            // visible rows redraw before the parent is notified.
            selectedIdsState.value = selectedIdsState.value + ids
            channelAdapter.refresh()
            onAddAllInCategory(selectedAccountState.value, channelsState.value)
            return
        }
        // Set difference removes only this category's ids, leaving selections from other
        // categories intact.
        selectedIdsState.value = selectedIdsState.value - ids
        channelAdapter.refresh()
        onRemoveAllInCategory(selectedAccountState.value, channelsState.value)
    }

    // Lets the content report whether the channel list holds focus; the focus helpers read this
    // flag.
    fun setChannelsFocused(focused: Boolean) {
        channelsFocusState.value = focused
    }

    // usePlatformDefaultWidth = false lets the content set its own width instead of the platform
    // dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The content receives the raw state holders and changes them directly. Category
        // activation, scrolling and bulk add or remove go through the local functions above.
        PremiumFolderAddChannelsDialogContent(
            allAccounts = allAccounts,
            selectedStates = selectedStates,
            accountFocusRequesters = accountFocusRequesters,
            categoryListController = categoryListController,
            onDismiss = onDismiss,
            selectedAccountState = selectedAccountState,
            scrollCategoriesToTopState = scrollCategoriesToTopState,
            categoriesState = categoriesState,
            loadingState = loadingState,
            categoryAdapter = categoryAdapter,
            selectedCategoryState = selectedCategoryState,
            channelsState = channelsState,
            channelsLoadingState = channelsLoadingState,
            channelsFocusState = channelsFocusState,
            categoryFocusRequester = categoryFocusRequester,
            channelFocusPendingState = channelFocusPendingState,
            focusedChannelState = focusedChannelState,
            allSelected = allSelected,
            selectedIdsState = selectedIdsState,
            channelAdapter = channelAdapter,
            channelListController = channelListController,
            onToggleChannel = onToggleChannel,
            onSelectCategory = { c -> activateCategory(c) },
            onScrollToSelectedCategory = { scrollToSelectedCategory() },
            onAddAllInCategory = { setAllInCategory(true) },
            onRemoveAllInCategory = { setAllInCategory(false) },
            onChannelsFocusChanged = { focused -> setChannelsFocused(focused) },
        )
    }
}
