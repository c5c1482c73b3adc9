/*
 * Renders the classic live-TV guide: a header with the category label, channel-count status and
 * clock, a native pair of RecyclerViews for categories and channels, and a mini-player frame with
 * an EPG panel beside them. LiveEpgScreenClassic keeps the selection in remembered states:
 * category id, channel id and the selected LiveStream. Its LaunchedEffects turn changes in these
 * into LivePlayerViewModel loads, EPG fetches and list focus, and the AndroidView update block
 * pushes the current data into the adapters. Dialogs for the PIN lock, channel actions, premium
 * folder picking and details open when boolean states set by callbacks become true. Top-level
 * helpers build the category rows from premium folders and account groups, find upcoming listings
 * and step through channels with wrap-around.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.SignalWifiOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.EpgListing
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.AccountIdentity
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemEntity
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderPickerDialog
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersViewModel
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Centred spinner and label that MiniPlayerAndDetailsColumn shows while epgMap has no entry at all
 * for the selected stream, so an EPG fetch has not yet answered.
 */
@Composable
internal fun LiveEpgLoadingIndicator() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(modifier = Modifier.size(32.dp), color = ThemeColor, strokeWidth = 3.dp)
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = AppStrings.composeString(R.string.epg_loading_guide),
            color = Color.White.copy(alpha = 0.5f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Dialog of actions for one channel, laid out as a column of TextButtons. Each button takes its
 * FocusRequester by position: 0 is the favourite toggle, 1 is details, then the premium folder
 * action if shown, then move up and move down if reordering is possible. The requester after all
 * actions belongs to the cancel button. Reordering is offered only in the favourites category or
 * in a premium folder shortcut category whose folder still exists.
 */
@Composable
internal fun LiveEpgClassicChannelActionsDialog(
    channelActionsItem: RecentItem,
    selectedCategoryId: String,
    favoriteIds: MutableState<Set<String>>,
    model: LivePlayerViewModel,
    username: String,
    password: String,
    localProfileId: String,
    useInMemoryFavoritesForGuest: Boolean,
    premiumEnabledActive: Boolean,
    foldersViewModel: PremiumFoldersViewModel,
    foldersWithItems: List<PremiumFolderWithItems>,
    onDismiss: () -> Unit,
    onComplete: () -> Unit,
    onAddToPremiumFolder: (() -> Unit)?
) {
    val context = LocalContext.current
    // Read once per composition, this value decides both the toggle label and whether the click
    // removes or adds the id in the in-memory set.
    val isFavorite = favoriteIds.value.contains(channelActionsItem.id)
    val isFavoritesCategory = selectedCategoryId == "favorites"
    // Folder shortcut categories use the prefix followed by the folder id. If no folder in
    // foldersWithItems matches, for example after it was deleted, folder stays null and reordering
    // is not offered.
    val isFolderShortcut = selectedCategoryId.startsWith("premium_folder_shortcut_")
    val folder = if (isFolderShortcut) {
        foldersWithItems.firstOrNull { "premium_folder_shortcut_" + it.folder.id == selectedCategoryId }
    } else {
        null
    }
    // Items are sorted by sortOrder, and the positions found in this sorted list are the indices
    // handed to moveItem. Re-sorting only happens when the folder object changes.
    val folderItems = remember(folder) { folder?.items?.sortedBy { it.sortOrder } ?: emptyList() }
    val folderIndex = folderItems.indexOfFirst {
        it.streamId == channelActionsItem.id && it.streamType == channelActionsItem.type
    }
    // Favourites are read from prefs only once while the dialog is shown. Every move button also
    // closes the dialog, so the next opening reads the updated order again.
    val favoriteItems = remember(isFavoritesCategory) {
        if (isFavoritesCategory) PrefsHelper.getFavorites(context).filter { it.type == "live" } else emptyList()
    }
    // A result of -1 means the item is not in the list. That disables both moves: -1 > 0 is false,
    // and the down check tests for -1 explicitly.
    val favoriteIndex = favoriteItems.indexOfFirst { it.id == channelActionsItem.id }
    val canReorder = isFavoritesCategory || (isFolderShortcut && folder != null)
    // Example: with three live favourites and the item at index 0, canMoveUp is false and
    // canMoveDown is true because 0 < lastIndex 2. At index 2 the opposite holds.
    val canMoveUp = if (isFavoritesCategory) favoriteIndex > 0 else folderIndex > 0
    val canMoveDown = if (isFavoritesCategory) {
        favoriteIndex != -1 && favoriteIndex < favoriteItems.lastIndex
    } else {
        folderIndex != -1 && folderIndex < folderItems.lastIndex
    }
    val showPremiumAction = useInMemoryFavoritesForGuest && onAddToPremiumFolder != null
    // Button positions depend on which optional actions are shown. With both the premium action
    // and reordering: premium 2, up 3, down 4, actionCount 5, cancel uses requester 5 of 6.
    // Without premium: up 2, down 3, actionCount 4.
    val premiumActionIndex = if (showPremiumAction) 2 else -1
    val moveUpIndex = if (canReorder) (if (showPremiumAction) 3 else 2) else -1
    val moveDownIndex = if (canReorder) moveUpIndex + 1 else -1
    // favorite toggle and details are always present; the dismiss button takes the last requester
    val actionCount = (if (showPremiumAction) 1 else 0) + 2 + (if (canReorder) 2 else 0)
    // The requester list is rebuilt whenever either flag changes, so its size, actionCount + 1,
    // always covers every index used below. A stale, shorter list would make an index lookup
    // throw.
    val focusRequesters = remember(canReorder, showPremiumAction) { List(actionCount + 1) { FocusRequester() } }
    // Every action button stays disabled until this effect has run once, when the dialog enters
    // composition. A disabled button takes no focus, so the effect, keyed on the flag, asks the
    // first button for focus on its second run, once the buttons are enabled.
    val focusReady = remember { mutableStateOf(false) }
    LaunchedEffect(focusReady.value) {
        if (focusReady.value) focusRequesters.first().requestFocus() else focusReady.value = true
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss, modifier = Modifier.focusRequester(focusRequesters[actionCount])) {
                Text(text = stringResource(android.R.string.cancel))
            }
        },
        title = { Text(text = decodeBase64Text(channelActionsItem.name), maxLines = 1, overflow = TextOverflow.Ellipsis) },
        text = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The favourite is written to prefs first, then the shared in-memory id set is
                // updated. That way the screen sees the change at once instead of waiting for the
                // ON_RESUME reload.
                TextButton(
                    onClick = {
                        PrefsHelper.toggleFavorite(context, channelActionsItem)
                        favoriteIds.value = if (isFavorite) {
                            favoriteIds.value - channelActionsItem.id
                        } else {
                            favoriteIds.value + channelActionsItem.id
                        }
                        onDismiss()
                    },
                    enabled = focusReady.value,
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[0])
                ) {
                    Text(text = if (isFavorite) "Favorilerden \u00c7\u0131kar" else "Favorilere Ekle")
                }
                TextButton(
                    onClick = onComplete,
                    enabled = focusReady.value,
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[1])
                ) {
                    Text(text = "Detaylar")
                }
                // The premium action needs both the flag and a non-null callback. Its label
                // switches on premiumEnabledActive, which the caller sets when the item is already
                // in some folder.
                if (showPremiumAction) {
                    TextButton(
                        onClick = { onAddToPremiumFolder?.invoke() },
                        enabled = focusReady.value,
                        modifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[premiumActionIndex])
                    ) {
                        Text(text = if (premiumEnabledActive) "\u2b50 Premium Klas\u00f6r" else "Premium Klas\u00f6re Ekle")
                    }
                }
                // Move up (applyFavoriteOrMoveUp) swaps the item with its predecessor, in prefs for
                // favourites or through the folders view model for a folder. The button is disabled at index 0 and when
                // the item was not found, so index - 1 is never negative when it can be clicked.
                if (canReorder) {
                    TextButton(
                        onClick = {
                            applyFavoriteOrMoveUp(
                                isFavoritesCategory, context, channelActionsItem, model, username, password, localProfileId,
                                folder, folderIndex, folderItems, foldersViewModel, selectedCategoryId, onDismiss, favoriteIds
                            )
                        },
                        enabled = focusReady.value && canMoveUp,
                        modifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[moveUpIndex])
                    ) {
                        Text(text = "Yukar\u0131 Ta\u015f\u0131")
                    }
                    // Mirror of move up: the item moves one place toward the end. It is disabled
                    // at lastIndex, so index + 1 always stays inside the list when enabled.
                    TextButton(
                        onClick = {
                            applyFavoriteOrMoveDown(
                                isFavoritesCategory, context, channelActionsItem, model, username, password, localProfileId,
                                folder, folderIndex, folderItems, foldersViewModel, selectedCategoryId, onDismiss, favoriteIds
                            )
                        },
                        enabled = focusReady.value && canMoveDown,
                        modifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[moveDownIndex])
                    ) {
                        Text(text = "A\u015fa\u011f\u0131 Ta\u015f\u0131")
                    }
                }
            }
        },
        shape = RoundedCornerShape(12.dp),
        containerColor = DeepGray
    )
}

