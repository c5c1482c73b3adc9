/*
 * Builds the full-screen live TV screen: a player surface tied to a selected channel, plus key,
 * tap and back handling that steps through channels. It also draws overlays for the category and
 * channel panel, channel history, an options bar, an info bar and several dialogs. LiveEpgScreen
 * holds nearly all state as remembered MutableState values and passes them down to
 * LiveEpgPanelContent and the dialog composables, which write back into those same objects.
 * Picking a category loads its channels through the view model, changing currentStream plays it
 * and fetches its EPG, and changing selectedChannelId loads the short EPG and records the previous
 * channel. Top-level helpers step through channels with wrap-around, restart four-second auto-hide
 * timers and read state holders.
 */
@file:JvmName("LiveEpgScreenKt")

package com.ralrizo.mertstreamtv.ui.theme

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FolderSpecial
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SignalWifiOff
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.MainActivity
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.model.hasCatchup
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderPickerDialog
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.StatsForNerdsPrefsListener

/**
 * Shows actions for a RecentItem as a column of icon buttons: favorite toggle, info, an optional
 * folder button and, only when s4 is "favorites", move up and move down. Focus slots are assigned
 * so the indices stay contiguous. In the favorites category with the folder option, folder is 2,
 * up is 3, down is 4 and cancel is 5. Without the folder option, up is 2, down is 3 and cancel is
 * 4. Outside favorites only slots 0, 1 and the cancel slot exist.
 */
@Composable
fun LiveEpgChannelActionsDialog(
    item: RecentItem,
    s4: String,
    selection: MutableState<Boolean>,
    historyIndex: MutableState<Boolean>,
    favoriteIds: MutableState<Set<String>>,
    model: LivePlayerViewModel,
    s1: String,
    s2: String,
    s3: String,
    prefs: Boolean,
    isFav: Boolean,
    onRecordingTimerRequested: (() -> Unit)?,
    selectedItem: MutableState<RecentItem?>,
    lockItem: MutableState<RecentItem?>
) {
    val context = LocalContext.current
    // Read once per composition from favoriteIds, so the heart tint and the direction of the
    // toggle below both use the set as it stood when the dialog last composed.
    val isFavorite = favoriteIds.value.contains(item.id)
    val isFavoritesCategory = s4 == "favorites"
    // The folder button needs both prefs true and a non-null callback. The screen passes its
    // premium state as prefs and its in-any-folder check as isFav, which only tints that icon.
    val hasFolderOption = prefs && onRecordingTimerRequested != null
    val folderIndex = if (hasFolderOption) 2 else -1
    val moveUpIndex = if (isFavoritesCategory) {
        if (hasFolderOption) 3 else 2
    } else {
        -1
    }
    val moveDownIndex = if (isFavoritesCategory) moveUpIndex + 1 else -1
    // Counts favorite and info (2), plus 1 for the folder button and 2 for the move buttons. For
    // example, favorites with the folder option gives 1 + 2 + 2 = 5 options, and the cancel button
    // takes slot 5.
    val optionCount = (if (hasFolderOption) 1 else 0) + 2 + (if (isFavoritesCategory) 2 else 0)
    // One focus target per option plus the close button
    val focusRequesters = remember(isFavoritesCategory, hasFolderOption) {
        // The list is rebuilt only when the two remember keys change, and optionCount depends only
        // on those same two flags, so its size always matches the indices computed above.
        val requesters = ArrayList<FocusRequester>(optionCount + 1)
        for (index in 0 until optionCount + 1) {
            requesters.add(FocusRequester())
        }
        requesters
    }
    val initialFocusApplied = remember { mutableStateOf(false) }
    // Runs once when the dialog enters composition and sends focus to the favorite button, so a
    // D-pad user starts on the first option.
    LaunchedEffect(Unit) {
        focusRequesters.firstOrNull()?.requestFocus()
        initialFocusApplied.value = true
    }
    // Dismissing only clears selection. The caller's showActions flag, passed in as selection, is
    // what removes the dialog from composition.
    AlertDialog(
        onDismissRequest = { selection.value = false },
        confirmButton = {},
        dismissButton = {
            TextButton(
                onClick = { selection.value = false },
                modifier = Modifier.focusRequester(focusRequesters[optionCount])
            ) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = {
            Text(item.name.orEmpty(), color = Color.White, fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The first commit's action rows: watch, and the parental lock, which hands the
                // item to lockItem for the password. Down from the lock row reaches the favourite
                // button below, which stands for the rows' own favourite entry.
                val rowRequesters = remember { listOf(FocusRequester(), FocusRequester(), focusRequesters[0]) }
                liveEpgChannelActionsDialogContent(
                    rowRequesters, context, item, remember { mutableStateOf(null) }, s4, model, s1, s2, s3,
                    selectedItem, lockItem, 2, 2, false, {}, false, 2, selection,
                    model.currentStreamUrl.value == UrlUtils.buildLiveUrl(s1, s2, s3, item.id), isFavorite
                )()
                // The local set is updated before PrefsHelper persists the change, so heart icons
                // elsewhere on the screen change at once. Removing uses minus and adding uses
                // plus, so adding an id that is already there still leaves one entry. The dialog
                // then closes.
                TextButton(
                    onClick = {
                        favoriteIds.value = if (isFavorite) favoriteIds.value - item.id else favoriteIds.value + item.id
                        PrefsHelper.toggleFavorite(context, item)
                        selection.value = false
                    },
                    modifier = Modifier.focusRequester(focusRequesters[0])
                ) {
                    Icon(Icons.Default.Favorite, contentDescription = null, tint = if (isFavorite) AccentColor else Color.White)
                }
                // Closes this dialog, then sets historyIndex. The screen passes its showItemInfo
                // flag here, which opens RecentItemInfoDialog for the same item.
                TextButton(
                    onClick = {
                        selection.value = false
                        historyIndex.value = true
                    },
                    modifier = Modifier.focusRequester(focusRequesters[1])
                ) {
                    Icon(Icons.Default.Info, contentDescription = null, tint = Color.White)
                }
                if (hasFolderOption) {
                    // This button does not close the dialog itself. The screen's callback sets
                    // showActions to false and opens the folder picker.
                    TextButton(
                        onClick = { onRecordingTimerRequested?.invoke() },
                        modifier = Modifier.focusRequester(focusRequesters[folderIndex])
                    ) {
                        Icon(Icons.Default.FolderSpecial, contentDescription = null, tint = if (isFav) AccentColor else Color.White)
                    }
                }
                if (isFavoritesCategory) {
                    // Move up and move down pass -1 and +1 to PrefsHelper.moveFavorite and leave
                    // the dialog open, so the same item can be moved several steps in a row.
                    TextButton(
                        onClick = { PrefsHelper.moveFavorite(context, item.id, true) },
                        modifier = Modifier.focusRequester(focusRequesters[moveUpIndex])
                    ) {
                        Icon(Icons.Default.KeyboardArrowUp, contentDescription = null, tint = Color.White)
                    }
                    TextButton(
                        onClick = { PrefsHelper.moveFavorite(context, item.id, false) },
                        modifier = Modifier.focusRequester(focusRequesters[moveDownIndex])
                    ) {
                        Icon(Icons.Default.KeyboardArrowDown, contentDescription = null, tint = Color.White)
                    }
                }
            }
        },
        shape = RoundedCornerShape(12.dp),
        containerColor = DialogBackgroundColor
    )
}

/**
 * Asks for the parental PIN before a locked category or stream is opened. On success the pending
 * stream goes into currentStream and its id into selectedChannelId, the browsed category id goes
 * into epgCategoryId, and panelVisible is set to false.
 */
@Composable
fun LiveEpgLockDialog(
    showLockDialog: MutableState<Boolean>,
    pinInput: MutableState<String>,
    lockedCategoryId: MutableState<String?>,
    pendingStream: MutableState<LiveStream?>,
    showChangePin: MutableState<Boolean>,
    currentStream: MutableState<LiveStream?>,
    selectedChannelId: MutableState<Int?>,
    epgCategoryId: MutableState<String>,
    selectedCategoryId: String,
    panelVisible: MutableState<Boolean>,
    onPinAccepted: (String) -> Unit,
    pinFocusRequester: FocusRequester,
    confirmFocusRequester: FocusRequester,
    cancelFocusRequester: FocusRequester
) {
    val context = LocalContext.current
    // Keyed on the visibility flag, so focus moves into the PIN field each time the flag turns
    // true. The screen composes this dialog only while that flag is true.
    LaunchedEffect(showLockDialog.value) {
        if (showLockDialog.value) {
            pinFocusRequester.requestFocus()
        }
    }
    // Dismissing and Cancel both clear the typed PIN, the pending category and the pending
    // stream.
    AlertDialog(
        onDismissRequest = {
            showLockDialog.value = false
            pinInput.value = ""
            lockedCategoryId.value = null
            pendingStream.value = null
        },
        confirmButton = {
            TextButton(
                onClick = {
                    if (pinInput.value == PrefsHelper.getParentPassword(context)) {
                        // On a matching PIN, the pending stream is applied first and the pending
                        // category is passed to onPinAccepted second. Only after that are the
                        // dialog flag, the typed PIN and both pending values cleared, because
                        // clearing them earlier would lose the values being applied.
                        val stream = pendingStream.value
                        if (stream != null) {
                            currentStream.value = stream
                            selectedChannelId.value = stream.streamId
                            epgCategoryId.value = selectedCategoryId
                            panelVisible.value = false
                        }
                        // When no category is pending, let skips onPinAccepted, so unlocking only a
                        // stream keeps the category being browsed.
                        lockedCategoryId.value?.let(onPinAccepted)
                        showLockDialog.value = false
                        pinInput.value = ""
                        lockedCategoryId.value = null
                        pendingStream.value = null
                    } else {
                        // On a wrong PIN the field is emptied and refocused, and the dialog stays
                        // open for another try.
                        pinInput.value = ""
                        pinFocusRequester.requestFocus()
                    }
                },
                modifier = Modifier.focusRequester(confirmFocusRequester)
            ) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    showLockDialog.value = false
                    pinInput.value = ""
                    lockedCategoryId.value = null
                    pendingStream.value = null
                },
                modifier = Modifier.focusRequester(cancelFocusRequester)
            ) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        icon = { Icon(Icons.Default.Lock, contentDescription = null, tint = AccentColor) },
        title = { Text("PIN", color = Color.White) },
        text = {
            OutlinedTextField(
                value = pinInput.value,
                onValueChange = { value -> pinInput.value = value.filter { it.isDigit() } },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.focusRequester(pinFocusRequester)
            )
        },
        shape = RoundedCornerShape(16.dp),
        containerColor = DialogBackgroundColor,
        tonalElevation = 10.dp
    )
}

