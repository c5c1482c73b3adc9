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

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter
import com.ralrizo.mertstreamtv.ui.theme.BackgroundColor
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.StateUpdateLambda

@Suppress("UNCHECKED_CAST")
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
    val errorState = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(selectedAccount) {
        loadCategories(
            context = context,
            loading = loadingState,
            categories = categoriesState,
            error = errorState,
            account = selectedAccountState,
        )
    }

    // Remembered outside the effect, so its value carries over between the reruns below.
    val initialFocusDoneState = remember { mutableStateOf(false) }
    // Reruns whenever the category list is replaced, including the empty list set at start.
    LaunchedEffect(categoriesState.value, allAccounts) {
        requestInitialFocus(
            accounts = allAccounts,
            focusedStates = selectedStates,
            controller = categoryListController,
            done = initialFocusDoneState,
            selectedAccount = selectedAccountState,
            requesters = accountFocusRequesters,
            channels = categoriesState,
        )
    }

    // Reloads channels when either the category or the account changes.
    LaunchedEffect(selectedCategoryState.value, selectedAccountState.value) {
        loadStreams(
            context = context,
            loading = channelsLoadingState,
            accountState = selectedAccountState,
            streamsState = channelsState,
            selectedCategory = selectedCategoryState,
        )
    }

    val channelFocusPendingState = remember { mutableStateOf(false) }
    val channelsFocusState = remember { mutableStateOf(false) }
    // channelFocusPendingState is a key, so setting it in activateCategory reruns this focus logic
    // even when the channel list itself did not change.
    LaunchedEffect(channelsState.value, channelsLoadingState.value, channelFocusPendingState.value) {
        AddChannelsCategoryScrollEffect(
            scope = scope,
            trigger = channelFocusPendingState,
            busy = channelsLoadingState,
            channels = channelsState as MutableState<List<*>>,
            controller = categoryListController,
            expanded = channelsFocusState,
            requester = categoryFocusRequester,
        ).invoke(this)
    }

    val channelListController = remember { ChannelListController() }
    val channelAdapter = remember { ChannelListAdapter(context) }
    // Recomputed only when a different account is selected.
    val accountId = remember(selectedAccountState.value) {
        AccountIdentity.identityOf(selectedAccountState.value)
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
        // The channel rows of this account show as selected while their ids are in the set.
        channelAdapter.isSelectedPredicate = StateUpdateLambda(13, selectedIdsState as MutableState<Any?>) as (LiveStream) -> Boolean
        RefreshChannelSelection(
            items = existingItems,
            adapter = channelAdapter,
            accountId = accountId,
            selectedIds = selectedIdsState,
        ).invoke(this)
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
                activateCategory(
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
        // The account strip stands above the content: a click or OK picks the account, whose
        // categories then load; Left and Right step through the accounts.
        Column(modifier = Modifier.background(BackgroundColor.copy(alpha = 0.97f))) {
            if (allAccounts.size > 1) {
                Row(
                    modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    allAccounts.forEachIndexed { index, account ->
                        val isSelected = account == selectedAccountState.value
                        Surface(
                            onClick = AccountMenuSelectAction(
                                account, categoryListController, selectedAccountState as MutableState<Account?>,
                                scrollCategoriesToTopState, categoriesState as MutableState<List<*>>, loadingState,
                            ),
                            modifier = Modifier
                                .height(36.dp)
                                .focusRequester(accountFocusRequesters[index])
                                .onFocusChanged { selectedStates[index].value = it.isFocused }
                                .onKeyEvent(
                                    AddChannelsKeyHandler(
                                        index, accountFocusRequesters, account, categoryListController,
                                        selectedAccountState as MutableState<Account?>, scrollCategoriesToTopState,
                                        categoriesState as MutableState<List<*>>, loadingState,
                                    )
                                ),
                            shape = RoundedCornerShape(8.dp),
                            color = if (isSelected) getThemeColor().copy(alpha = 0.2f) else Color.Transparent,
                            contentColor = if (isSelected) getThemeColor() else Color.White,
                            border = BorderStroke(1.dp, if (selectedStates[index].value) Color.White else Color.White.copy(alpha = 0.1f)),
                        ) {
                            AccountNameLabel(account)
                        }
                    }
                }
            }
            // A channel click adds the channel when it is not in the folder and removes it when
            // it is; the whole-category button adds all, or removes all once all are in.
            PremiumFolderAddChannelsDialogContent(
                categories = categoriesState.value,
                channels = channelsState.value,
                items = existingItems,
                controller = categoryListController,
                onAddClick = onDismiss,
                selectedCategoryState = selectedCategoryState,
                stateB = scrollCategoriesToTopState,
                stateC = channelFocusPendingState,
                stateD = loadingState,
                categoryAdapter = categoryAdapter,
                scope = scope,
                selectionState = selectedCategoryState,
                channelsState = channelsState as MutableState<List<Any>>,
                loadingState = channelsLoadingState,
                pendingState = channelsFocusState,
                focusRequester = categoryFocusRequester,
                selectedState = channelFocusPendingState,
                categoryViewState = scrollCategoriesToTopState,
                isRemove = allSelected,
                highlightState = channelsFocusState,
                channelAdapter = channelAdapter,
                onSelect = { _, _ -> setAllInCategory(true) },
                onToggle = { _, _ -> setAllInCategory(false) },
                channelController = channelListController,
                onItemClick = { channel, _, _ ->
                    val stream = channel as LiveStream
                    val id = stream.streamId?.toString()
                    if (id != null) {
                        val inFolder = id in selectedIdsState.value
                        selectedIdsState.value = if (inFolder) selectedIdsState.value - id else selectedIdsState.value + id
                        channelAdapter.refresh()
                        onToggleChannel(selectedAccountState.value, stream, inFolder)
                    }
                },
            ).Content()
        }
    }
}