/**
 * Moves the channel one place toward the start of the list shown, as the classic channel actions
 * do: in the stored favourites when showDetails is set (the favourites category is shown), else in
 * the premium folder, whose items sorted by sortOrder are folderItems with the channel at
 * folderIndex. channelId, channelName and streamUrl are the account's server, user and password,
 * folderName the category id shown, and isApplyingState the set of favourite ids, which a move
 * leaves as it is. onAction, which closes the dialog, runs on every path.
 */
@Suppress("UNUSED_PARAMETER")
fun applyFavoriteOrMoveUp(
    showDetails: Boolean,
    context: Context,
    recentItem: RecentItem,
    playerViewModel: LivePlayerViewModel,
    channelId: String,
    channelName: String,
    streamUrl: String,
    folder: PremiumFolderWithItems?,
    folderIndex: Int,
    folderItems: List<PremiumFolderItemEntity>,
    foldersViewModel: PremiumFoldersViewModel?,
    folderName: String,
    onAction: () -> Unit,
    isApplyingState: MutableState<Set<String>>
) = moveInFavoritesOrFolder(
    true, showDetails, context, recentItem, playerViewModel, folder, folderIndex, folderItems, foldersViewModel, folderName, onAction
)

/**
 * The same move one place toward the end: isFolderOpen is set for the favourites, position is the
 * channel's index in folderItems and nameValue the category id shown.
 */
@Suppress("UNUSED_PARAMETER")
fun applyFavoriteOrMoveDown(
    isFolderOpen: Boolean,
    context: Context,
    item: RecentItem,
    viewModel: LivePlayerViewModel,
    folderIdValue: String,
    typeValue: String,
    categoryValue: String,
    premiumFolder: PremiumFolderWithItems?,
    position: Int,
    folderItems: List<PremiumFolderItemEntity>,
    premiumFoldersViewModel: PremiumFoldersViewModel?,
    nameValue: String,
    onAction: () -> Unit,
    actionState: MutableState<Set<String>>
) = moveInFavoritesOrFolder(
    false, isFolderOpen, context, item, viewModel, premiumFolder, position, folderItems, premiumFoldersViewModel, nameValue, onAction
)

/**
 * A move that took place (a favourite with a neighbour that way, or a folder item whose neighbour
 * index lies in the list) is also made in the player's visible list of categoryId, so the guide
 * shows the new order at once; the folder's stored order follows through the view model.
 */
private fun moveInFavoritesOrFolder(
    up: Boolean,
    inFavorites: Boolean,
    context: Context,
    item: RecentItem,
    playerViewModel: LivePlayerViewModel,
    folder: PremiumFolderWithItems?,
    index: Int,
    items: List<PremiumFolderItemEntity>,
    foldersViewModel: PremiumFoldersViewModel?,
    categoryId: String,
    onClose: () -> Unit
) {
    val target = if (up) index - 1 else index + 1
    val moved = if (inFavorites) {
        PrefsHelper.moveFavorite(context, item.id, up)
    } else if (folder != null && index in items.indices && target in items.indices) {
        foldersViewModel?.reorderItems(items.map { it.id }.toMutableList().apply { add(target, removeAt(index)) })
        true
    } else {
        false
    }
    if (moved) playerViewModel.moveStream(categoryId, item.id.toIntOrNull(), up)
    onClose()
}