/**
 * Draws the left panel over the player: an optional side menu column, and a rounded box holding
 * the category list and a RecyclerView area for channels. The screen passes its state by position.
 */
@Composable
fun LiveEpgPanelContent(
    menuVisible: MutableState<Boolean>,
    panelVisible: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    menuFocusRequester: FocusRequester,
    menuFirstItemFocusRequester: FocusRequester,
    categoryFocusRequester: FocusRequester,
    channelsFocused: MutableState<Boolean>,
    categoriesFocused: MutableState<Boolean>,
    channels: List<LiveStream>,
    currentStream: MutableState<LiveStream?>,
    pendingFocusIndex: MutableState<Int?>,
    channelListState: LazyListState,
    categoryListState: LazyListState,
    categories: List<Category>,
    selectedCategoryId: String,
    isCategoryLocked: (String) -> Boolean,
    isStreamLocked: (LiveStream) -> Boolean,
    pendingCategoryId: MutableState<String?>,
    showLockDialog: MutableState<Boolean>,
    selectCategory: (String) -> Unit,
    isLoading: Boolean,
    favoritesSet: MutableState<Set<String>>,
    selectedChannelId: MutableState<Int?>,
    url: String,
    user: String,
    pass: String,
    viewModel: LivePlayerViewModel,
    epgMap: Map<Int, *>,
    nowMinutes: Long,
    pendingStream: MutableState<LiveStream?>,
    showChangePin: MutableState<Boolean>,
    epgCategoryId: MutableState<String>,
    actionsItem: MutableState<RecentItem?>,
    showActions: MutableState<Boolean>,
    onOpenVodRequested: () -> Unit,
    onOpenSeriesRequested: () -> Unit,
    onOpenLiveRequested: () -> Unit,
    onOpenCategoriesRequested: () -> Unit,
    onOpenSettingsRequested: () -> Unit,
    panelStream: LiveStream?,
    onRecordingTimerRequested: (LiveStream) -> Unit
) {
    val appContext = LocalContext.current
    // Read once when the panel enters composition, so a change to the preference shows only after
    // the panel leaves composition and comes back.
    val touchControlsEnabled = remember { PrefsHelper.isTouchDevice(appContext) }
    Column(
        modifier = Modifier
            .fillMaxWidth(0.56f)
            .fillMaxHeight()
            .padding(end = 16.dp)
    ) {
        Row(modifier = Modifier.fillMaxSize()) {
            if (menuVisible.value) {
                Column(
                    modifier = Modifier
                        .width(150.dp)
                        .fillMaxHeight()
                        .padding(end = 8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color.White.copy(alpha = 0.05f))
                        .border(1.dp, Color.White.copy(alpha = 0.09f), RoundedCornerShape(20.dp))
                        .onKeyEvent { event ->
                            if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight) {
                                // Right from inside the menu hides it and requests focus on
                                // menuFocusRequester from a coroutine. Returning true consumes the
                                // key, so the outer handlers do not also act on it.
                                menuVisible.value = false
                                // the requester sits on the touch controls' button, which a TV
                                // does not show
                                coroutineScope.launch { requestFocusLater(menuFocusRequester) }
                                true
                            } else {
                                false
                            }
                        }
                        // A group of its own: the screen's root, which closes the panel when it
                        // takes the focus itself, would otherwise read a focused menu button as
                        // its own focus.
                        .focusGroup()
                        .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The heading and the button labels below come from AppStrings by numeric
                    // resource id.
                    Text(
                        AppStrings.get(R.string.panel_menu_heading),
                        color = AccentColor,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Only this first menu button carries menuFirstItemFocusRequester. The
                    // Left-from-categories branch below focuses it when it opens the menu.
                    PanelMenuButton(
                        Icons.Default.Movie,
                        AppStrings.get(R.string.section_movies),
                        Modifier.focusRequester(menuFirstItemFocusRequester),
                        { onOpenVodRequested() }
                    )
                    PanelMenuButton(Icons.Default.Tv, AppStrings.get(R.string.section_series), onClick = { onOpenSeriesRequested() })
                    PanelMenuButton(Icons.Default.Dashboard, AppStrings.get(R.string.panel_live_channels), onClick = { onOpenLiveRequested() })
                    PanelMenuButton(Icons.Default.Category, AppStrings.get(R.string.panel_categories), onClick = { onOpenCategoriesRequested() })
                    // The catch-up button appears only when the panel stream exists and hasCatchup
                    // is true. It hands that stream to onRecordingTimerRequested, which the screen
                    // uses to open the rewind dialog, then hides the menu.
                    if (panelStream != null) {
                        if (panelStream.hasCatchup) {
                            PanelMenuButton(
                                Icons.Default.History,
                                AppStrings.get(R.string.panel_catchup),
                                onClick = {
                                    onRecordingTimerRequested(panelStream)
                                    menuVisible.value = false
                                }
                            )
                        }
                    }
                    PanelMenuButton(Icons.Default.Settings, AppStrings.get(R.string.settings_label), onClick = { onOpenSettingsRequested() })
                }
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.White.copy(alpha = 0.05f))
                    .border(1.dp, Color.White.copy(alpha = 0.09f), RoundedCornerShape(20.dp))
            ) {
                // Handles Left for both panes and checks the channel pane first. Left in the
                // channel pane moves focus to the current category row. Left in the category pane
                // shows the side menu and focuses its first button. The page and channel keys jump
                // ten rows through the focused pane (LiveEpgPanelKeyHandler), with the category
                // rows' own choice between opening a category and asking its PIN. Key-ups and all
                // other keys pass through unhandled.
                val scrollJob = remember { mutableStateOf<Job?>(null) }
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .onKeyEvent { event ->
                            if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                            when {
                                event.key == Key.DirectionLeft && channelsFocused.value -> {
                                    coroutineScope.launch { categoryFocusRequester.requestFocus() }
                                    true
                                }
                                event.key == Key.DirectionLeft && categoriesFocused.value -> {
                                    menuVisible.value = true
                                    // the menu's first button is composed after this frame
                                    coroutineScope.launch { requestFocusLater(menuFirstItemFocusRequester) }
                                    true
                                }
                                else -> false
                            }
                        }
                        .onKeyEvent(
                            LiveEpgPanelKeyHandler(
                                channels, coroutineScope, categories, isCategoryLocked, selectCategory,
                                channelsFocused, currentStream, scrollJob, channelListState, menuFocusRequester,
                                categoriesFocused, selectedCategoryId, pendingCategoryId, showLockDialog,
                                categoryListState, categoryFocusRequester
                            )
                        )
                ) {
                    // hasFocus is true while any row inside the pane has focus, so
                    // categoriesFocused tracks the whole category pane rather than a single row.
                    Box(
                        modifier = Modifier
                            .width(250.dp)
                            .fillMaxHeight()
                            .padding(8.dp)
                            .onFocusChanged { categoriesFocused.value = it.hasFocus }
                    ) {
                        LazyColumn(modifier = Modifier.fillMaxSize(), state = categoryListState) {
                            // Only the row for the browsed category gets categoryFocusRequester,
                            // the requester the screen focuses when the panel opens.
                            items(categories) { category ->
                                val isCurrent = category.categoryId == selectedCategoryId
                                // Here enabled means locked: such a row shows the lock icon. A
                                // click on it stores the id in pendingCategoryId and sets
                                // showLockDialog. A click on an unlocked row calls
                                // selectCategory.
                                CategoryItem(
                                    category = category,
                                    isSelected = isCurrent,
                                    enabled = isCategoryLocked(category.categoryId),
                                    modifier = if (isCurrent) Modifier.focusRequester(categoryFocusRequester) else Modifier,
                                    onClick = {
                                        if (isCategoryLocked(category.categoryId)) {
                                            pendingCategoryId.value = category.categoryId
                                            showLockDialog.value = true
                                        } else {
                                            selectCategory(category.categoryId)
                                        }
                                    }
                                )
                            }
                        }
                    }
                    Box(
                        modifier = Modifier
                            .width(1.dp)
                            .fillMaxHeight()
                            .background(Color.White.copy(alpha = 0.08f))
                    )
                    // Sets the channel pane's focus flag, which the Left handler above reads.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .padding(8.dp)
                            .onFocusChanged { channelsFocused.value = it.hasFocus }
                    ) {
                        // The spinner shows only while loading with an empty list. Once channels
                        // exist, a reload keeps the old list on screen until the new one arrives.
                        if (isLoading && channels.isEmpty()) {
                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(28.dp),
                                    color = AccentColor,
                                    strokeWidth = 2.dp
                                )
                            }
                        } else {
                            // The accent colour is attached to the RecyclerView as an ARGB Int
                            // tag. It is recomputed only when AccentColor changes.
                            val accentArgb = remember(AccentColor) { AccentColor.toArgb() }
                            // Holds the RecyclerView created in factory so the effects below can
                            // reach its adapter.
                            val epgView = remember { mutableStateOf<RecyclerView?>(null) }
                            // factory runs once per view. update runs on first attach and again
                            // whenever the state it reads changes, and each time it scrolls to the
                            // row whose streamId equals selectedChannelId.value, the selected
                            // channel. If no row matches (-1), the scroll position is left where
                            // it was.
                            AndroidView(
                                factory = { viewContext ->
                                    RecyclerView(viewContext).apply {
                                        layoutManager = LinearLayoutManager(viewContext)
                                        // the built channel adapter (LiveChannelRecyclerAdapter is left out)
                                        adapter = ChannelListAdapter(viewContext)
                                        setTag(accentArgb)
                                        epgView.value = this
                                    }
                                },
                                modifier = Modifier.fillMaxSize(),
                                update = { view ->
                                    // A chosen channel plays and the panel closes; a locked one
                                    // waits in the pending stream for the PIN.
                                    (view.adapter as? ChannelListAdapter)?.let { channelAdapter ->
                                        channelAdapter.submit(channels, selectedChannelId.value)
                                        channelAdapter.onChannelClick = { stream ->
                                            if (isStreamLocked(stream)) {
                                                pendingStream.value = stream
                                                showLockDialog.value = true
                                            } else {
                                                currentStream.value = stream
                                                selectedChannelId.value = stream.streamId
                                                epgCategoryId.value = selectedCategoryId
                                                panelVisible.value = false
                                            }
                                        }
                                    }
                                    val index = channels.indexOfFirst { it.streamId == selectedChannelId.value }
                                    if (index >= 0) {
                                        view.scrollToPosition(index)
                                    }
                                }
                            )
                            // This touch-only button asks for focus on menuFocusRequester.
                            if (touchControlsEnabled) {
                                IconButton(
                                    onClick = { menuFocusRequester.requestFocus() },
                                    modifier = Modifier
                                        .align(Alignment.TopStart)
                                        .focusRequester(menuFocusRequester)
                                        .zIndex(2f)
                                        .padding(4.dp)
                                        .size(32.dp)
                                        .background(Color.Black.copy(alpha = 0.35f), CircleShape)
                                ) {
                                    Icon(Icons.Default.Menu, contentDescription = null, tint = Color.White)
                                }
                            }
                            // Both effects refresh the adapter through safe calls, so nothing
                            // happens while the view or its adapter is null.
                            // Because the second effect is keyed on the map's size, an EPG update
                            // that keeps the same number of entries does not trigger a refresh.
                            LaunchedEffect(favoritesSet.value) {
                                epgView.value?.adapter?.notifyDataSetChanged()
                            }
                            LaunchedEffect(epgMap.size) {
                                epgView.value?.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * One row in the category list. Focus is tracked through its own interaction source, which drives
 * a 150 ms scale to 1.04, the gradient background, the border and the icon tint. enabled marks a
 * locked category: it gets the lock icon and is the only kind of row that is not selected
 * automatically when it gains focus.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CategoryItem(
    category: Category,
    isSelected: Boolean,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.04f else 1.0f,
        animationSpec = tween(150),
        label = "scale"
    )
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // Focusing an unlocked row calls onClick at once, so moving the D-pad through the list loads
    // each category's channels in turn. Locked rows wait for an explicit click, which opens the
    // PIN prompt.
    LaunchedEffect(isFocused) {
        if (isFocused && !enabled) {
            onClick()
        }
    }
    // Focus outranks selection in every style choice below: the focused row uses the accent
    // colour, the selected row a faint white, and all other rows are transparent.
    val backgroundBrush = if (isFocused) {
        Brush.horizontalGradient(listOf(AccentColor.copy(alpha = 0.16f), Color.Transparent))
    } else if (isSelected) {
        Brush.horizontalGradient(listOf(Color.White.copy(alpha = 0.06f), Color.Transparent))
    } else {
        Brush.horizontalGradient(listOf(Color.Transparent, Color.Transparent))
    }
    val borderBrush = if (isFocused) {
        Brush.horizontalGradient(
            listOf(AccentColor.copy(alpha = 0.6f), AccentColor.copy(alpha = 0.15f), Color.Transparent)
        )
    } else if (isSelected) {
        Brush.horizontalGradient(listOf(Color.White.copy(alpha = 0.14f), Color.Transparent))
    } else {
        Brush.horizontalGradient(listOf(Color.Transparent, Color.Transparent))
    }
    // The caller's modifier comes first, so its focusRequester targets this row. scale comes
    // before clip and background, so the whole row grows. Bringing the row into view on focus
    // scrolls the LazyColumn so that a row reached by D-pad stays on screen.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 1.dp)
            .scale(scale)
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    scope.launch { bringIntoViewRequester.bringIntoView() }
                }
            }
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundBrush)
            .border(1.dp, borderBrush, RoundedCornerShape(8.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    lastClickTime.longValue = System.currentTimeMillis()
                    onClick()
                }
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clip(CircleShape)
                    .background(
                        if (isFocused) AccentColor.copy(alpha = 0.22f)
                        else if (isSelected) Color.White.copy(alpha = 0.12f)
                        else Color.White.copy(alpha = 0.07f)
                    ),
                contentAlignment = Alignment.Center
            ) {
                val iconTint = if (isFocused) {
                    AccentColor
                } else if (isSelected) {
                    Color.White.copy(alpha = 0.85f)
                } else {
                    Color.White.copy(alpha = 0.5f)
                }
                // Icons are chosen in this order: a lock for locked rows, a heart for the
                // "favorites" id, a folder for ids starting with "folder_", and a drawable for any
                // other id. The ids "0" and "all" get the TV icon.
                if (enabled) {
                    Icon(Icons.Default.Lock, contentDescription = null, modifier = Modifier.size(13.dp), tint = iconTint)
                } else if (category.categoryId == "favorites") {
                    Icon(Icons.Default.Favorite, contentDescription = null, modifier = Modifier.size(16.dp), tint = iconTint)
                } else if (category.categoryId != "0" && category.categoryId != "all") {
                    if (category.categoryId.startsWith("folder_")) {
                        Icon(Icons.Default.FolderSpecial, contentDescription = null, modifier = Modifier.size(16.dp), tint = iconTint)
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.ic_logo_placeholder),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                    }
                } else {
                    Icon(Icons.Default.Tv, contentDescription = null, modifier = Modifier.size(16.dp), tint = iconTint)
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                // The marquee runs only while the row is focused, so a long name scrolls on the
                // focused row and is cut with an ellipsis on every other row.
                Text(
                    text = cleanCategoryName(category.categoryName),
                    modifier = if (isFocused) Modifier.basicMarquee() else Modifier,
                    color = if (!isFocused && !isSelected) Color.White.copy(alpha = 0.65f) else Color.White,
                    fontSize = 12.sp,
                    fontWeight = if (!isSelected && !isFocused) FontWeight.Normal else FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Shows the touch controls and restarts a four-second hide timer. The old job is cancelled before
 * the new one is stored, so only the latest tap can hide the controls. For example, taps at 0 s
 * and at 3 s hide them at 7 s, not at 4 s.
 */
fun showTouchControls(scope: CoroutineScope, showControls: MutableState<Boolean>, touchControlsJob: MutableState<Job?>) {
    showControls.value = true
    touchControlsJob.value?.cancel(null)
    touchControlsJob.value = scope.launch {
        delay(4000)
        showControls.value = false
    }
}

/**
 * Plain read of the flag, with no side effects.
 */
fun areTouchControlsVisible(value: MutableState<Boolean>): Boolean {
    return value.value
}

/**
 * Applies a pending channel only when both a channel id and a category id are pending; if either
 * is null, nothing changes. The browsed category is written only when it differs. Then the channel
 * id and the playing category (epgCategoryId) are set. The pending values themselves are not
 * cleared here.
 */
fun applyPendingChannelSelection(
    pendingChannelId: MutableState<Int?>,
    pendingCategoryId: MutableState<String?>,
    selectedCategoryId: MutableState<String>,
    selectedChannelId: MutableState<Int?>,
    epgCategoryId: MutableState<String>
) {
    val channelId = pendingChannelId.value
    if (channelId != null) {
        val categoryId = pendingCategoryId.value
        if (categoryId != null) {
            if (selectedCategoryId.value != categoryId) {
                selectedCategoryId.value = categoryId
            }
            selectedChannelId.value = channelId
            epgCategoryId.value = categoryId
        }
    }
}

/**
 * Root composable for live playback. It picks a starting category and channel from its arguments
 * or the most recent live item, then uses keyed effects to ask the view model for categories,
 * channels, playback and EPG. Remote keys, taps and back presses are routed into the state it
 * holds. selectedCategoryId is the category being browsed, while epgCategoryId is the category of
 * the channel that is playing; closing the panel resets the first to the second.
 */
@Composable
fun LiveEpgScreen(
    url: String,
    user: String,
    pass: String,
    initialCategoryId: String,
    initialChannelId: Int,
    viewModel: LivePlayerViewModel,
    onBack: () -> Unit,
    onOpenPremiumRequested: () -> Unit,
    accountId: Int,
    onOpenLiveRecordingTimerRequested: (LiveStream) -> Unit,
    onOpenVodRequested: () -> Unit,
    onOpenSeriesRequested: () -> Unit,
    onOpenLiveRequested: () -> Unit,
    onOpenCategoriesRequested: () -> Unit,
    onOpenSettingsRequested: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    remember {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }
    viewModel.player
    // The audio settings reach the live player while this screen shows it; leaving it keeps playing.
    LivePlayerListenerDisposable(viewModel, "live_epg", remember(context) { AudioSessionListener(context) })
    // Preference for the stream-info overlay, read at first composition, again whenever the
    // context changes, and on every change of the stored preference while the screen shows.
    // isTvDevice below simply returns this flag.
    val streamInfoEnabled = remember { mutableStateOf(PrefsHelper.isStatsForNerds(context)) }
    DisposableEffect(context) {
        streamInfoEnabled.value = PrefsHelper.isStatsForNerds(context)
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val listener = StatsForNerdsPrefsListener(context, streamInfoEnabled, 0)
        prefs.registerOnSharedPreferenceChangeListener(listener)
        LiveEpgPrefsDisposable(prefs, listener)
    }
    // Bumped every second while the overlay is enabled. It keys the overlay block, so player
    // positions, which are not Compose state, are read again each second.
    val statsTick = remember { mutableIntStateOf(0) }
    val showRewindDialog = remember { mutableStateOf(false) }
    val rewindStream = remember { mutableStateOf<LiveStream?>(null) }
    // The ticker starts only if the flag is on at composition time. If the flag later turns off,
    // this branch leaves composition and the loop is cancelled with it.
    if (isTvDevice(streamInfoEnabled)) {
        LaunchedEffect(Unit) {
            while (true) {
                delay(1000)
                statsTick.intValue++
            }
        }
    }
    // The first recent item of type "live", used as the fallback for both the starting category
    // and the starting channel. The PerfTrace log records how long the read took.
    val lastLiveChannel = remember(context) {
        val startTime = System.currentTimeMillis()
        val item = PrefsHelper.getHistory(context).firstOrNull { it.type == "live" }
        val elapsed = System.currentTimeMillis() - startTime
        Log.d("PerfTrace", "lastLiveChannel remember block took ${elapsed}ms")
        item
    }
    // Starting category: a non-empty initialCategoryId wins. Otherwise, when no channel id was
    // given (initialChannelId <= 0), the last live channel's category is used, and else the value
    // is empty. An empty value is filled in later from the loaded categories. For example, ("",
    // 42) gives "", while ("", 0) with a recent item in category "7" gives "7".
    val selectedCategoryId = remember {
        mutableStateOf(
            if (initialCategoryId.isEmpty()) {
                if (initialChannelId <= 0) lastLiveChannel?.categoryId ?: "" else ""
            } else {
                initialCategoryId
            }
        )
    }
    val currentStream = remember { mutableStateOf<LiveStream?>(null) }
    // Category of the channel that is actually playing. It starts equal to the browsed category.
    val epgCategoryId = remember { mutableStateOf(getSelectedCategoryId(selectedCategoryId)) }
    // Target channel: initialChannelId when it is positive, otherwise the last live item's id if
    // it parses as an Int, otherwise 0, which means there is no target.
    val resolvedTargetChannelId = remember(initialChannelId, lastLiveChannel) {
        val startTime = System.currentTimeMillis()
        val channelId = if (initialChannelId > 0) {
            initialChannelId
        } else {
            lastLiveChannel?.id?.toIntOrNull() ?: 0
        }
        val elapsed = System.currentTimeMillis() - startTime
        Log.d("PerfTrace", "resolvedTargetChannelId remember block took ${elapsed}ms")
        channelId
    }
    // 0 becomes null, which keeps the player view at alpha 0 and skips the playback overlays until
    // a channel is chosen.
    val selectedChannelId = remember {
        mutableStateOf<Int?>(if (resolvedTargetChannelId == 0) null else resolvedTargetChannelId)
    }
    val panelVisible = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Ids of live favorites, kept as strings and compared against streamId.toString() elsewhere.
    // The set is reloaded from PrefsHelper on every ON_RESUME so that changes made on other
    // screens show up here.
    val favoritesSet = remember {
        val startTime = System.currentTimeMillis()
        val ids = PrefsHelper.getFavorites(context).filter { it.type == "live" }.map { it.id }.toSet()
        Log.d(
            "PerfTrace",
            "favoritesSet initial state initialization took ${System.currentTimeMillis() - startTime}ms"
        )
        mutableStateOf(ids)
    }
    Log.w("ScreenDebug", "LiveEpgScreen composable body entered/recomposed")
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                favoritesSet.value = PrefsHelper.getFavorites(context).filter { it.type == "live" }.map { it.id }.toSet()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val showLockDialog = remember { mutableStateOf(false) }
    val actionsItem = remember { mutableStateOf<RecentItem?>(null) }
    val showActions = remember { mutableStateOf(false) }
    val showItemInfo = remember { mutableStateOf(false) }
    val lockItem = remember { mutableStateOf<RecentItem?>(null) }
    val lockChannelId = remember { mutableStateOf<String?>(null) }
    val showChannelLock = remember { mutableStateOf(false) }
    LaunchedEffect(lockItem.value) {
        val item = lockItem.value ?: return@LaunchedEffect
        lockChannelId.value = item.id
        showChannelLock.value = true
        lockItem.value = null
    }
    val premiumFoldersViewModel: PremiumFoldersViewModel = viewModel()
    val isPremium = premiumFoldersViewModel.premiumUnlocked.collectAsState()
    val folders = premiumFoldersViewModel.folders.collectAsState()
    val showFolderPicker = remember { mutableStateOf(false) }
    val pinInput = remember { mutableStateOf("") }
    val pendingCategoryId = remember { mutableStateOf<String?>(null) }
    val pendingStream = remember { mutableStateOf<LiveStream?>(null) }
    val showChangePin = remember { mutableStateOf(false) }
    val pinFocusRequester = remember { FocusRequester() }
    val confirmFocusRequester = remember { FocusRequester() }
    val cancelFocusRequester = remember { FocusRequester() }
    // Both values are read on every recomposition. The lock sets below are recomputed only when
    // either of them changes.
    val lockEnabled = PrefsHelper.isCategoryLockEnabled(context)
    val sessionUnlocked = PrefsHelper.isParentUnlocked()
    val lockedCategories = remember(lockEnabled, sessionUnlocked) {
        if (lockEnabled && !sessionUnlocked) PrefsHelper.getLockedCategoryIds(context, "live", null) else emptySet()
    }
    // Bumped when the channel actions lock or unlock a channel, so that the set is read again.
    val lockVersion = remember { mutableIntStateOf(0) }
    val lockedStreamIds = remember(lockEnabled, sessionUnlocked, lockVersion.intValue) {
        if (lockEnabled && !sessionUnlocked) PrefsHelper.getLockedFavorites(context) else emptySet()
    }
    val hasPin = remember(lockEnabled, sessionUnlocked) {
        // A category counts as locked only when a non-empty PIN exists, so without a PIN no
        // category prompt is ever shown.
        lockEnabled && !sessionUnlocked && PrefsHelper.getParentPassword(context).length > 0
    }
    val isCategoryLocked: (String) -> Boolean = remember(hasPin, lockedCategories) {
        { categoryId: String -> hasPin && lockedCategories.contains(categoryId) }
    }
    // Unlike isCategoryLocked, this check does not consult hasPin. It reads selectedCategoryId at
    // call time, so a stream counts as locked when its own id is listed or when the browsed
    // category is a locked one.
    val isStreamLocked: (LiveStream) -> Boolean = remember(lockEnabled, sessionUnlocked, lockedCategories, lockedStreamIds) {
        { stream: LiveStream ->
            lockEnabled && !sessionUnlocked &&
                (lockedStreamIds.contains(stream.streamId.toString()) || lockedCategories.contains(selectedCategoryId.value))
        }
    }
    // Stays the same object across recompositions. Category selections from the panel and from the
    // lock dialog both go through this setter.
    val selectCategory: (String) -> Unit = remember { { categoryId: String -> selectedCategoryId.value = categoryId } }
    // rememberUpdatedState combined with the remembered lambdas below gives the panel callbacks
    // whose identity never changes yet which always call the newest navigation callbacks passed to
    // this screen.
    val currentOnOpenVod = rememberUpdatedState(onOpenVodRequested)
    val currentOnOpenSeries = rememberUpdatedState(onOpenSeriesRequested)
    val currentOnOpenLive = rememberUpdatedState(onOpenLiveRequested)
    val currentOnOpenCategories = rememberUpdatedState(onOpenCategoriesRequested)
    val currentOnOpenSettings = rememberUpdatedState(onOpenSettingsRequested)
    val openVod: () -> Unit = remember { { currentOnOpenVod.value() } }
    val openSeries: () -> Unit = remember { { currentOnOpenSeries.value() } }
    val openLive: () -> Unit = remember { { currentOnOpenLive.value() } }
    val openCategories: () -> Unit = remember { { currentOnOpenCategories.value() } }
    val openSettings: () -> Unit = remember { { currentOnOpenSettings.value() } }
    val categoryListState = rememberLazyListState()
    // A fresh list state is created for each browsed category, so switching categories starts the
    // channel list from the top.
    val channelListState = remember(getSelectedCategoryId(selectedCategoryId)) { LazyListState() }
    val pendingFocusIndex = remember { mutableStateOf<Int?>(null) }
    val categories = viewModel.categoryList.value
    val menuFocusRequester = remember { FocusRequester() }
    val menuVisible = remember { mutableStateOf(false) }
    val menuFirstItemFocusRequester = remember { FocusRequester() }
    val channels = viewModel.streamList.value
    val categoriesFocused = remember { mutableStateOf(false) }
    val channelsFocused = remember { mutableStateOf(false) }
    val categoryFocusRequester = remember { FocusRequester() }
    val initialFocusDone = remember { mutableStateOf(false) }
    val isLoadingValue = viewModel.isLoadingStreams.value
    val isLoading = isLoadingValue
    val epgMap = viewModel.groupedStreamsCache
    // Minutes since the epoch, refreshed every 60 s; for example, 120,000 ms gives 2. The value is
    // passed to the panel as its online argument.
    val nowMinutes = remember { mutableLongStateOf(System.currentTimeMillis() / 60000) }
    LaunchedEffect(Unit) {
        while (true) {
            delay(60_000)
            nowMinutes.longValue = System.currentTimeMillis() / 60000
        }
    }
    val clockText = remember { mutableStateOf("") }
    // The formatter is created once for the life of the effect. The text refreshes every second,
    // so a new minute shows up at most about a second late.
    LaunchedEffect(Unit) {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        while (true) {
            clockText.value = format.format(Date())
            delay(1000)
        }
    }
    LaunchedEffect(url, user, pass) {
        viewModel.ensureXmltvLoaded(url, user, pass, null)
    }
    // Remembered per view model and credentials, so the playback effect always fetches EPG with
    // the current login.
    val fetchEpgForChannel: suspend (LiveStream) -> Unit = remember(viewModel, url, user, pass) {
        { stream: LiveStream -> stream.streamId?.let { viewModel.fetchEpgForChannel(it, 4, url, user, pass) }; Unit }
    }
    // Updates the local set first so the UI changes at once, then persists the change. When the
    // favorites category is being browsed, its channel list is reloaded so the toggled channel
    // appears or disappears there.
    val toggleFavorite: (LiveStream) -> Unit = { stream: LiveStream ->
        val id = stream.streamId.toString()
        favoritesSet.value = if (favoritesSet.value.contains(id)) favoritesSet.value - id else favoritesSet.value + id
        PrefsHelper.toggleFavorite(context, RecentItem(id, stream.name ?: "", stream.streamIcon ?: "", "live", stream.categoryId))
        if (selectedCategoryId.value == "favorites") {
            viewModel.loadChannelsForCategory(url, user, pass, selectedCategoryId.value, liveFavoriteIds(context))
        }
    }
    val previousChannelId = remember { mutableStateOf<Int?>(null) }
    val previousStream = remember { mutableStateOf<LiveStream?>(null) }
    val lastSelectedChannelId = remember { mutableStateOf<Int?>(null) }
    val previousCategoryId = remember { mutableStateOf<String?>(null) }
    // Keeps the history used by the Last Channel key. When the selection changes to a new non-null
    // id, the old id moves to previousChannelId and the playing category to previousCategoryId.
    // For example, going from 10 to 20 leaves previous at 10 and last at 20. A null selection
    // leaves both unchanged.
    LaunchedEffect(selectedChannelId.value) {
        val channelId = selectedChannelId.value
        if (channelId != null && channelId != lastSelectedChannelId.value) {
            previousChannelId.value = lastSelectedChannelId.value
            previousCategoryId.value = epgCategoryId.value
            lastSelectedChannelId.value = channelId
        }
    }
    // The selected channel is saved as the last channel, and after four seconds in the history.
    LaunchedEffect(selectedChannelId.value) {
        recordRecentChannel(channels, context, selectedChannelId, currentStream, epgCategoryId)
    }
    // Keeps currentStream in step with selectedChannelId when that channel is in the loaded list.
    // If it is not in the list, currentStream keeps its old value.
    LaunchedEffect(selectedChannelId.value) {
        val stream = channels.firstOrNull { it.streamId == selectedChannelId.value }
        if (stream != null) {
            currentStream.value = stream
        }
    }
    val infoBarVisible = remember { mutableStateOf(false) }
    val infoBarJob = remember { mutableStateOf<Job?>(null) }
    val touchControlsEnabled = remember { PrefsHelper.isTouchDevice(context) }
    val touchControlsVisible = remember { mutableStateOf(false) }
    val touchControlsJob = remember { mutableStateOf<Job?>(null) }
    // The hint stays up for five seconds and is then marked as seen, so later visits skip it.
    val showEpgHint = remember { mutableStateOf(!PrefsHelper.hasSeenLiveEpgHints(context)) }
    if (showEpgHint.value) {
        LaunchedEffect(Unit) {
            delay(5000)
            showEpgHint.value = false
            context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putBoolean("has_seen_live_epg_hints", true).apply()
        }
    }
    val rootFocusRequester = remember { FocusRequester() }
    val channelNumberInput = remember { mutableStateOf<String?>(null) }
    val showChannelNumber = remember { mutableStateOf(false) }
    val channelNumberJob = remember { mutableStateOf<Job?>(null) }
    val longPressHandled = remember { mutableStateOf(false) }
    val optionsBarVisible = remember { mutableStateOf(false) }
    val optionsFocusRequester = remember { FocusRequester() }
    val optionsStream = remember { mutableStateOf<LiveStream?>(null) }
    val upKeyJob = remember { mutableStateOf<Job?>(null) }
    val upKeyLongPressed = remember { mutableStateOf(false) }
    val downKeyJob = remember { mutableStateOf<Job?>(null) }
    val downKeyLongPressed = remember { mutableStateOf(false) }
    val historyVisible = remember { mutableStateOf(false) }
    val historyItems = remember { mutableStateOf<List<RecentItem>>(emptyList()) }
    val historyRefresh = remember { mutableIntStateOf(0) }
    val historyFocusTrigger = remember { mutableIntStateOf(0) }
    // One requester per history item plus one extra, recreated whenever a new list object is
    // stored.
    val historyFocusRequesters = remember(historyItems.value) {
        val size = historyItems.value.size + 1
        val requesters = ArrayList<FocusRequester>(size)
        for (index in 0 until size) {
            requesters.add(FocusRequester())
        }
        requesters
    }
    // When history opens and has items, focus goes to the first entry. The entry is composed a
    // moment after the history shows; until then the request throws.
    LaunchedEffect(isPickerOpen(historyVisible), getSelectedIndex(historyRefresh)) {
        if (historyVisible.value && historyItems.value.isNotEmpty()) {
            repeat(10) {
                if (runCatching { historyFocusRequesters[0].requestFocus() }.isSuccess) return@LaunchedEffect
                delay(50)
            }
        }
    }
    // Whenever history is hidden, or the overlay bumps historyFocusTrigger, focus returns to the
    // root. This also runs on first composition, while history is hidden, and that is what first
    // puts focus on the root box.
    LaunchedEffect(isPickerOpen(historyVisible), getHistoryIndex(historyFocusTrigger)) {
        if (!historyVisible.value) {
            rootFocusRequester.requestFocus()
        }
    }
    // Back closes the topmost open layer in this order: lock dialog, actions, item info, history,
    // options bar, then the panel. With nothing open it opens the panel, so a short back press
    // never leaves the screen from here (a long one does, through the key handler). Focus returns
    // to the root after every press.
    BackHandler {
        when {
            showLockDialog.value -> showLockDialog.value = false
            showActions.value -> showActions.value = false
            showItemInfo.value -> showItemInfo.value = false
            historyVisible.value -> historyVisible.value = false
            optionsBarVisible.value -> optionsBarVisible.value = false
            panelVisible.value -> panelVisible.value = false
            else -> panelVisible.value = true
        }
        rootFocusRequester.requestFocus()
    }
    // Opening the panel focuses the row of the browsed category. Closing it discards unconfirmed
    // browsing by resetting selectedCategoryId to the playing channel's category, which reloads
    // that channel list, and then returns focus to the root.
    LaunchedEffect(isInfoBarVisible(panelVisible)) {
        if (panelVisible.value) {
            // The row is composed a moment after the panel shows; until then the request throws.
            repeat(10) {
                if (runCatching { categoryFocusRequester.requestFocus() }.isSuccess) return@LaunchedEffect
                delay(50)
            }
        } else {
            if (selectedCategoryId.value != epgCategoryId.value) {
                selectedCategoryId.value = epgCategoryId.value
            }
            rootFocusRequester.requestFocus()
        }
    }
    LaunchedEffect(isSearchVisible(optionsBarVisible)) {
        if (optionsBarVisible.value) {
            optionsFocusRequester.requestFocus()
        }
    }
    // A non-empty initialCategoryId overrides the current selection whenever this argument
    // changes.
    LaunchedEffect(initialCategoryId) {
        if (initialCategoryId.isNotEmpty()) {
            selectedCategoryId.value = initialCategoryId
        }
    }
    // New credentials reset the initial-focus flag and reload the category list.
    LaunchedEffect(url, user, pass) {
        initialFocusDone.value = false
        viewModel.fetchCategories(context, url, user, pass)
    }
    // Once categories arrive, an empty selection is filled with the last live channel's category,
    // or else the first category. The list then scrolls to the selected row if it is present.
    LaunchedEffect(categories) {
        if (categories.isNotEmpty()) {
            if (selectedCategoryId.value.isEmpty()) {
                selectedCategoryId.value = lastLiveChannel?.categoryId ?: categories.first().categoryId
            }
            val index = categories.indexOfFirst { it.categoryId == selectedCategoryId.value }
            if (index >= 0) {
                categoryListState.scrollToItem(index)
            }
        }
    }
    // Keyed on the id string, so each newly browsed category loads its channels once. An empty id
    // loads nothing.
    LaunchedEffect(getSelectedCategoryId(selectedCategoryId), url, user, pass) {
        if (selectedCategoryId.value.isNotEmpty()) {
            viewModel.loadChannelsForCategory(url, user, pass, selectedCategoryId.value, liveFavoriteIds(context))
        }
    }
    // Guards the one-time jump to the target channel.
    val initialChannelApplied = remember { mutableStateOf(false) }
    // Each new channel list is searched for the target. The first list that contains it scrolls to
    // it, selects and plays it, and records its category as the playing one. After that the flag
    // stops later lists, such as other categories, from jumping back. If the target is never
    // found, every new list keeps being searched.
    LaunchedEffect(channels, resolvedTargetChannelId) {
        if (channels.isNotEmpty() && !initialChannelApplied.value) {
            val index = channels.indexOfFirst { it.streamId == resolvedTargetChannelId }
            if (index >= 0) {
                selectedChannelId.value = channels[index].streamId
                currentStream.value = channels[index]
                epgCategoryId.value = selectedCategoryId.value
                initialChannelApplied.value = true
                // The list lays out only once the panel opens; the scroll waits for that.
                channelListState.scrollToItem(index)
            }
        }
    }
    // Each new current stream starts playback, and its EPG is then fetched in the same coroutine.
    // A newer stream restarts this effect and cancels an EPG fetch that has not finished.
    LaunchedEffect(getCurrentStream(currentStream)) {
        val stream = currentStream.value ?: return@LaunchedEffect
        viewModel.playLive(url, user, pass, stream)
        fetchEpgForChannel(stream)
    }
    // Another device of the session zaps or switches here, as on the classic guide; the zapped
    // channel plays as the playing one, and the info bar names it.
    val remoteIndex = remember { mutableIntStateOf(-1) }
    LaunchedEffect(channels) { channelListSyncTask(viewModel, channels, remoteIndex) }
    LaunchedEffect(remoteIndex.intValue) {
        channels.getOrNull(remoteIndex.intValue)?.let {
            currentStream.value = it
            selectedChannelId.value = it.streamId
            showFullscreenInfoBar(scope, infoBarVisible, infoBarJob)
        }
        remoteIndex.intValue = -1
    }
    // Marks the first load as done once loading has stopped and categories exist. New credentials
    // reset the flag.
    LaunchedEffect(categories, channels, isLoadingValue) {
        if (!isLoading && categories.isNotEmpty() && !initialFocusDone.value) {
            initialFocusDone.value = true
        }
    }
    // The short EPG follows the selected id rather than currentStream, so it loads even before the
    // stream object is resolved.
    LaunchedEffect(selectedChannelId.value, url, user, pass) {
        val channelId = selectedChannelId.value ?: return@LaunchedEffect
        viewModel.fetchEpgForChannel(channelId, 4, url, user, pass)
    }
    // The root box is where remote keys land. Gaining focus hides the panel. The box is focusable
    // only while the panel is hidden, so the panel's rows can hold focus. The live key handler
    // (LiveEpgKeyHandler) sees every key first; a long OK there opens the channel actions. It
    // leaves the keys to the panel, the history and the options bar while they show. Menu and Last
    // Channel, which it doesn't take, are handled after it.
    val backPressJob = remember { mutableStateOf<Job?>(null) }
    val onBackHandler = remember { mutableStateOf<(() -> Unit)?>(null) }
    val zappingEnabled = remember { mutableStateOf(false) }
    val seekJob = remember { mutableStateOf<Job?>(null) }
    val seekKeyHeld = remember { mutableStateOf(false) }
    val visibilityJob = remember { mutableStateOf<Job?>(null) }
    val confirmPending = remember { mutableStateOf(false) }
    val liveKeys = LiveEpgKeyHandler(
        scope, context, channels, viewModel, user, pass, url,
        { (context as? MainActivity)?.setScreenOff(true) },
        onBackHandler, panelVisible, optionsBarVisible, historyVisible, infoBarVisible, backPressJob, onBack,
        longPressHandled, zappingEnabled, selectedChannelId, currentStream, toggleFavorite,
        previousChannelId, previousCategoryId, selectedCategoryId, epgCategoryId, infoBarVisible, infoBarJob,
        streamInfoEnabled, rootFocusRequester, downKeyJob, downKeyLongPressed, seekJob, seekKeyHeld,
        historyItems, historyRefresh, visibilityJob, confirmPending, actionsItem, showActions
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .focusRequester(rootFocusRequester)
            .onFocusChanged { if (it.isFocused) panelVisible.value = false }
            .focusable(enabled = !isInfoBarVisible(panelVisible))
            .onPreviewKeyEvent(liveKeys)
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                if (panelVisible.value || historyVisible.value || optionsBarVisible.value) return@onKeyEvent false
                when (event.key) {
                    Key.Menu -> {
                        currentStream.value?.let { toggleFavorite(it) }
                        true
                    }
                    // Last Channel switches to previousChannelId, looking it up in the loaded list
                    // first and using previousStream otherwise. Setting selectedChannelId runs the
                    // history effect, which makes the channel just left the new previous one. For
                    // example, on 20 after 10, one press plays 10 and a second press plays 20
                    // again.
                    Key.LastChannel -> {
                        val previousId = previousChannelId.value
                        val stream = channels.firstOrNull { it.streamId == previousId } ?: previousStream.value
                        if (stream != null) {
                            previousStream.value = currentStream.value
                            currentStream.value = stream
                            selectedChannelId.value = stream.streamId
                        }
                        true
                    }
                    else -> false
                }
            }
            .pointerInput(touchControlsEnabled) {
                // Taps only show the touch controls. The detector is keyed on the preference, so
                // it restarts if the preference changes.
                detectTapGestures(onTap = {
                    if (touchControlsEnabled) {
                        showTouchControls(scope, touchControlsVisible, touchControlsJob)
                    }
                })
            }
    ) {
        key(Unit) {
            // A one-slot array rather than state, so flipping it does not trigger recomposition.
            // factory already sets the player, so the first update is skipped. Later updates
            // reassign the player only when the view model holds a different player instance.
            val firstAttach = remember { booleanArrayOf(true) }
            AndroidView(
                factory = { viewContext ->
                    firstAttach[0] = true
                    PlayerView(viewContext).apply {
                        useController = false
                        player = viewModel.player
                    }
                },
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (selectedChannelId.value != null) 1.0f else 0.0f),
                update = { view ->
                    if (firstAttach[0]) {
                        firstAttach[0] = false
                    } else if (view.player !== viewModel.player) {
                        view.player = viewModel.player
                    }
                }
            )
        }
        // The overlays for buffering, errors and stats exist only once a channel is selected.
        // Before that, the player view is drawn at alpha 0.
        if (selectedChannelId.value != null) {
            // The idle and buffering states both show the spinner.
            val isBuffering = viewModel.playbackState.value == Player.STATE_BUFFERING || viewModel.playbackState.value == Player.STATE_IDLE
            if (isBuffering) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(48.dp),
                        color = AccentColor,
                        strokeWidth = 3.dp
                    )
                }
            }
            // Any non-null player error covers the video with a dark layer and a message. The
            // layer stays until the view model clears the error.
            val playerError = viewModel.playbackError.value
            if (playerError != null) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.85f)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            Icons.Default.SignalWifiOff,
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            tint = Color.Red
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            AppStrings.get(R.string.epg_load_error),
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
            if (isTvDevice(streamInfoEnabled)) {
                // Keyed on statsTick, so this block is rebuilt every second and reads
                // currentPosition and bufferedPosition again.
                key(getIntStateValue(statsTick)) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 24.dp, end = 24.dp),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        StreamInfoOverlay(
                            viewModel.videoCodec.value,
                            viewModel.videoFps,
                            viewModel.videoResolution.value,
                            viewModel.audioCodec.value,
                            viewModel.player.currentPosition,
                            viewModel.player.bufferedPosition,
                            viewModel.currentUrl
                        )
                    }
                }
            }
        }
        // Scrims behind the panel: a left-to-right fade under the panel and a fade down from the
        // top edge.
        if (isInfoBarVisible(panelVisible)) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.6f)
                    .align(Alignment.CenterStart)
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color.Black.copy(alpha = 0.88f),
                                Color.Black.copy(alpha = 0.55f),
                                Color.Transparent
                            )
                        )
                    )
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
                    .align(Alignment.TopCenter)
                    .background(
                        Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.65f), Color.Transparent))
                    )
            )
        }
        // Checked on every recomposition. The stored position label chooses a corner: the three
        // listed labels map to top-start, bottom-start and top-end. Any other value, including an
        // unknown label, falls back to bottom-end.
        if (PrefsHelper.isClockShown(context)) {
            val clockAlignment = when (PrefsHelper.getClockPosition(context)) {
                "Sol \u00dcst" -> Alignment.TopStart
                "Sol Alt" -> Alignment.BottomStart
                "Sa\u011f \u00dcst" -> Alignment.TopEnd
                else -> Alignment.BottomEnd
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
                    .padding(24.dp),
                contentAlignment = clockAlignment
            ) {
                Text(
                    getStringValue(clockText),
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    style = TextStyle(
                        shadow = Shadow(Color.Black.copy(alpha = 0.8f), Offset(2.0f, 2.0f), 4.0f)
                    )
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
        ) {
            if (isInfoBarVisible(panelVisible)) {
                // Uses the entry from the loaded list when there is one, and falls back to
                // currentStream when the playing channel belongs to another category.
                val panelStream = channels.firstOrNull { it.streamId == selectedChannelId.value } ?: currentStream.value
                // Arguments bind by position. The last lambda opens the rewind dialog for the
                // stream it is given.
                LiveEpgPanelContent(
                    menuVisible,
                    panelVisible,
                    scope,
                    menuFocusRequester,
                    menuFirstItemFocusRequester,
                    categoryFocusRequester,
                    channelsFocused,
                    categoriesFocused,
                    channels,
                    currentStream,
                    pendingFocusIndex,
                    channelListState,
                    categoryListState,
                    categories,
                    getSelectedCategoryId(selectedCategoryId),
                    isCategoryLocked,
                    isStreamLocked,
                    pendingCategoryId,
                    showLockDialog,
                    selectCategory,
                    isLoading,
                    favoritesSet,
                    selectedChannelId,
                    url,
                    user,
                    pass,
                    viewModel,
                    epgMap,
                    getLongStateValue(nowMinutes),
                    pendingStream,
                    showChangePin,
                    epgCategoryId,
                    actionsItem,
                    showActions,
                    openVod,
                    openSeries,
                    openLive,
                    openCategories,
                    openSettings,
                    panelStream,
                    { stream: LiveStream ->
                        rewindStream.value = stream
                        showRewindDialog.value = true
                    }
                )
            }
        }
        // The options bar uses the stream copied by the Right key first, then the selected channel
        // from the list, then currentStream.
        AnimatedVisibility(
            visible = isSearchVisible(optionsBarVisible),
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn() + expandVertically(expandFrom = Alignment.Bottom),
            exit = shrinkVertically(shrinkTowards = Alignment.Bottom) + fadeOut()
        ) {
            val stream = optionsStream.value
                ?: channels.firstOrNull { it.streamId == selectedChannelId.value }
                ?: currentStream.value
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.8f))
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Carries optionsFocusRequester so the options-bar effect can focus this button
                // when the bar shows. With no stream, the button does nothing.
                IconButton(
                    onClick = { stream?.let { onOpenLiveRecordingTimerRequested(it) } },
                    modifier = Modifier.focusRequester(optionsFocusRequester)
                ) {
                    Icon(Icons.Default.History, contentDescription = null, tint = Color.White)
                }
                IconButton(onClick = { onOpenPremiumRequested() }) {
                    Icon(Icons.Default.FolderSpecial, contentDescription = null, tint = Color.White)
                }
                IconButton(onClick = {
                    optionsBarVisible.value = false
                    rootFocusRequester.requestFocus()
                }) {
                    Icon(Icons.Default.Close, contentDescription = null, tint = Color.White)
                }
            }
        }
        // The info bar shows only while the panel and history are closed. The category it names is
        // the browsed one, which equals the playing one once the panel has closed.
        AnimatedVisibility(
            visible = !isInfoBarVisible(panelVisible) && isActive(infoBarVisible) && !isPickerOpen(historyVisible),
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn() + expandVertically(expandFrom = Alignment.Bottom),
            exit = shrinkVertically(shrinkTowards = Alignment.Bottom) + fadeOut()
        ) {
            val stream = channels.firstOrNull { it.streamId == selectedChannelId.value } ?: currentStream.value
            val categoryName = categories
                .firstOrNull { it.categoryId == getSelectedCategoryId(selectedCategoryId) }
                ?.categoryName
                .orEmpty()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.7f))
                    .padding(16.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (stream != null && favoritesSet.value.contains(stream.streamId.toString())) {
                        Icon(Icons.Default.Favorite, contentDescription = null, modifier = Modifier.size(16.dp), tint = AccentColor)
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Text(stream?.name.orEmpty(), color = Color.White, fontSize = 18.sp, maxLines = 1)
                }
                Text(cleanCategoryName(categoryName), color = Color.White.copy(alpha = 0.65f), fontSize = 12.sp)
            }
        }
        // History callbacks, in order. Choosing an item plays it only if it is in the loaded
        // channel list (ids compared as strings), and in every case closes history and shows the
        // info bar. The second callback reopens history with a fresh list, and the third closes
        // it. The fourth bumps the trigger that returns focus to the root.
        ChannelHistoryOverlay(
            isPickerOpen(historyVisible),
            historyItems.value,
            historyFocusRequesters,
            { item: RecentItem ->
                val stream = channels.firstOrNull { it.streamId.toString() == item.id }
                if (stream != null) {
                    currentStream.value = stream
                    selectedChannelId.value = stream.streamId
                }
                historyVisible.value = false
                rootFocusRequester.requestFocus()
                showFullscreenInfoBar(scope, infoBarVisible, infoBarJob)
            },
            {
                historyItems.value = PrefsHelper.getHistory(context).filter { it.type == "live" }
                historyVisible.value = true
                rootFocusRequester.requestFocus()
            },
            {
                historyVisible.value = false
                rootFocusRequester.requestFocus()
            },
            { historyFocusTrigger.intValue++ },
            modifier = Modifier.align(Alignment.BottomCenter)
        )
        // Touch controls need the preference, a recent tap and no other overlay open. Each button
        // restarts the hide timer, so the controls stay up while they are in use.
        if (touchControlsEnabled && isShowingDialog(touchControlsVisible) && !isInfoBarVisible(panelVisible) &&
            !isSearchVisible(optionsBarVisible) && !isPickerOpen(historyVisible)
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.Start
            ) {
                IconButton(
                    onClick = {
                        stepChannelUnlessLocked(
                            channels, selectedChannelId, currentStream, isStreamLocked, pendingStream, showLockDialog,
                            ::selectPreviousChannel
                        )
                        showFullscreenInfoBar(scope, infoBarVisible, infoBarJob)
                        showTouchControls(scope, touchControlsVisible, touchControlsJob)
                    },
                    modifier = Modifier
                        .size(44.dp)
                        .background(Color.Black.copy(alpha = 0.35f), CircleShape)
                ) {
                    Icon(Icons.Default.KeyboardArrowUp, contentDescription = null, tint = Color.White)
                }
                IconButton(
                    onClick = {
                        stepChannelUnlessLocked(
                            channels, selectedChannelId, currentStream, isStreamLocked, pendingStream, showLockDialog,
                            ::selectNextChannel
                        )
                        showFullscreenInfoBar(scope, infoBarVisible, infoBarJob)
                        showTouchControls(scope, touchControlsVisible, touchControlsJob)
                    },
                    modifier = Modifier
                        .size(44.dp)
                        .background(Color.Black.copy(alpha = 0.35f), CircleShape)
                ) {
                    Icon(Icons.Default.KeyboardArrowDown, contentDescription = null, tint = Color.White)
                }
                IconButton(
                    onClick = { panelVisible.value = true },
                    modifier = Modifier
                        .size(44.dp)
                        .background(Color.Black.copy(alpha = 0.35f), CircleShape)
                ) {
                    Icon(Icons.Default.Menu, contentDescription = null, tint = Color.White)
                }
            }
            // The touch back button leaves the screen; short remote back presses open the panel
            // instead, and a long one leaves.
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(20.dp)
                    .size(44.dp)
                    .background(Color.Black.copy(alpha = 0.35f), CircleShape)
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
            }
        }
        // The hint is hidden while other overlays are open, but its five-second timer keeps
        // running.
        AnimatedVisibility(
            visible = showEpgHint.value && !isInfoBarVisible(panelVisible) && !isSearchVisible(optionsBarVisible) &&
                !isPickerOpen(historyVisible),
            modifier = Modifier.align(Alignment.BottomEnd),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .padding(24.dp)
                    .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(12.dp))
                    .padding(12.dp)
            ) {
                Icon(Icons.Default.Menu, contentDescription = null, tint = Color.White)
            }
        }
    }
    if (showLockDialog.value) {
        LiveEpgLockDialog(
            showLockDialog,
            pinInput,
            pendingCategoryId,
            pendingStream,
            showChangePin,
            currentStream,
            selectedChannelId,
            epgCategoryId,
            getSelectedCategoryId(selectedCategoryId),
            panelVisible,
            selectCategory,
            pinFocusRequester,
            confirmFocusRequester,
            cancelFocusRequester
        )
    }
    // When there is no stream to rewind, the flag is reset instead of showing the dialog.
    if (isChecked(showRewindDialog)) {
        val stream = getSelectedStream(rewindStream)
        if (stream != null) {
            // The callbacks seek within catch-up, start catch-up at a start time for a number of
            // minutes, return to live, or close the dialog. All of them use this stream and the
            // current login.
            RewindTimelineDialog(
                stream,
                url,
                user,
                pass,
                viewModel.isTimeshiftActive,
                viewModel.timeshiftPositionMillis.value,
                { channel: LiveStream -> viewModel.getTimeshiftWindowMillis(channel) },
                { targetMillis: Long, programTitle: String ->
                    viewModel.playTimeshiftAt(url, user, pass, stream, targetMillis, programTitle)
                },
                { viewModel.returnToLiveFromTimeshift() },
                { showRewindDialog.value = false }
            )
        } else {
            showRewindDialog.value = false
        }
    }
    if (showActions.value && getLastLiveChannel(actionsItem) != null) {
        val item = getLastLiveChannel(actionsItem)!!
        val folderList = folders.value
        // The item counts as being in a folder when any folder holds an entity with the same
        // stream id and the same type. This only tints the folder button.
        val isInFolder = folderList.any { folder ->
            folder.items.any { entity -> entity.streamId == item.id && entity.streamType == item.type }
        }
        LiveEpgChannelActionsDialog(
            item,
            getSelectedCategoryId(selectedCategoryId),
            showActions,
            showItemInfo,
            favoritesSet,
            viewModel,
            url,
            user,
            pass,
            isFolderPickerOpen(isPremium),
            isInFolder,
            {
                showActions.value = false
                showFolderPicker.value = true
            },
            actionsItem,
            lockItem
        )
    }
    // The lock entry's channel waits for the parental password, which locks it (or unlocks a
    // locked one); a wrong password leaves the dialog open and the lock as it was.
    if (showChannelLock.value) {
        LiveEpgLockDialog(
            showChannelLock,
            pinInput,
            lockChannelId,
            remember { mutableStateOf(null) },
            showChangePin,
            currentStream,
            selectedChannelId,
            epgCategoryId,
            getSelectedCategoryId(selectedCategoryId),
            panelVisible,
            { id: String ->
                val ids = PrefsHelper.getLockedFavorites(context)
                PrefsHelper.setLockedFavorites(context, if (id in ids) ids - id else ids + id)
                lockVersion.intValue++
            },
            pinFocusRequester,
            confirmFocusRequester,
            cancelFocusRequester
        )
    }
    // isLockRequired only reads showFolderPicker. The picker works on the same actionsItem as the
    // actions dialog.
    if (isLockRequired(showFolderPicker) && getLastLiveChannel(actionsItem) != null) {
        val item = getLastLiveChannel(actionsItem)!!
        // When add is true the item is added to the folder, and when false it is removed. New
        // folders are created by name.
        PremiumFolderPickerDialog(
            folders.value,
            item,
            item.type,
            { folderId: Long, inFolder: Boolean ->
                premiumFoldersViewModel.toggleChannelInFolder(folderId, item, item.type, inFolder)
            },
            { name: String -> premiumFoldersViewModel.createFolder(name, item.type) },
            { showFolderPicker.value = false }
        )
    }
    // Opened by the Info button of the actions dialog, for the same item.
    if (showItemInfo.value && getLastLiveChannel(actionsItem) != null) {
        val item = getLastLiveChannel(actionsItem)!!
        ChannelDetailsDialog(item, { showItemInfo.value = false })
    }
}

/**
 * Moves to the previous channel in the list, wrapping at the start. With 5 channels, index 3 goes
 * to 2, index 0 goes to 4, and a selection that is not in the list (-1) also goes to 4. An empty
 * list changes nothing. The stream is set before its id, and the two always change together.
 */
fun selectPreviousChannel(
    filteredChannels: List<LiveStream>,
    selectedStreamId: MutableState<Int?>,
    selectedStream: MutableState<LiveStream?>
) {
    if (filteredChannels.isEmpty()) {
        return
    }
    val index = filteredChannels.indexOfFirst { it.streamId == selectedStreamId.value }
    val stream = filteredChannels[if (index <= 0) filteredChannels.size - 1 else index - 1]
    selectedStream.value = stream
    selectedStreamId.value = stream.streamId
}

/**
 * Moves to the next channel, wrapping at the end. With 5 channels, index 2 goes to 3, index 4 goes
 * to 0, and a selection that is not in the list goes to 0. An empty list changes nothing.
 */
fun selectNextChannel(
    filteredChannels: List<LiveStream>,
    selectedStreamId: MutableState<Int?>,
    selectedStream: MutableState<LiveStream?>
) {
    if (filteredChannels.isEmpty()) {
        return
    }
    val index = filteredChannels.indexOfFirst { it.streamId == selectedStreamId.value }
    val stream = filteredChannels[if (index != -1 && index != filteredChannels.size - 1) index + 1 else 0]
    selectedStream.value = stream
    selectedStreamId.value = stream.streamId
}