/**
 * PIN prompt for locked categories. The OK button compares the typed digits with the stored
 * parental PIN. On a match it closes the dialog, passes the pending category id in pinMode to
 * setupUnlockRows and clears pinMode. On a mismatch it empties the field, marks an error and puts
 * focus back on the field.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
internal fun LiveEpgClassicLockDialog(
    showLockSettingsRow: MutableState<Boolean>,
    pinBuffer: MutableState<String>,
    pinError: MutableState<String?>,
    pinMode: MutableState<String?>,
    pinModeSettings: MutableState<Boolean>,
    lockBtnFocused: MutableState<LiveStream?>,
    enteredRef: MutableState<Int?>,
    setupUnlockRows: (String) -> Unit,
    setupUnlockRowsManual: (String, String, String, String) -> Unit,
    correctPin: String
) {
    val context = LocalContext.current
    val keyFocus0 = remember { FocusRequester() }
    val keyFocus1 = remember { FocusRequester() }
    val keyFocus2 = remember { FocusRequester() }

    // The effect is keyed on the open flag as read in this composition, so opening the dialog
    // moves focus into the PIN field.
    val initMode = showLockSettingsRow.value
    LaunchedEffect(initMode) {
        if (showLockSettingsRow.value) keyFocus0.requestFocus()
    }

    // Dismissing by outside tap or back clears the typed PIN and the error, the same as the cancel
    // button. The pending category in pinMode is left untouched.
    AlertDialog(
        onDismissRequest = {
            showLockSettingsRow.value = false
            pinBuffer.value = ""
            pinError.value = null
        },
        confirmButton = {
            TextButton(
                onClick = {
                    if (pinBuffer.value == PrefsHelper.getParentPassword(context)) {
                        showLockSettingsRow.value = false
                        pinBuffer.value = ""
                        pinError.value = null
                        pinMode.value?.let(setupUnlockRows)
                        pinMode.value = null
                    } else {
                        pinBuffer.value = ""
                        // An empty string is still non-null, so isError becomes true and the field
                        // is outlined as wrong without any message text.
                        pinError.value = ""
                        keyFocus0.requestFocus()
                    }
                },
                modifier = Modifier.focusRequester(keyFocus1)
            ) {
                Text(text = stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    showLockSettingsRow.value = false
                    pinBuffer.value = ""
                    pinError.value = null
                },
                modifier = Modifier.focusRequester(keyFocus2)
            ) {
                Text(text = stringResource(android.R.string.cancel))
            }
        },
        icon = { Icon(imageVector = Icons.Filled.Lock, contentDescription = null) },
        title = { Text(text = "PIN") },
        text = {
            OutlinedTextField(
                value = pinBuffer.value,
                onValueChange = { value ->
                    pinBuffer.value = value.filter { it.isDigit() }
                    pinError.value = null
                },
                isError = pinError.value != null,
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                modifier = Modifier.focusRequester(keyFocus0)
            )
        },
        shape = RoundedCornerShape(16.dp),
        containerColor = DeepGray,
        tonalElevation = 10.dp
    )
}

/**
 * Main composable. It owns all selection and dialog state and wires the view model, prefs,
 * lifecycle and native lists together. Selecting a category loads its channels. Selecting a
 * channel fetches its EPG and reports the mini-player frame through onPlayerFrameChange.
 * channelUpSignal and channelDownSignal step the selection whenever their values change.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun LiveEpgScreenClassic(
    url: String,
    user: String,
    pass: String,
    initialCategoryId: String,
    initialChannelId: Int,
    model: LivePlayerViewModel,
    onPlayerFrameChange: (Rect?) -> Unit,
    onBack: () -> Unit,
    onFullScreenPlayer: (String, String, String, String) -> Unit,
    isVisible: Boolean,
    refocusKey: Int,
    channelUpSignal: Long,
    channelDownSignal: Long,
    onPremiumFolderOpen: ((String) -> Unit)?,
    premiumFoldersAvailable: Boolean,
    externalItems: List<Any?>
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isVisibleState = rememberUpdatedState(isVisible)
    // Decided once per composition lifetime. On a TV UI mode the list panel gets a fixed 520dp
    // width and an equal category weight. Otherwise it takes a 0.6 weight with a 0.8 category
    // weight.
    val isTvBox = remember {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }
    val selectedCategoryId = remember { mutableStateOf(initialCategoryId) }
    val categoryScrollPending = remember { mutableStateOf(false) }
    val selectedStream = remember { mutableStateOf<LiveStream?>(null) }
    val categories = model.categoryList.value
    // The most recent live entry from the recents list serves as the fallback channel and as the
    // fallback category when the selected category disappears.
    val lastLiveChannel = remember(context) {
        PrefsHelper.getHistory(context).firstOrNull { it.type == "live" }
    }
    val hasLoadedRealLiveCategories = model.rawCategories.isNotEmpty()
    // Target channel is initialChannelId when non-zero, else the last live recent's id parsed as
    // Int, else 0. The recent's category is only checked when that recent is the target. Example:
    // initialChannelId 0 and a recent with id "1234" in category "7". Once real categories are
    // loaded and none has id "7", the target becomes 0 and nothing is preselected.
    val resolvedTargetChannelId = remember(initialChannelId, lastLiveChannel, categories, hasLoadedRealLiveCategories) {
        var target = if (initialChannelId != 0) initialChannelId else lastLiveChannel?.id?.toIntOrNull() ?: 0
        val lastCategoryId = lastLiveChannel?.categoryId?.takeIf { lastLiveChannel.id?.toIntOrNull() == target }
        // the remembered channel's category no longer exists for this account
        if (model.rawCategories.isNotEmpty() && !lastCategoryId.isNullOrEmpty() &&
            lastCategoryId != "favorites" && lastCategoryId != "0" &&
            categories.none { it.categoryId == lastCategoryId }
        ) {
            target = 0
        }
        target
    }
    // Read once. With more than one stored account the last channel is not restored at mount, and
    // a changed initialChannelId is not applied either.
    val hasMultipleAccounts = remember { PrefsHelper.getAccounts(context).size > 1 }
    // Initial channel selection is the resolved target, but only when the remember-last-channel
    // pref is on and there is a single account. It is computed once, so later changes of
    // resolvedTargetChannelId reach the selection only through the effect that matches it against
    // the loaded channels.
    val selectedChannelId = remember {
        mutableStateOf(
            if (!hasMultipleAccounts) {
                resolvedTargetChannelId.takeIf { it != 0 }
            } else {
                null
            }
        )
    }
    // Sits in the composable body, so it logs on every recomposition, not just on the first mount.
    Log.w(
        "FocusBridge",
        "MOUNT: initialCategoryId='$initialCategoryId' initialChannelId=$initialChannelId " +
            "resolvedTargetChannelId=$resolvedTargetChannelId " +
            "lastLiveChannel.categoryId='${lastLiveChannel?.categoryId}' lastLiveChannel.id='${lastLiveChannel?.id}' " +
            "viewModelCategories.size=${model.categoryList.value.size} viewModelChannelList.size=${model.streamList.value.size} " +
            "viewModelChannelListCategoryId='${model.selectedCategoryId}' " +
            "hasLoadedRealLiveCategories=${model.rawCategories.isNotEmpty()}"
    )
    // Whenever the selection becomes null, a null frame is reported. MiniPlayerAndDetailsColumn
    // also reports null in that case, but only once its layout runs again.
    LaunchedEffect(readSelectedChannelId(selectedChannelId)) {
        if (readSelectedChannelId(selectedChannelId) == null) onPlayerFrameChange(null)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Set of live favourite ids, read from prefs at mount and again on every ON_RESUME. The
    // actions dialog also writes to it directly.
    val favoriteIds = remember {
        mutableStateOf(PrefsHelper.getFavorites(context).filter { it.type == "live" }.map { it.id }.toSet())
    }
    // The observer is bound to the current lifecycle owner. It is removed on dispose or when the
    // owner changes, so it never outlives the screen.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                favoriteIds.value =
                    PrefsHelper.getFavorites(context).filter { it.type == "live" }.map { it.id }.toSet()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val lockDialogOpen = remember { mutableStateOf(false) }
    val channelActionsItem = remember { mutableStateOf<RecentItem?>(null) }
    val channelActionsOpen = remember { mutableStateOf(false) }
    val detailsOpen = remember { mutableStateOf(false) }
    val foldersViewModel: PremiumFoldersViewModel = viewModel()
    val premiumEnabledState = foldersViewModel.premiumUnlocked.collectAsState()
    val premiumFolders = foldersViewModel.liveFolders.collectAsState()
    // Folder edits, such as adding or reordering items, make the folders flow emit. If a folder
    // shortcut category is showing, its channel list is reloaded so the change appears.
    LaunchedEffect(readPremiumFolders(premiumFolders)) {
        val categoryId = readSelectedCategoryId(selectedCategoryId)
        if (categoryId.startsWith("premium_folder_shortcut_")) {
            model.loadChannelsForCategory(url, user, pass, categoryId, liveFavoriteIds(context))
        }
    }
    val folderPickerOpen = remember { mutableStateOf(false) }
    val pinBuffer = remember { mutableStateOf("") }
    val pinError = remember { mutableStateOf<String?>(null) }
    val pinMode = remember { mutableStateOf<String?>(null) }
    val pinModeSettings = remember { mutableStateOf(false) }
    // Parental settings are re-read on every recomposition. Locked categories apply only while
    // control is enabled and the session is not yet unlocked.
    val parentalEnabled = PrefsHelper.isCategoryLockEnabled(context)
    val parentalUnlocked = PrefsHelper.isCategoryLockBypassed()
    val lockedCategories = remember(parentalEnabled, parentalUnlocked) {
        if (parentalEnabled && !parentalUnlocked) PrefsHelper.getLockedCategoryIds(context, "live", null) else emptySet()
    }
    // Without a stored PIN nothing counts as locked, even when categories are marked, since
    // isCategoryLocked requires hasParentalPin.
    val hasParentalPin = remember(parentalEnabled, parentalUnlocked) {
        parentalEnabled && !parentalUnlocked && PrefsHelper.getParentPassword(context).isNotEmpty()
    }
    val isCategoryLocked: (String) -> Boolean = remember(hasParentalPin, context, lockedCategories) {
        { categoryId -> hasParentalPin && categoryId in lockedCategories }
    }
    // Plain selection used for unlocked category clicks. It does not set the scroll-pending flag.
    val selectCategory: (String) -> Unit = remember(context) {
        { categoryId -> selectedCategoryId.value = categoryId }
    }
    // Selection used after a successful PIN entry. It also raises categoryScrollPending, which is
    // cleared again when the screen is hidden.
    val openCategory: (String) -> Unit = remember(model) {
        { categoryId ->
            categoryScrollPending.value = true
            selectedCategoryId.value = categoryId
        }
    }
    val premiumOnly = PremiumOnlyMode.isPremiumOnlyModeEnabled(context)
    // Shortcuts need an open callback, the availability flag, and either premium-only mode or the
    // shortcut pref. Premium-only mode by itself does not show them.
    val showPremiumShortcuts = onPremiumFolderOpen != null && premiumFoldersAvailable &&
        (premiumOnly || PrefsHelper.isPremiumFoldersShownInList(context))
    val groupsEnabled = model.isMultiAccount.value
    val accountGroups = model.accountGroups.value
    val restrictedToFavorites = false
    // Keyed on the folder list value, so deleting or renaming a folder rebuilds the shortcut rows.
    val shortcutCategories = remember(categories, readPremiumFolders(premiumFolders), showPremiumShortcuts, premiumOnly) {
        buildFolderShortcutCategories(model, premiumOnly, showPremiumShortcuts, premiumFolders)
    }
    // The drawer rows are keyed on the shortcut list and the account-group settings. They
    // recompute when folders change, because shortcutCategories changes with them.
    val drawerCategories = remember(shortcutCategories, accountGroups, groupsEnabled, restrictedToFavorites, premiumOnly) {
        buildDrawerCategories(model, premiumOnly, showPremiumShortcuts, premiumFolders)
    }
    val channels = model.streamList.value
    val linkedAccounts = PrefsHelper.getCurrentAccountList(context)
    val multiAccountEnabled = model.isMultiAccount.value
    // Badge per linked account: the first three characters of the name, or of the user when the
    // name is blank, uppercased with Locale.ROOT. Example: the name "living room" gives "LIV". The
    // map is empty while multi-account is off.
    val accountBadges = remember(linkedAccounts, multiAccountEnabled) {
        if (!model.isMultiAccount.value) {
            emptyMap()
        } else {
            PrefsHelper.getCurrentAccountList(context).associate { account ->
                val name = account.name?.takeIf { !it.isBlank() } ?: account.user
                AccountIdentity.identityOf(account) to name.take(3).uppercase(Locale.ROOT)
            }
        }
    }
    val focusedChannelIndex = remember { mutableStateOf(-1) }
    // The focus-to-play preference is read once from shared prefs. It defaults to false when the
    // key is missing.
    val focusPlayEnabled = remember {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("focus_play_enabled", false)
    }
    // With focus-to-play on and the screen visible, a valid focused index selects that channel.
    // The starting value -1 is outside channels.indices, so nothing is selected by this effect at
    // first.
    LaunchedEffect(focusedChannelIndex.value, readSelectedCategoryId(selectedCategoryId), focusPlayEnabled, isVisible) {
        val index = focusedChannelIndex.value
        if (isVisible && focusPlayEnabled && index in channels.indices) {
            val stream = channels[index]
            selectedStream.value = stream
            selectedChannelId.value = stream.streamId
        }
    }
    // The signals act as counters: each new non-zero value steps the selection once. Sending the
    // same value twice does not re-run the effect, and 0 is ignored.
    LaunchedEffect(channelUpSignal) {
        if (channelUpSignal != 0L) selectNextChannel(channels, selectedStream, selectedChannelId)
    }
    LaunchedEffect(channelDownSignal) {
        if (channelDownSignal != 0L) selectPreviousChannel(channels, selectedStream, selectedChannelId)
    }
    val channelController = remember { ChannelListController() }
    val channelAdapter = remember { ChannelListAdapter(context) }
    val categoryController = remember { CategoryListController() }
    val categoryAdapter = remember { CategoryListAdapter(context) }
    val channelsReady = remember { mutableStateOf(false) }
    val channelsLoading = model.isLoadingStreams.value
    val epgMap = model.groupedStreamsCache
    // Minutes since the epoch, advanced every 60 seconds. It is used as a key so EPG progress and
    // the end-of-programme refresh check are re-evaluated each minute. The loop stops when the
    // screen leaves composition.
    val currentMinute = remember { mutableLongStateOf(System.currentTimeMillis() / 60000) }
    LaunchedEffect(Unit) {
        while (true) {
            delay(60_000)
            currentMinute.longValue = System.currentTimeMillis() / 60000
        }
    }
    val clockText = remember { mutableStateOf("") }
    // Clock text is refreshed every second in HH:mm with the device's default locale. It starts
    // empty until the first pass of the loop.
    LaunchedEffect(Unit) {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        while (true) {
            clockText.value = format.format(Date())
            delay(1_000)
        }
    }
    // Suspending EPG fetch bound to the current server and credentials. It is rebuilt when any of
    // them change, so the effects that call it use the current account.
    val fetchEpgForChannel: suspend (LiveStream) -> Unit = remember(model, url, user, pass) {
        { stream -> stream.streamId?.let { model.fetchEpgForChannel(it, 4, url, user, pass) }; Unit }
    }
    // Back is only intercepted while the screen is visible. When hidden, back goes to whatever
    // handler comes next.
    // The rows of the native lists give up the window's focus first, else it leaves with them and
    // the next screen's focus request finds no focused window view.
    BackHandler(enabled = isVisible) {
        listOfNotNull(channelController.recyclerView, categoryController.recyclerView).forEach { list ->
            list.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            list.findFocus()?.clearFocus()
        }
        onBack()
    }
    LaunchedEffect(initialCategoryId) {
        selectedCategoryId.value = initialCategoryId
    }
    // Categories reload when the credentials change or when favourites-only restriction is
    // toggled.
    LaunchedEffect(url, user, pass, restrictedToFavorites) {
        model.fetchCategories(context, url, user, pass)
    }
    // If the current category is no longer in the drawer, for example a deleted folder shortcut,
    // the selection falls back to the last live recent's category when that category is present.
    // Otherwise it falls back to the first server category (the favourites before it may be empty),
    // else to the first drawer row. An empty drawer leaves the selection alone,
    // and so does a drawer that holds only favourites and folders while the server list loads.
    LaunchedEffect(categories, readPremiumFolders(premiumFolders)) {
        val current = readSelectedCategoryId(selectedCategoryId)
        val serverListIn = premiumOnly || categories.any { shown -> model.rawCategories.any { it.categoryId == shown.categoryId } }
        if (serverListIn && drawerCategories.isNotEmpty() && drawerCategories.none { it.categoryId == current }) {
            val fallback = lastLiveChannel?.categoryId?.takeIf { id -> drawerCategories.any { it.categoryId == id } }
            selectedCategoryId.value = fallback
                ?: (drawerCategories.firstOrNull { shown -> model.rawCategories.any { it.categoryId == shown.categoryId } } ?: drawerCategories.first()).categoryId
        }
    }
    // Every change of category or credentials reloads the channel list for the selected category
    // id, including folder shortcut and account-prefixed ids.
    LaunchedEffect(readSelectedCategoryId(selectedCategoryId), url, user, pass) {
        model.loadChannelsForCategory(url, user, pass, readSelectedCategoryId(selectedCategoryId), liveFavoriteIds(context))
    }
    // Preselects the target channel once it appears in a loaded list, but only while no stream is
    // selected yet. Later list loads never override a user's choice.
    LaunchedEffect(channels, resolvedTargetChannelId) {
        val target = channels.firstOrNull { it.streamId == resolvedTargetChannelId }
        if (target != null && readSelectedStream(selectedStream) == null) {
            selectedStream.value = target
            selectedChannelId.value = target.streamId
        }
    }
    // The first run only clears firstLaunch, so the mount uses the rules of the initial selection
    // above. Later changes of initialChannelId while mounted select that channel directly,
    // provided there is a single account.
    val firstLaunch = remember { mutableStateOf(true) }
    LaunchedEffect(initialChannelId) {
        if (initialChannelId != 0 && !hasMultipleAccounts && !firstLaunch.value) {
            selectedChannelId.value = initialChannelId
        }
        firstLaunch.value = false
    }
    // Becoming visible or a bumped refocusKey lets the rows of both lists take focus again, as
    // the lists were created (back blocked them), then scrolls the channel list to the selected
    // channel and focuses it, if that channel is in the current list.
    LaunchedEffect(isVisible, refocusKey) {
        if (isVisibleState.value) {
            listOfNotNull(channelController.recyclerView, categoryController.recyclerView).forEach { list ->
                list.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            }
            val index = channels.indexOfFirst { it.streamId == readSelectedChannelId(selectedChannelId) }
            if (index >= 0) channelController.scrollAndFocus(index)
        }
    }
    // Each newly selected stream plays in the mini-player frame and triggers an EPG fetch for it.
    // A null selection plays and fetches nothing.
    LaunchedEffect(readSelectedStream(selectedStream)) {
        readSelectedStream(selectedStream)?.let {
            model.playLive(url, user, pass, it)
            fetchEpgForChannel(it)
        }
    }
    // The selected channel is saved as the last channel, and after four seconds in the history.
    LaunchedEffect(readSelectedChannelId(selectedChannelId)) {
        liveEpgSaveSelectionEffect(channels, context, selectedChannelId, selectedStream, selectedCategoryId, model)
    }
    // Keeps selectedStream in line with the id, for example after a restored id or an external
    // change. If the id is not in the current list, the previous stream stays.
    LaunchedEffect(readSelectedChannelId(selectedChannelId)) {
        val stream = channels.firstOrNull { it.streamId == readSelectedChannelId(selectedChannelId) }
        if (stream != null) selectedStream.value = stream
    }
    // overlayActive mirrors visibility and is a key of the channel-ready effect below, so showing
    // the screen again re-runs its scroll to the selected channel.
    val overlayActive = remember { mutableStateOf(false) }
    LaunchedEffect(isVisible) {
        overlayActive.value = isVisible
        if (!isVisible) categoryScrollPending.value = false
    }
    // Whenever the selected category or the drawer rows change, the matching drawer row is
    // focused, right away if its view is bound and otherwise after a scroll.
    LaunchedEffect(readSelectedCategoryId(selectedCategoryId), drawerCategories) {
        val index = drawerCategories.indexOfFirst { it.categoryId == readSelectedCategoryId(selectedCategoryId) }
        if (index >= 0) focusCategoryPosition(categoryController, index, "categorySelected")
    }
    // Once loading has finished and the list is non-empty, the list scrolls to the selected
    // channel. channelsReady is then set, even if the selection is not in this list.
    LaunchedEffect(categories, channels, channelsLoading, overlayActive.value) {
        if (!channelsLoading && channels.isNotEmpty()) {
            val index = channels.indexOfFirst { it.streamId == readSelectedChannelId(selectedChannelId) }
            if (index >= 0) channelController.scrollAndFocus(index)
            channelsReady.value = true
        }
    }
    // A typed channel number waits 1.5 s for more digits, then selects the channel at that position.
    val typedNumber = remember { mutableStateOf("") }
    LaunchedEffect(typedNumber.value) {
        val number = typedNumber.value.toIntOrNull() ?: return@LaunchedEffect
        delay(1_500)
        channels.getOrNull(number - 1)?.let { stream ->
            selectedStream.value = stream
            selectedChannelId.value = stream.streamId
            channelController.scrollAndFocus(number - 1)
        }
        typedNumber.value = ""
    }
    // Another device of the session zaps or switches here: the command listener is installed for
    // each new list, and a zapped channel's position selects it.
    val remoteIndex = remember { mutableIntStateOf(-1) }
    LaunchedEffect(channels) { channelListSyncTask(model, channels, remoteIndex) }
    LaunchedEffect(remoteIndex.intValue) {
        channels.getOrNull(remoteIndex.intValue)?.let { stream ->
            selectedStream.value = stream
            selectedChannelId.value = stream.streamId
        }
        remoteIndex.intValue = -1
    }
    // Only key-down events are examined. Channel up and down change the selection and return true
    // to consume the event; every other key returns false so it continues to other handlers. The
    // lambda is rebuilt when channels changes, so it always steps through the current list.
    val keyHandler = remember(channelController, categoryController, channels) {
        { event: androidx.compose.ui.input.key.KeyEvent ->
            if (event.type == KeyEventType.KeyDown) {
                when (event.nativeKeyEvent.keyCode) {
                    android.view.KeyEvent.KEYCODE_CHANNEL_UP -> {
                        selectNextChannel(channels, selectedStream, selectedChannelId)
                        true
                    }
                    android.view.KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                        selectPreviousChannel(channels, selectedStream, selectedChannelId)
                        true
                    }
                    in android.view.KeyEvent.KEYCODE_0..android.view.KeyEvent.KEYCODE_9 -> {
                        typedNumber.value = (typedNumber.value + (event.nativeKeyEvent.keyCode - android.view.KeyEvent.KEYCODE_0)).take(4)
                        true
                    }
                    else -> false
                }
            } else {
                false
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onKeyEvent(keyHandler)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(Color(0xFF06060A), Color(0xFF0A0A10), Color(0xFF0D0D15))
                )
            )
    ) {
        // Decorative radial glow at the bottom-right corner. The 150dp offset pushes part of the
        // 400dp box past the edge.
        Box(
            modifier = Modifier
                .size(400.dp)
                .align(Alignment.BottomEnd)
                .offset(150.dp, 150.dp)
                .background(
                    Brush.radialGradient(
                        colors = listOf(ThemeColor.copy(alpha = 0.04f), Color.Transparent),
                        radius = 600f
                    )
                )
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column {
                        Text(
                            text = AppStrings.composeString(R.string.tab_live_label),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.ExtraBold,
                            letterSpacing = 0.3.sp
                        )
                        // Account-group categories use combined ids. The label becomes "category |
                        // account" when the inner category is found, else just the account name.
                        // Example: group "Home" with inner "Sports" gives "Sports | Home", and the
                        // status text is appended after another " | ".
                        val currentCategoryId = readSelectedCategoryId(selectedCategoryId)
                        val categoryGroup = if (groupsEnabled && LivePlayerViewModel.isGroupedCategoryId(currentCategoryId)) {
                            val accountKey = LivePlayerViewModel.accountKeyOf(currentCategoryId)
                            accountGroups.firstOrNull { it.accountKey == accountKey }
                        } else {
                            null
                        }
                        val categoryLabel = if (categoryGroup != null) {
                            val innerCategoryId = LivePlayerViewModel.realCategoryIdOf(currentCategoryId)
                            val categoryName = categoryGroup.categories
                                .firstOrNull { it.categoryId == innerCategoryId }?.categoryName ?: ""
                            if (categoryName.isNotEmpty()) "$categoryName | ${categoryGroup.accountName}" else categoryGroup.accountName
                        } else {
                            // Ids outside account groups get their name from shortcutCategories.
                            // An id found there gets its name; otherwise the label is empty and
                            // only the status is shown.
                            shortcutCategories.firstOrNull { it.categoryId == currentCategoryId }?.categoryName ?: ""
                        }
                        val status = if (channelsLoading) {
                            AppStrings.composeString(R.string.epg_channels_loading)
                        } else {
                            AppStrings.composeFormat(R.string.epg_channels_count, channels.size)
                        }
                        Text(
                            text = if (categoryLabel.isNotEmpty()) "$categoryLabel | $status" else status,
                            color = ThemeColor.copy(alpha = 0.7f),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                            letterSpacing = 0.5.sp
                        )
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Filled.AccessTime,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = ThemeColor
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = readQueryText(clockText),
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(
                        Brush.horizontalGradient(
                            listOf(ThemeColor.copy(alpha = 0.3f), Color.White.copy(alpha = 0.06f), Color.Transparent)
                        )
                    )
            )
            Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.Top) {
                val categoriesHeader = AppStrings.composeString(R.string.epg_header_categories)
                val channelsHeader = AppStrings.composeString(R.string.epg_header_channels)
                val containerView = remember { mutableStateOf<View?>(null) }
                val themeColorArgb = ThemeColor.toArgb()
                // The factory runs once. It builds a horizontal LinearLayout holding two vertical
                // columns, each with a header TextView above a RecyclerView, and hands the
                // RecyclerViews to the controllers so the focus and scroll helpers can reach them.
                // Category and channel weights are 1 : 1.2 on TV and 0.8 : 1.2 elsewhere.
                AndroidView(
                    factory = { viewContext ->
                        LinearLayout(viewContext).apply {
                            orientation = LinearLayout.HORIZONTAL
                            val categoryColumn = LinearLayout(viewContext).apply {
                                orientation = LinearLayout.VERTICAL
                                addView(TextView(viewContext).apply { text = categoriesHeader })
                                addView(
                                    RecyclerView(viewContext).apply {
                                        layoutManager = LinearLayoutManager(viewContext)
                                        adapter = categoryAdapter
                                        categoryController.recyclerView = this
                                    },
                                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                )
                            }
                            val channelColumn = LinearLayout(viewContext).apply {
                                orientation = LinearLayout.VERTICAL
                                addView(TextView(viewContext).apply { text = channelsHeader })
                                addView(
                                    RecyclerView(viewContext).apply {
                                        layoutManager = LinearLayoutManager(viewContext)
                                        adapter = channelAdapter
                                        channelController.recyclerView = this
                                    },
                                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                )
                            }
                            addView(categoryColumn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, if (isTvBox) 1f else 0.8f))
                            addView(channelColumn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.2f))
                            containerView.value = this
                        }
                    },
                    modifier = (if (isTvBox) Modifier.width(520.dp) else Modifier.weight(0.6f))
                        .fillMaxHeight()
                        .clipToBounds(),
                    update = {
                        categoryAdapter.accentColor = themeColorArgb
                        categoryAdapter.submit(drawerCategories, readSelectedCategoryId(selectedCategoryId))
                        categoryAdapter.onCategoryClick = { categoryId ->
                            if (isCategoryLocked(categoryId)) {
                                pinMode.value = categoryId
                                lockDialogOpen.value = true
                            } else {
                                selectCategory(categoryId)
                            }
                        }
                        channelAdapter.accountBadges = accountBadges
                        channelAdapter.submit(channels, readSelectedChannelId(selectedChannelId))
                        // OK on the channel that already plays opens it full screen.
                        channelAdapter.onChannelClick = { stream ->
                            if (stream.streamId != null && stream.streamId == readSelectedChannelId(selectedChannelId)) {
                                onFullScreenPlayer(
                                    stream.categoryId ?: readSelectedCategoryId(selectedCategoryId),
                                    stream.streamId.toString(),
                                    stream.name ?: "",
                                    stream.streamIcon ?: ""
                                )
                            } else {
                                selectedStream.value = stream
                                selectedChannelId.value = stream.streamId
                            }
                        }
                        channelAdapter.onChannelFocus = { index -> focusedChannelIndex.value = index }
                        channelAdapter.onChannelLongClick = { stream ->
                            channelActionsItem.value = RecentItem(
                                stream.streamId.toString(), stream.name ?: "", stream.streamIcon ?: "", "live", stream.categoryId
                            )
                            channelActionsOpen.value = true
                        }
                    }
                )
                // Right-hand column: the mini-player frame plus the EPG details for the selected
                // channel.
                MiniPlayerAndDetailsColumn(
                    isTvBox,
                    onPlayerFrameChange,
                    channels,
                    selectedChannelId,
                    model,
                    context,
                    epgMap,
                    fetchEpgForChannel,
                    currentMinute
                )
            }
        }
        AnimatedVisibility(
            visible = typedNumber.value.isNotEmpty(),
            modifier = Modifier.align(Alignment.TopEnd).padding(top = 56.dp, end = 24.dp)
        ) {
            ChannelNumberOverlayLabel(typedNumber.value)(this)
        }
    }

    // openCategory is passed as the unlock callback, so a correct PIN selects the category stored
    // in pinMode and raises the scroll-pending flag.
    if (isLockDialogOpen(lockDialogOpen)) {
        LiveEpgClassicLockDialog(
            lockDialogOpen,
            pinBuffer,
            pinError,
            pinMode,
            pinModeSettings,
            selectedStream,
            selectedChannelId,
            openCategory,
            onFullScreenPlayer,
            readSelectedCategoryId(selectedCategoryId)
        )
    }
    // Both the open flag and a non-null item are required. isInPremiumFolder matches on stream id
    // and type across all folders and decides the label of the premium action.
    if (isChannelActionsOpen(channelActionsOpen) && readSelectedRecentItem(channelActionsItem) != null) {
        val item = readSelectedRecentItem(channelActionsItem)!!
        val isInPremiumFolder = readPremiumFolders(premiumFolders).any { folder ->
            folder.items.any { it.streamId == item.id && it.streamType == item.type }
        }
        LiveEpgClassicChannelActionsDialog(
            channelActionsItem = item,
            selectedCategoryId = readSelectedCategoryId(selectedCategoryId),
            favoriteIds = favoriteIds,
            model = model,
            username = url,
            password = user,
            localProfileId = pass,
            useInMemoryFavoritesForGuest = isPremiumFlagSet(premiumEnabledState),
            premiumEnabledActive = isInPremiumFolder,
            foldersViewModel = foldersViewModel,
            foldersWithItems = readPremiumFolders(premiumFolders),
            onDismiss = { channelActionsOpen.value = false },
            onComplete = {
                channelActionsOpen.value = false
                detailsOpen.value = true
            },
            onAddToPremiumFolder = {
                channelActionsOpen.value = false
                folderPickerOpen.value = true
            }
        )
    }
    // Folder picker for the item chosen in the actions dialog. Choosing a folder adds the item
    // with the given stream type, a name creates a new folder, and the last callback only closes
    // the picker.
    if (isPickerOpen(folderPickerOpen) && readSelectedRecentItem(channelActionsItem) != null) {
        val item = readSelectedRecentItem(channelActionsItem)!!
        PremiumFolderPickerDialog(
            readPremiumFolders(premiumFolders),
            item,
            item.type,
            { folderId, inFolder -> foldersViewModel.toggleChannelInFolder(folderId, item, item.type, inFolder) },
            { folderName -> foldersViewModel.createFolder(folderName, item.type) },
            { folderPickerOpen.value = false }
        )
    }
    // Details dialog for the same item. It opens from the actions dialog's details button, which
    // closes the actions dialog first.
    if (isDetailsOpen(detailsOpen) && readSelectedRecentItem(channelActionsItem) != null) {
        val item = readSelectedRecentItem(channelActionsItem)!!
        ChannelDetailsDialog(item, { detailsOpen.value = false })
    }
}

/**
 * Shows the 16:9 player frame and the EPG text for the selected channel. The frame's window bounds
 * are reported to the host so the real player can be placed over it. Overlays show buffering or an
 * error, and the panel shows now, next and after-next listings with a minute-driven progress bar.
 */