/**
 * Steps like the given function, but a locked target waits in the pending stream for the PIN
 * instead of playing.
 */
private fun stepChannelUnlessLocked(
    channels: List<LiveStream>,
    selectedChannelId: MutableState<Int?>,
    currentStream: MutableState<LiveStream?>,
    isStreamLocked: (LiveStream) -> Boolean,
    pendingStream: MutableState<LiveStream?>,
    showLockDialog: MutableState<Boolean>,
    step: (List<LiveStream>, MutableState<Int?>, MutableState<LiveStream?>) -> Unit
) {
    val target = mutableStateOf<LiveStream?>(null)
    step(channels, mutableStateOf(selectedChannelId.value), target)
    val stream = target.value ?: return
    if (isStreamLocked(stream)) {
        pendingStream.value = stream
        showLockDialog.value = true
    } else {
        currentStream.value = stream
        selectedChannelId.value = stream.streamId
    }
}

/**
 * These getters return the holder's value. The read still goes through the snapshot system, so a
 * composable or effect key that calls one is subscribed to the state exactly as if it read the
 * value directly.
 */
fun getIntStateValue(value: MutableIntState): Int {
    return value.intValue
}

fun getLongStateValue(value: MutableLongState): Long {
    return value.longValue
}

fun getStringValue(value: MutableState<String>): String {
    return value.value
}