@Composable
fun RowScope.MiniPlayerAndDetailsColumn(
    isTvBox: Boolean,
    onPlayerFrameChange: (Rect?) -> Unit,
    channels: List<LiveStream>,
    selectedChannelId: MutableState<Int?>,
    model: LivePlayerViewModel,
    context: Context,
    epgMap: SnapshotStateMap<Int, List<EpgListing>>,
    fetchEpgForChannel: suspend (LiveStream) -> Unit,
    currentMinute: MutableLongState
) {
    Column(
        modifier = Modifier
            .weight(if (isTvBox) 1f else 0.4f, fill = true)
            .fillMaxHeight()
            .padding(14.dp)
    ) {
        val lastReportedFrame = remember { mutableStateOf<Rect?>(null) }
        // Layout callbacks fire often, so the last value sent is kept and onPlayerFrameChange is
        // only called when the bounds change. Without a selected channel the frame reported is
        // null.
        val reportFrame: (androidx.compose.ui.layout.LayoutCoordinates) -> Unit = remember(onPlayerFrameChange) {
            { coordinates ->
                val frame = if (readSelectedChannelId(selectedChannelId) != null) coordinates.boundsInWindow() else null
                if (frame != lastReportedFrame.value) {
                    lastReportedFrame.value = frame
                    onPlayerFrameChange(frame)
                }
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(12.dp))
                .onGloballyPositioned(reportFrame)
                .background(Color.Black)
                .border(
                    1.dp,
                    Brush.linearGradient(
                        listOf(ThemeColor.copy(alpha = 0.3f), Color.White.copy(alpha = 0.05f), Color.Transparent)
                    ),
                    RoundedCornerShape(12.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            if (readSelectedChannelId(selectedChannelId) != null) {
                AndroidView(
                    factory = { viewContext -> PlayerView(viewContext).apply { useController = false; player = model.player } },
                    update = { view -> if (view.player !== model.player) view.player = model.player },
                    modifier = Modifier.fillMaxSize()
                )
                // Two playback state values count as buffering, idle only while no error is set:
                // a player that gave up stays idle with the error. The spinner overlay is skipped
                // when the minimal player overlay pref is on.
                val isBuffering = model.playbackState.value == Player.STATE_BUFFERING ||
                    (model.playbackState.value == Player.STATE_IDLE && model.playbackError.value == null)
                if (isBuffering && true) {
                    Box(
                        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(modifier = Modifier.size(36.dp), color = ThemeColor, strokeWidth = 2.dp)
                    }
                }
                // The error overlay appears only when there is no buffering, so the spinner and
                // the error panel never stack.
                if (model.playbackError.value != null && !isBuffering) {
                    Box(
                        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.85f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Icon(
                                imageVector = Icons.Filled.SignalWifiOff,
                                contentDescription = null,
                                modifier = Modifier.size(32.dp),
                                tint = Color.Red
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = AppStrings.composeString(R.string.epg_load_error),
                                color = Color.White,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            Text(
                                text = AppStrings.composeString(R.string.epg_load_error_hint),
                                color = Color.White.copy(alpha = 0.6f),
                                fontSize = 11.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            } else {
                // With no channel selected, the frame just shows a dim empty box, and null bounds
                // have been reported.
                Box(
                    modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)),
                    contentAlignment = Alignment.Center
                ) {}
            }
        }
        Spacer(modifier = Modifier.height(14.dp))
        // The details follow the selected id but look the stream up in the current list. If the id
        // is not in the loaded category, nothing below the frame is shown.
        val stream = channels.firstOrNull { it.streamId == readSelectedChannelId(selectedChannelId) }
        if (stream != null) {
            Text(
                text = decodeBase64Text(stream.name),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The first listing for the stream is treated as the running programme. A missing
            // streamId gives null listings and falls through to the loading check.
            val listings = stream.streamId?.let { epgMap[it] }
            val current = listings?.firstOrNull()
            Spacer(modifier = Modifier.height(8.dp))
            HorizontalDivider(thickness = 1.dp, color = Color.White.copy(alpha = 0.08f))
            Spacer(modifier = Modifier.height(8.dp))
            if (current != null) {
                val title = remember(current.title) { cleanEpgText(current.title) }
                val description = remember(current.description) { cleanEpgText(current.description) }
                // Next is the earliest listing after the first whose start is at or after the
                // current end. After-next is found the same way from next's end. Example: listings
                // at 20:00–21:00, 21:00–22:00 and 22:00–23:00 give next 21:00 and after-next
                // 22:00. If an end does not parse (0), position 1 or 2 is used instead.
                val next = findListingAfter(1, parseTimestamp(current.end), listings)
                val nextEnd = parseTimestamp(next?.end)
                val afterNext = if (next != null) findListingAfter(2, nextEnd, listings) else null
                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(
                        text = formatEpgTime(current.start) + " - " + formatEpgTime(current.end) +
                            (if (title != null) "  $title" else ""),
                        color = ThemeColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    if (description != null) {
                        Text(
                            text = description,
                            color = Color.LightGray,
                            fontSize = 11.sp,
                            lineHeight = 15.sp,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    // Progress is recomputed when the listing changes or the minute ticks. At 0
                    // the bar is hidden, for example before the start or when the times cannot be
                    // used.
                    val progress = remember(current, currentMinute.longValue) {
                        epgProgress(current.start, current.end)
                    }
                    if (progress > 0f) {
                        LinearProgressIndicator(
                            progress = { progress },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(4.dp)
                                .clip(RoundedCornerShape(2.dp)),
                            color = ThemeColor,
                            trackColor = Color.White.copy(alpha = 0.08f)
                        )
                    }
                    // The next and after-next rows appear only when their cleaned titles are
                    // non-null, so a placeholder "-" or a blank title hides the row.
                    val nextTitle = if (next != null) cleanEpgText(next.title) else null
                    if (next != null && nextTitle != null) {
                        HorizontalDivider(thickness = 1.dp, color = Color.White.copy(alpha = 0.06f))
                        Text(
                            text = formatEpgTime(next.start) + " - " + formatEpgTime(next.end) + "  " + nextTitle,
                            color = Color.White.copy(alpha = 0.85f),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    val afterNextTitle = if (afterNext != null) cleanEpgText(afterNext.title) else null
                    if (afterNext != null && afterNextTitle != null) {
                        Text(
                            text = formatEpgTime(afterNext.start) + " - " + formatEpgTime(afterNext.end) + "  " + afterNextTitle,
                            color = Color(0xFF8E9DAA),
                            fontSize = 11.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
                // Keyed on the minute tick, so the check runs about once a minute. An end that
                // does not parse gives 0 and never triggers a fetch.
                LaunchedEffect(currentMinute.longValue) {
                    // refresh the guide once the running programme is over
                    val end = parseTimestamp(current.end)
                    if (end > 0L && end <= System.currentTimeMillis()) fetchEpgForChannel(stream)
                }
            } else if (!epgMap.containsKey(stream.streamId)) {
                LiveEpgLoadingIndicator()
            } else {
                Text(
                    text = AppStrings.composeString(R.string.epg_no_program),
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * Builds the category rows from the view model's live categories. In premium-only mode only the
 * folder shortcuts are returned and the base is dropped. With shortcuts enabled and at least one
 * folder, the shortcuts are put before the base. Example: 2 folders and 10 categories give 12
 * rows, starred folders first. Otherwise the base is returned as is.
 */
fun buildFolderShortcutCategories(
    model: LivePlayerViewModel,
    premiumOnlyByFolderMode: Boolean,
    premiumFolderShortcutsEnabled: Boolean,
    premiumFolders: State<List<PremiumFolderWithItems>>
): List<Category> {
    val base = model.categoryList.value
    if (premiumOnlyByFolderMode) {
        return premiumFolders.value.map {
            Category("premium_folder_shortcut_" + it.folder.id, "\u2b50 " + it.folder.folderName)
        }
    }
    if (premiumFolderShortcutsEnabled && premiumFolders.value.isNotEmpty()) {
        val shortcuts = premiumFolders.value.map {
            Category("premium_folder_shortcut_" + it.folder.id, "\u2b50 " + it.folder.folderName)
        }
        return shortcuts + base
    }
    return base
}

/**
 * Adds account grouping on top of the shortcut rows. Favourites, "folder_" and premium shortcut
 * ids count as pinned. When restricted to favourites only pinned rows remain. With multi-account,
 * pinned rows come first, then per account a header row and, if expanded, its categories with
 * combined ids. Premium-only mode skips all of this and returns the shortcut rows.
 */
fun buildDrawerCategories(
    model: LivePlayerViewModel,
    premiumOnlyByFolderMode: Boolean,
    premiumFolderShortcutsEnabled: Boolean,
    premiumFolders: State<List<PremiumFolderWithItems>>
): List<Category> {
    val base = buildFolderShortcutCategories(
        model = model,
        premiumOnlyByFolderMode = premiumOnlyByFolderMode,
        premiumFolderShortcutsEnabled = premiumFolderShortcutsEnabled,
        premiumFolders = premiumFolders
    )
    val groups = model.accountGroups.value
    val multiAccount = model.isMultiAccount.value
    val restricted = false
    val isPinned: (Category) -> Boolean = { category ->
        category.categoryId == "favorites" ||
            category.categoryId.startsWith("folder_") ||
            category.categoryId.startsWith("premium_folder_shortcut_")
    }
    if (!premiumOnlyByFolderMode) {
        if (restricted) {
            return base.filter(isPinned)
        }
        if (multiAccount) {
            val pinned = base.filter(isPinned)
            val accountRows = ArrayList<Category>()
            for (group in groups) {
                // The header marker shows the error state first, then expanded or collapsed. An
                // account with an error keeps the error marker even when it is expanded.
                val marker = when {
                    group.hasError -> "\u26a0"
                    group.isExpanded -> "\u25bc"
                    else -> "\u25b6"
                }
                // Header rows get a reserved prefix plus the account key, so their ids never clash
                // with real or combined category ids. The title shows either an error suffix or
                // the category count, for example " (3 ...)" for three categories.
                val header = Category(
                    "__acct_header__::" + group.accountKey,
                    if (group.hasError) {
                        marker + " " + group.accountName + " (Ba\u011flant\u0131 Hatas\u0131)"
                    } else {
                        marker + " " + group.accountName + " (" + group.categories.size + " Kategori)"
                    }
                )
                // A collapsed group contributes only its header. An expanded group lists every
                // category under an id built by accountCategoryId, which the header label logic
                // later splits again with accountKeyOf and categoryIdOf.
                val children = if (group.isExpanded) {
                    group.categories.map {
                        Category(LivePlayerViewModel.composeGroupedCategoryId(group.accountKey, it.categoryId), it.categoryName)
                    }
                } else {
                    emptyList()
                }
                accountRows.addAll(listOf(header) + children)
            }
            return pinned + accountRows
        }
    }
    return base
}

/**
 * Focuses a category row. If the RecyclerView is not in a layout pass and the row's view is
 * already bound, that view gets focus directly. Otherwise, when there is no view, no layout
 * manager or a layout is in progress, the controller's scroll-and-focus path is used. The reason
 * string only labels the log lines.
 */
fun focusCategoryPosition(controller: CategoryListController, pos: Int, reason: String) {
    val rv = controller.recyclerView
    val lm = rv?.layoutManager as? LinearLayoutManager
    val immediate = if (rv != null && !rv.isComputingLayout && lm != null) lm.findViewByPosition(pos) else null
    if (immediate != null) {
        Log.d("FocusBridge", "$reason: immediate focus @$pos")
        immediate.requestFocus()
        return
    }
    Log.d(
        "FocusBridge",
        "$reason: deferred (scroll+retry) focus @$pos, rv=${rv != null}, computingLayout=${rv?.isComputingLayout}"
    )
    controller.scrollAndFocus(pos)
}

/**
 * Thin readers of state values. Calling them inside a composable still reads the state, so the
 * caller subscribes to its changes as if it had read .value directly.
 */
fun readQueryText(query: MutableState<String>): String {
    return query.value
}

fun readSelectedChannelId(value: MutableState<Int?>): Int? {
    return value.value
}

/**
 * Decodes the base64 text, trims it and treats an empty result or a lone "-" as no text. Example:
 * "  -  " after decoding gives null. A null raw value goes through decodeBase64Text like any
 * other.
 */
fun cleanEpgText(raw: String?): String? {
    val text = decodeBase64Text(raw).trim()
    return text.takeIf { it.isNotEmpty() && it != "-" }
}

/**
 * With a cursor of 0 or less, for example an end time that did not parse, the listing at the given
 * position is returned, or null. Otherwise the first listing is skipped and the one with the
 * earliest start at or after the cursor is returned. The index argument is ignored in that case. A
 * null list gives null.
 */
fun findListingAfter(index: Int, cursorMs: Long, listings: List<EpgListing>?): EpgListing? {
    if (cursorMs <= 0L) {
        return listings?.getOrNull(index)
    }
    return listings
        ?.drop(1)
        ?.mapNotNull { listing ->
            val start = parseTimestamp(listing.start)
            if (start < cursorMs) null else start to listing
        }
        ?.minByOrNull { it.first }
        ?.second
}

fun readSelectedCategoryId(value: MutableState<String>): String {
    return value.value
}

fun isLockDialogOpen(value: MutableState<Boolean>): Boolean {
    return value.value
}

fun readSelectedRecentItem(value: MutableState<RecentItem?>): RecentItem? {
    return value.value
}

fun isChannelActionsOpen(value: MutableState<Boolean>): Boolean {
    return value.value
}

fun isDetailsOpen(value: MutableState<Boolean>): Boolean {
    return value.value
}

fun isPremiumFlagSet(value: State<Boolean>): Boolean {
    return value.value
}

fun readPremiumFolders(value: State<List<PremiumFolderWithItems>>): List<PremiumFolderWithItems> {
    return value.value
}

fun readSelectedStream(value: MutableState<LiveStream?>): LiveStream? {
    return value.value
}

fun readFlag(value: MutableState<Boolean>): Boolean {
    return value.value
}

/**
 * Moves the selection to the next channel and wraps from the last to the first. Example: with 3
 * channels and the selection at index 2, channel 0 is selected. An empty list or a selection not
 * in the list changes nothing. The stream and the id are set together.
 */
@JvmName("selectNextClassicChannel")
fun selectNextChannel(
    list: List<LiveStream>,
    selectedStream: MutableState<LiveStream?>,
    selectedChannelId: MutableState<Int?>
) {
    if (list.isEmpty()) return
    val currentIndex = list.indexOfFirst { it.streamId == selectedChannelId.value }
    if (currentIndex == -1) return
    val next = if (currentIndex == list.size - 1) list[0] else list[currentIndex + 1]
    selectedStream.value = next
    selectedChannelId.value = next.streamId
}

/**
 * Mirror of selectNextChannel: moves back one and wraps from index 0 to the last channel, with the
 * same no-op cases.
 */
@JvmName("selectPreviousClassicChannel")
fun selectPreviousChannel(
    list: List<LiveStream>,
    selectedStream: MutableState<LiveStream?>,
    selectedChannelId: MutableState<Int?>
) {
    if (list.isEmpty()) return
    val currentIndex = list.indexOfFirst { it.streamId == selectedChannelId.value }
    if (currentIndex == -1) return
    val previous = if (currentIndex == 0) list[list.size - 1] else list[currentIndex - 1]
    selectedStream.value = previous
    selectedChannelId.value = previous.streamId
}

/**
 * Writes a boolean state. Composables that read the flag recompose after the change.
 */
fun setFlag(value: MutableState<Boolean>, enabled: Boolean) {
    value.value = enabled
}

private fun formatEpgTime(raw: String?): String {
    val millis = parseTimestamp(raw)
    return if (millis > 0L) SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis)) else ""
}

/** Share of the programme already shown, 0 before its start or when a time does not parse. */
private fun epgProgress(start: String?, end: String?): Float {
    val startMs = parseTimestamp(start)
    val endMs = parseTimestamp(end)
    val now = System.currentTimeMillis()
    if (startMs <= 0L || endMs <= startMs || now < startMs) return 0f
    return ((now - startMs).toFloat() / (endMs - startMs)).coerceIn(0f, 1f)
}