fun isChecked(value: MutableState<Boolean>): Boolean {
    return value.value
}

fun isActive(value: MutableState<Boolean>): Boolean {
    return value.value
}

fun isShowingDialog(value: MutableState<Boolean>): Boolean {
    return value.value
}

fun getSelectedStream(value: MutableState<LiveStream?>): LiveStream? {
    return value.value
}

/**
 * Returns the flag it is given; the screen passes optionsBarVisible.
 */
fun isSearchVisible(value: MutableState<Boolean>): Boolean {
    return value.value
}

/**
 * Returns the flag it is given; the screen passes historyVisible.
 */
fun isPickerOpen(value: MutableState<Boolean>): Boolean {
    return value.value
}

fun getSelectedIndex(value: MutableIntState): Int {
    return value.intValue
}

fun getHistoryIndex(value: MutableIntState): Int {
    return value.intValue
}

fun getSelectedCategoryId(value: MutableState<String>): String {
    return value.value
}

fun getCurrentStream(value: MutableState<LiveStream?>): LiveStream? {
    return value.value
}

/**
 * Returns the flag it is given; the screen passes panelVisible.
 */
fun isInfoBarVisible(value: MutableState<Boolean>): Boolean {
    return value.value
}

/**
 * Returns the flag it is given; the screen passes the stream-info preference, not a device check.
 */
fun isTvDevice(value: MutableState<Boolean>): Boolean {
    return value.value
}

fun getLastLiveChannel(value: MutableState<RecentItem?>): RecentItem? {
    return value.value
}

/**
 * Takes a read-only State; the screen passes the premium flag collected from
 * PremiumFoldersViewModel.
 */
fun isFolderPickerOpen(value: State<Boolean>): Boolean {
    return value.value
}

fun isLockRequired(value: MutableState<Boolean>): Boolean {
    return value.value
}

/**
 * Uses the same pattern as showTouchControls, for the info bar: show now, cancel any pending hide,
 * then hide four seconds after the last call. Channel changes in quick succession therefore keep
 * the bar up.
 */
fun showFullscreenInfoBar(scope: CoroutineScope, showInfoBar: MutableState<Boolean>, infoBarJob: MutableState<Job?>) {
    showInfoBar.value = true
    infoBarJob.value?.cancel(null)
    infoBarJob.value = scope.launch {
        delay(4000)
        showInfoBar.value = false
    }
}
