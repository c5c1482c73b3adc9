/*
 * Builds a multi-view live TV screen that plays two or four ExoPlayer streams at once, either in a
 * grid or as a main picture with a small overlay window, plus the dialogs used to fill and manage
 * each slot. MultiScreen owns one player and one nullable selection per slot. A cell click opens
 * either MultiChannelSelectDialog or an options menu. The picker walks from source to category to
 * channel and returns a MultiScreenSelection, while the menu changes, enlarges or clears the slot.
 * Writing a new selections list drives playback, because a per-slot effect loads or stops that
 * slot's player. Focus, moved by D-pad key handlers, decides which slot is audible.
 */
@file:JvmName("MultiScreenKt")

package com.ralrizo.mertstreamtv.ui.theme

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper
import com.ralrizo.mertstreamtv.premiumfolders.AccountRepository
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderDatabase
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemEntity
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.RecentItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.Button
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer

/**
 * Shows a three-pane picker with sources on the left, categories for an account source in the
 * middle and channels on the right. Clicking a channel reports it together with the account it
 * should play under. The panes are weighted 1, 1 and 1.5, so out of 3.5 they take about 29%, 29%
 * and 43% of the row. The dialog never hides itself; the caller removes it from onDismiss or
 * onChannelSelected.
 */
@Composable
fun MultiChannelSelectDialog(
    list: List<Account>,
    account: Account,
    onDismiss: () -> Unit,
    onChannelSelected: (MultiScreenSelection) -> Unit
) {
    val context = LocalContext.current
    // Folders are observed as a flow, so folders added or removed while the dialog is open show up
    // in sources. The list is empty until the first emission arrives.
    val premiumFolders = remember { PremiumFolderDatabase.getDatabase(context).premiumFolderDao() }
    val folders = premiumFolders.observeFolders().collectAsState(initial = emptyList())
    val accountRepository = remember { AccountRepository(context) }
    // Read once per dialog instance. Favorites whose type is "live" become the channel list of the
    // Favorites source, and later changes to favorites are not seen until the dialog is composed
    // again.
    val liveRecents = remember { PrefsHelper.getFavorites(context).filter { it.type == "live" } }
    // The order is always every account, then Favorites, then each live folder. The list is
    // rebuilt whenever the account list or a folder emission changes, and that rebuild also
    // resizes the focus lists below.
    val sources = remember(list, folders.value) {
        buildList<MultiScreenChannelSource> {
            list.forEach { add(MultiScreenChannelSource.FromAccount(it)) }
            add(MultiScreenChannelSource.Favorites)
            folders.value.filter { it.folder.folderType == "live" }.forEach { f -> add(MultiScreenChannelSource.Folder(f.folder)) }
        }
    }
    // Starts on the account the screen was opened with, so the category pane fills without a
    // click.
    val selectedSource = remember { mutableStateOf<MultiScreenChannelSource>(MultiScreenChannelSource.FromAccount(account)) }
    val categories = remember { mutableStateOf(emptyList<Category>()) }
    val selectedCategory = remember { mutableStateOf<Category?>(null) }
    val channels = remember { mutableStateOf(emptyList<LiveStream>()) }
    val categoriesLoading = remember { mutableStateOf(false) }
    val channelsLoading = remember { mutableStateOf(false) }
    // Each controller is attached to its RecyclerView in the view factory, and effects use it to
    // scroll back to the first row.
    val categoryController = remember { CategoryListController() }
    val categoryAdapter = remember { CategoryListAdapter(context) }
    // One focus requester and one focus flag per source entry
    val sourceFocusRequesters = remember(sources.size) { List(sources.size) { FocusRequester() } }
    val sourceFocusStates = remember(sources.size) { List(sources.size) { mutableStateOf(false) } }
    val scope = rememberCoroutineScope()
    // Channel row that last reported focus. It is fed back into the channel adapter and cleared
    // whenever a category is clicked.
    val focusedChannel = remember { mutableStateOf<LiveStream?>(null) }

    // Switching source first clears the category, the categories and the channels, so rows from
    // the previous source never linger. Only an account source has categories. Favorites and
    // folders go straight to a flat channel list, which is why the category pane stays empty for
    // them.
    LaunchedEffect(selectedSource.value) {
        val source = selectedSource.value
        selectedCategory.value = null
        categories.value = emptyList()
        channels.value = emptyList()
        if (source is MultiScreenChannelSource.FromAccount) {
            categoriesLoading.value = true
            categories.value = fetchAccountLiveCategories(source.account)
            categoriesLoading.value = false
        } else {
            channelsLoading.value = true
            channels.value = if (source is MultiScreenChannelSource.Folder) {
                // Looks the folder up in the latest emission rather than in the entry captured in
                // sources, so items added after the list was built are included. A folder that is
                // no longer present yields an empty list.
                folders.value.firstOrNull { it.folder == source.folder }?.items.orEmpty().map { it.toLiveStream() }
            } else {
                liveRecents.map { it.toLiveStream() }
            }
            channelsLoading.value = false
        }
    }

    // Makes the initial focus a one-time step, so later category reloads do not pull focus back to
    // the source column while the user is in another pane.
    val initialFocusDone = remember { mutableStateOf(false) }
    LaunchedEffect(categories.value, sources) {
        // Every new category list starts scrolled to its first row.
        categoryController.scrollTo(0)
        if (!initialFocusDone.value) {
            // If the selected source is not found (index -1), the flag stays false and the next
            // run of this effect tries again.
            val index = sources.indexOf(selectedSource.value)
            if (index >= 0) {
                // runCatching keeps a failed focus request, such as one made before the row is
                // attached, from ending the effect.
                runCatching { sourceFocusRequesters[index].requestFocus() }
                initialFocusDone.value = true
            }
        }
    }

    // Loads channels only when an account source has a chosen category. Channels for other sources
    // are set by the source effect above.
    LaunchedEffect(selectedCategory.value, selectedSource.value) {
        val source = selectedSource.value
        val category = selectedCategory.value
        if (source is MultiScreenChannelSource.FromAccount && category != null) {
            channelsLoading.value = true
            channels.value = fetchAccountLiveStreams(source.account, category.categoryId)
            channelsLoading.value = false
        }
    }

    val channelController = remember { ChannelListController() }
    val channelAdapter = remember { ChannelListAdapter(context) }
    // Set by onCategorySelected when a different category is picked. The channel list is scrolled
    // only after the new channels arrive, because scrolling earlier would act on the old or empty
    // list.
    val scrollToTopPending = remember { mutableStateOf(false) }
    // Scrolls only when the flag is set, loading has finished and the list is non-empty. Example:
    // picking a category with zero channels leaves the flag true, and the scroll then happens on
    // the next non-empty list.
    LaunchedEffect(channels.value, channelsLoading.value, scrollToTopPending.value) {
        if (scrollToTopPending.value && !channelsLoading.value && channels.value.isNotEmpty()) {
            channelController.scrollTo(0)
            scrollToTopPending.value = false
        }
    }

    // Picks the account to play under. An account source uses its own account. For Favorites and
    // folders, the repository looks up the owning account, falling back to the dialog's account
    // when none matches.
    val onStreamClick: (LiveStream) -> Unit = { stream ->
        val source = selectedSource.value
        val streamAccount = if (source is MultiScreenChannelSource.FromAccount) {
            source.account
        } else {
            stream.ownerAccountId?.let { accountRepository.findByKey(it) } ?: account
        }
        onChannelSelected(MultiScreenSelection(stream, streamAccount))
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The card takes 92% of the window width and 90% of its height. usePlatformDefaultWidth =
        // false above is what lets it grow past the platform's default dialog width.
        Card(
            modifier = Modifier.fillMaxWidth(0.92f).fillMaxHeight(0.9f),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = BackgroundColor)
        ) {
            Row(
                modifier = Modifier.fillMaxSize().padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The source column scrolls on its own, so a long list of accounts or folders does
                // not push the other panes.
                Column(
                    modifier = Modifier.weight(1f).fillMaxHeight().verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    IconButton(onClick = onDismiss) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null, tint = Color.White)
                    }
                    sources.forEachIndexed { index, source ->
                        val focused = sourceFocusStates[index]
                        // A row is highlighted when it is focused or when it is the active source,
                        // so the current choice stays visible while focus is in another pane.
                        val highlighted = focused.value || source == selectedSource.value
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(sourceFocusRequesters[index])
                                .onFocusChanged { focused.value = it.isFocused }
                                .clickable {
                                    // Setting the source restarts the source effect, and the
                                    // channel list is scrolled to the top right away.
                                    selectedSource.value = source
                                    scope.launch { channelController.scrollTo(0) }
                                }
                                .padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = when (source) {
                                    is MultiScreenChannelSource.FromAccount -> Icons.Default.Person
                                    is MultiScreenChannelSource.Folder -> Icons.Default.Menu
                                    else -> Icons.Default.Star
                                },
                                contentDescription = null,
                                tint = if (highlighted) ThemeColor else Color.White
                            )
                            // Favorites shows only its star icon, with no label.
                            if (source is MultiScreenChannelSource.FromAccount) {
                                Text(
                                    text = "${source.account.user}",
                                    color = if (highlighted) ThemeColor else Color.White,
                                    modifier = Modifier.padding(start = 8.dp)
                                )
                            } else if (source is MultiScreenChannelSource.Folder) {
                                Text(
                                    text = "${source.folder.folderName}",
                                    color = if (highlighted) ThemeColor else Color.White,
                                    modifier = Modifier.padding(start = 8.dp)
                                )
                            }
                        }
                    }
                }
                Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                    // While categories load, the RecyclerView leaves composition. When it returns,
                    // the factory builds a new view and attaches it to the controller again.
                    if (categoriesLoading.value) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = ThemeColor)
                    } else {
                        // The factory runs once per view instance. The update block reruns
                        // whenever categories.value changes and resubmits the list, with a click
                        // handler that clears the focused channel and passes the category to
                        // onCategorySelected.
                        AndroidView(
                            modifier = Modifier.fillMaxSize(),
                            factory = { viewContext ->
                                RecyclerView(viewContext).apply {
                                    layoutManager = LinearLayoutManager(viewContext)
                                    adapter = categoryAdapter
                                    categoryController.attach(this)
                                }
                            },
                            update = {
                                categoryAdapter.submit(categories.value, selectedCategory.value?.categoryId)
                                categoryAdapter.onCategoryClick = { categoryId ->
                                    val category = categories.value.first { it.categoryId == categoryId }
                                    focusedChannel.value = null
                                    onCategorySelected(
                                        channelController,
                                        selectedCategory,
                                        channels,
                                        channelsLoading,
                                        scrollToTopPending,
                                        category
                                    )
                                }
                            }
                        )
                    }
                }
                Box(modifier = Modifier.weight(1.5f).fillMaxHeight()) {
                    if (channelsLoading.value) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = ThemeColor)
                    } else {
                        // The update block reads both the channel list and focusedChannel, so a
                        // focus change inside the list also resubmits it. The focus callback
                        // writes focusedChannel, which the next pass hands back to the adapter.
                        AndroidView(
                            modifier = Modifier.fillMaxSize(),
                            factory = { viewContext ->
                                RecyclerView(viewContext).apply {
                                    layoutManager = LinearLayoutManager(viewContext)
                                    adapter = channelAdapter
                                    channelController.attach(this)
                                }
                            },
                            update = {
                                channelAdapter.onChannelClick = onStreamClick
                                channelAdapter.submit(channels.value, focusedChannel.value?.streamId)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Hosts the multi-view player. selectedIndex picks the layout: -1 is picture-in-picture with two
 * slots, 2 is two slots side by side, and any other value uses the grid. The grid reads slots 0 to
 * 3, so it needs a value of at least 4. Layouts with more than two slots, and picture-in-picture,
 * are gated on the billing manager's premium and connection flags.
 */
@Composable
fun MultiScreen(
    account: Account,
    list: List<Account>,
    selectedIndex: Int,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val billingManager = remember { BillingManager.instance(context) }
    val hasPremium by billingManager.premiumUnlocked.collectAsState()
    val connectionFailed by billingManager.connectionFailed.collectAsState()

    // Opens the billing connection on first composition and closes it when the screen leaves
    // composition. Both flags above come from the billing manager's state flows.
    LaunchedEffect(Unit) {
        billingManager.startConnection()
    }
    DisposableEffect(Unit) {
        onDispose {
            billingManager.endConnection()
        }
    }

    // -1 selects the picture-in-picture layout with two players
    val pipMode = selectedIndex == -1
    // Example: -1 gives 2 slots, and 4 gives four players and four selection slots.
    val childCount = if (pipMode) 2 else selectedIndex
    // Example: 2 needs no premium, while -1 and 4 do.
    val needsPremium = selectedIndex > 2 || pipMode
    // When premium is needed and connectionFailed is false, only an empty dark box is drawn. The
    // function returns before any player is created.
    if (needsPremium && !connectionFailed) {
        Box(modifier = Modifier.fillMaxSize().background(Color(0xFF07070A)))
        return
    }
    // Without premium, a message screen that receives onBack is shown in place of the players. Its
    // texts are resolved through AppStrings.
    if (needsPremium && !hasPremium) {
        Box(modifier = Modifier.fillMaxSize().background(Color(0xFF07070A))) {
            MessageScreen(
                AppStrings.string(2131887033),
                AppStrings.string(2131887032),
                AppStrings.string(2131886221),
                onBack,
                null
            )
        }
        return
    }

    // Keyed on childCount, so a layout with a different slot count starts with every slot empty.
    // Changes always assign a whole new list, because editing the list in place would not notify
    // Compose.
    var selections by remember(childCount) { mutableStateOf(List<MultiScreenSelection?>(childCount) { null }) }
    // Builds one ExoPlayer per slot, once per slot count; the dispose effect below releases them.
    // The load control keeps at most 10 s buffered (minimum and maximum are both 10000 ms).
    // Playback starts after 1.5 s of data, and after a rebuffer it needs 3 s.
    val players = remember(childCount) {
        List(childCount) { index ->
            val loadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(10000, 10000, 1500, 3000)
                .build()
            // Extension renderers are on, and decoder fallback lets the player try another decoder
            // if the first fails to initialise. The codec selector just forwards to the default
            // selector.
            val renderersFactory = DefaultRenderersFactory(context)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                .setEnableDecoderFallback(true)
                .setMediaCodecSelector { mimeType, requiresSecureDecoder, requiresTunnelingDecoder ->
                    MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
                }
            val player = ExoPlayer.Builder(context, renderersFactory)
                .setMediaSourceFactory(PlayerMediaItemHelper.createMediaSourceFactory(context, null))
                .setLoadControl(loadControl)
                .build()
            // With playWhenReady set, each prepare() in the selection effect starts playback
            // without a separate play() call.
            player.playWhenReady = true
            player.addListener(object : Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    // On any playback error the player is prepared again, but only while its slot
                    // still has a selection. selections is read through its state at error time,
                    // so a slot cleared in the meantime is not restarted.
                    if (selections.getOrNull(index) != null) {
                        player.prepare()
                    }
                }
            })
            player
        }
    }

    // Last cell that took focus. It decides which slot is audible and where focus returns after
    // fullscreen.
    var focusedIndex by remember { mutableIntStateOf(0) }
    // -1 means the normal layout. Any other value is the slot drawn alone across the screen.
    var fullscreenIndex by remember { mutableIntStateOf(-1) }
    // Slot whose options menu is open, or -1 when no menu is shown.
    var menuIndex by remember { mutableIntStateOf(-1) }
    // Slot the channel picker will write into, or -1 when the picker is hidden.
    var pickerIndex by remember { mutableIntStateOf(-1) }
    val focusRequesters = remember(childCount) { List(childCount) { FocusRequester() } }

    // Back first leaves fullscreen. Only from the normal layout does it call onBack.
    BackHandler {
        if (fullscreenIndex != -1) {
            fullscreenIndex = -1
        } else {
            onBack()
        }
    }
    // Releases every player when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            players.forEach { it.release() }
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // Pausing the lifecycle pauses every player, and resuming restarts them all, muted ones
        // included. Removing the observer on dispose keeps it from outliving the screen.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> players.forEach { it.pause() }
                Lifecycle.Event.ON_RESUME -> players.forEach { it.play() }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    LaunchedEffect(Unit) {
        // Gives the first cell focus on entry, so the D-pad has a starting point.
        runCatching { focusRequesters.firstOrNull()?.requestFocus() }
    }
    // Entering fullscreen focuses the enlarged cell, which is the only one composed. Leaving
    // fullscreen returns focus to the last focused cell. runCatching absorbs a request made before
    // the target is attached.
    LaunchedEffect(fullscreenIndex) {
        val target = if (fullscreenIndex != -1) fullscreenIndex else focusedIndex
        runCatching { focusRequesters.getOrNull(target)?.requestFocus() }
    }
    // Keyed on both indexes, so sound follows focus and fullscreen. Example: with four slots,
    // focusedIndex 2 and no fullscreen, player 2 gets volume 1 and players 0, 1 and 3 get 0, but
    // all keep playing.
    LaunchedEffect(focusedIndex, fullscreenIndex) {
        // Only the fullscreen or focused cell plays with sound
        val audible = if (fullscreenIndex != -1) fullscreenIndex else focusedIndex
        players.forEachIndexed { index, player ->
            player.volume = if (index == audible) 1f else 0f
        }
    }
    // One effect per slot, keyed on that slot's selection, so changing one slot reloads only its
    // player. A null selection stops the player and drops its item. A new selection sets the live
    // media item and prepares it.
    selections.forEachIndexed { index, selection ->
        LaunchedEffect(selection) {
            val player = players[index]
            if (selection == null) {
                player.stop()
                player.clearMediaItems()
            } else {
                player.setMediaItem(PlayerMediaItemHelper.createMediaItem(liveStreamUrl(selection.account, selection.stream)))
                player.prepare()
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
        // Fullscreen applies only outside picture-in-picture. The cell reuses the slot's own
        // player and focus requester, and a click opens the options menu rather than the picker.
        if (fullscreenIndex != -1 && !pipMode) {
            MultiScreenGridCell(
                index = fullscreenIndex,
                selection = selections[fullscreenIndex],
                player = players[fullscreenIndex],
                isSelected = true,
                isFullscreen = true,
                onCellClick = { menuIndex = fullscreenIndex },
                onCellFocused = {},
                focusRequester = focusRequesters[fullscreenIndex]
            )
        } else if (pipMode) {
            // The overlay position is read from preferences once and saved again when a new one is
            // picked. Any value not listed below falls back to bottom end.
            var pipPosition by remember { mutableStateOf(PrefsHelper.getPiPCornerPosition(context)) }
            var showPositionDialog by remember { mutableStateOf(false) }
            val pipAlignment = when (pipPosition) {
                "bottom_start" -> Alignment.BottomStart
                "bottom_center" -> Alignment.BottomCenter
                "top_end" -> Alignment.TopEnd
                "top_center" -> Alignment.TopCenter
                "top_start" -> Alignment.TopStart
                else -> Alignment.BottomEnd
            }
            val settingsFocusRequester = remember { FocusRequester() }
            if (showPositionDialog) {
                // Pairs each stored key with its label. The entry matching the current position
                // gets the check icon.
                val positions = listOf(
                    "top_start" to AppStrings.string(R.string.position_top_left),
                    "top_end" to AppStrings.string(R.string.position_top_right),
                    "top_center" to AppStrings.string(R.string.position_top_center),
                    "bottom_start" to AppStrings.string(R.string.position_bottom_left),
                    "bottom_end" to AppStrings.string(R.string.position_bottom_right),
                    "bottom_center" to AppStrings.string(R.string.position_bottom_center)
                )
                AlertDialog(
                    onDismissRequest = { showPositionDialog = false },
                    confirmButton = {},
                    dismissButton = {
                        TextButton(onClick = { showPositionDialog = false }) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null, tint = Color.White)
                        }
                    },
                    title = {},
                    text = {
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            positions.forEach { (key, label) ->
                                OptionDialogItem(
                                    text = label,
                                    icon = if (key == pipPosition) Icons.Default.Check else null,
                                    focusRequester = remember { FocusRequester() },
                                    onClick = {
                                        context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE).edit().putString("pip_corner_position", key).apply()
                                        pipPosition = key
                                        showPositionDialog = false
                                    }
                                )
                            }
                        }
                    },
                    shape = RoundedCornerShape(12.dp),
                    containerColor = BackgroundColor
                )
            }
            Box(modifier = Modifier.fillMaxSize()) {
                // D-pad routing for the main picture, used only on key down while slot 0 has
                // focus. Up goes to the settings button and Right goes to the overlay window;
                // other keys pass through.
                Box(
                    modifier = Modifier.fillMaxSize().onKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown || focusedIndex != 0) {
                            false
                        } else when (event.key) {
                            Key.DirectionUp -> {
                                settingsFocusRequester.requestFocus()
                                true
                            }
                            Key.DirectionRight -> {
                                focusRequesters[1].requestFocus()
                                true
                            }
                            else -> false
                        }
                    }
                ) {
                    MultiScreenGridCell(
                        index = 0,
                        selection = selections.getOrNull(0),
                        player = players[0],
                        isSelected = focusedIndex == 0,
                        isFullscreen = false,
                        onCellClick = { if (selections.getOrNull(0) == null) pickerIndex = 0 else menuIndex = 0 },
                        onCellFocused = { focusedIndex = 0 },
                        focusRequester = focusRequesters[0],
                        isPipMain = true
                    )
                }
                // The overlay window is 260 by 146 dp, close to a 16:9 frame (260 / 146 ≈ 1.78),
                // inset 16 dp at the chosen corner or edge. Its key handler mirrors the main one:
                // Up goes to settings and Left goes back to the main picture.
                Box(
                    modifier = Modifier
                        .align(pipAlignment)
                        .padding(16.dp)
                        .size(260.dp, 146.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .onKeyEvent { event ->
                            if (event.type != KeyEventType.KeyDown || focusedIndex != 1) {
                                false
                            } else when (event.key) {
                                Key.DirectionUp -> {
                                    settingsFocusRequester.requestFocus()
                                    true
                                }
                                Key.DirectionLeft -> {
                                    focusRequesters[0].requestFocus()
                                    true
                                }
                                else -> false
                            }
                        }
                ) {
                    // Marked as the overlay window, so an empty slot's plus icon is drawn smaller.
                    MultiScreenGridCell(
                        index = 1,
                        selection = selections.getOrNull(1),
                        player = players[1],
                        isSelected = focusedIndex == 1,
                        isFullscreen = false,
                        onCellClick = { if (selections.getOrNull(1) == null) pickerIndex = 1 else menuIndex = 1 },
                        onCellFocused = { focusedIndex = 1 },
                        focusRequester = focusRequesters[1],
                        isPipWindow = true
                    )
                }
                // Focus state from this interaction source tints both the settings button
                // background and its icon.
                val settingsInteractionSource = remember { MutableInteractionSource() }
                val settingsFocused = settingsInteractionSource.collectIsFocusedAsState()
                // Down from the settings button returns focus to the main picture, except while
                // the position dialog is open, so navigation inside the dialog is left alone.
                IconButton(
                    onClick = { showPositionDialog = true },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(12.dp)
                        .size(36.dp)
                        .focusRequester(settingsFocusRequester)
                        .background(
                            if (settingsFocused.value) ThemeColor.copy(alpha = 0.3f) else Color.Black.copy(alpha = 0.5f),
                            RoundedCornerShape(8.dp)
                        )
                        .onKeyEvent { event ->
                            if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown && !showPositionDialog) {
                                focusRequesters[0].requestFocus()
                                true
                            } else {
                                false
                            }
                        },
                    interactionSource = settingsInteractionSource
                ) {
                    Icon(
                        imageVector = Icons.Default.Settings,
                        contentDescription = null,
                        tint = if (settingsFocused.value) ThemeColor else Color.White
                    )
                }
            }
        } else if (selectedIndex == 2) {
            // Two-slot layout: the row is split into equal halves, with slot 0 on the left.
            Row(modifier = Modifier.fillMaxSize().padding(8.dp)) {
                Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                    MultiScreenGridCell(
                        index = 0,
                        selection = selections[0],
                        player = players[0],
                        isSelected = focusedIndex == 0,
                        isFullscreen = false,
                        onCellClick = { if (selections.getOrNull(0) == null) pickerIndex = 0 else menuIndex = 0 },
                        onCellFocused = { focusedIndex = 0 },
                        focusRequester = focusRequesters[0]
                    )
                }
                Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                    MultiScreenGridCell(
                        index = 1,
                        selection = selections[1],
                        player = players[1],
                        isSelected = focusedIndex == 1,
                        isFullscreen = false,
                        onCellClick = { if (selections.getOrNull(1) == null) pickerIndex = 1 else menuIndex = 1 },
                        onCellFocused = { focusedIndex = 1 },
                        focusRequester = focusRequesters[1]
                    )
                }
            }
        } else {
            // Grid layout: two rows of two equal cells, with slots 0 and 1 on top and slots 2 and
            // 3 below.
            Column(modifier = Modifier.fillMaxSize().padding(8.dp)) {
                Row(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                        MultiScreenGridCell(
                            index = 0,
                            selection = selections[0],
                            player = players[0],
                            isSelected = focusedIndex == 0,
                            isFullscreen = false,
                            onCellClick = { if (selections.getOrNull(0) == null) pickerIndex = 0 else menuIndex = 0 },
                            onCellFocused = { focusedIndex = 0 },
                            focusRequester = focusRequesters[0]
                        )
                    }
                    Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                        MultiScreenGridCell(
                            index = 1,
                            selection = selections[1],
                            player = players[1],
                            isSelected = focusedIndex == 1,
                            isFullscreen = false,
                            onCellClick = { if (selections.getOrNull(1) == null) pickerIndex = 1 else menuIndex = 1 },
                            onCellFocused = { focusedIndex = 1 },
                            focusRequester = focusRequesters[1]
                        )
                    }
                }
                Row(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                        MultiScreenGridCell(
                            index = 2,
                            selection = selections[2],
                            player = players[2],
                            isSelected = focusedIndex == 2,
                            isFullscreen = false,
                            onCellClick = { if (selections.getOrNull(2) == null) pickerIndex = 2 else menuIndex = 2 },
                            onCellFocused = { focusedIndex = 2 },
                            focusRequester = focusRequesters[2]
                        )
                    }
                    Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                        MultiScreenGridCell(
                            index = 3,
                            selection = selections[3],
                            player = players[3],
                            isSelected = focusedIndex == 3,
                            isFullscreen = false,
                            onCellClick = { if (selections.getOrNull(3) == null) pickerIndex = 3 else menuIndex = 3 },
                            onCellFocused = { focusedIndex = 3 },
                            focusRequester = focusRequesters[3]
                        )
                    }
                }
            }
        }

        // Options menu for menuIndex. The title shows the 1-based slot number, so slot 0 is titled
        // 1.
        if (menuIndex != -1) {
            AlertDialog(
                onDismissRequest = { menuIndex = -1 },
                confirmButton = {},
                dismissButton = {},
                title = { Text(text = "${menuIndex + 1}", color = Color.White) },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each action reads menuIndex before resetting it to -1, so the order of
                        // the two assignments matters. Change channel hands the same slot to the
                        // picker.
                        OptionDialogItem(
                            text = "Change channel",
                            icon = Icons.Default.Edit,
                            focusRequester = remember { FocusRequester() },
                            onClick = {
                                pickerIndex = menuIndex
                                menuIndex = -1
                            }
                        )
                        // Offered only outside picture-in-picture, matching the layout check
                        // above. The same item switches fullscreen on or back off.
                        if (!pipMode) {
                            OptionDialogItem(
                                text = if (fullscreenIndex == -1) "Fullscreen" else "Exit fullscreen",
                                icon = null,
                                focusRequester = remember { FocusRequester() },
                                onClick = {
                                    fullscreenIndex = if (fullscreenIndex == -1) menuIndex else -1
                                    menuIndex = -1
                                }
                            )
                        }
                        // Stores a new list with the slot set to null, which makes that slot's
                        // effect stop the player and clear its item.
                        OptionDialogItem(
                            text = "Remove",
                            icon = Icons.Default.Delete,
                            focusRequester = remember { FocusRequester() },
                            onClick = {
                                selections = selections.toMutableList().also { it[menuIndex] = null }
                                menuIndex = -1
                            }
                        )
                    }
                },
                shape = RoundedCornerShape(12.dp),
                containerColor = BackgroundColor
            )
        }
        // The picker's result is written into slot pickerIndex of a new list, which restarts only
        // that slot's playback effect, and then the picker closes.
        if (pickerIndex != -1) {
            MultiChannelSelectDialog(
                list = list,
                account = account,
                onDismiss = { pickerIndex = -1 },
                onChannelSelected = { selection ->
                    selections = selections.toMutableList().also { it[pickerIndex] = selection }
                    pickerIndex = -1
                }
            )
        }
    }
}

/**
 * Draws one slot as a controller-less PlayerView bound to the slot's player, with a plus icon when
 * empty or a title when filled. Focus is tracked through the interaction source shared by
 * clickable and focusable. Gaining focus calls onCellFocused, which in MultiScreen moves
 * focusedIndex and with it the sound. Center and Enter on key down call onCellClick directly, in
 * addition to clicks from clickable.
 */
@Composable
fun MultiScreenGridCell(
    index: Int,
    selection: MultiScreenSelection?,
    player: ExoPlayer,
    isSelected: Boolean,
    isFullscreen: Boolean,
    onCellClick: () -> Unit,
    onCellFocused: () -> Unit,
    focusRequester: FocusRequester,
    isPipMain: Boolean = false,
    isPipWindow: Boolean = false
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    // Fires only when the cell becomes focused, not when it loses focus.
    LaunchedEffect(isFocused.value) {
        if (isFocused.value) {
            onCellFocused()
        }
    }
    val showInfoOverlay = remember { mutableStateOf(true) }
    // Any change of stream, account or selected state shows the title again.
    LaunchedEffect(selection?.stream?.streamId, selection?.account?.user, isSelected) {
        showInfoOverlay.value = true
    }
    // Animates the title's alpha toward 1 or 0 over 400 ms, following showInfoOverlay.
    val infoAlpha = animateFloatAsState(
        targetValue = if (showInfoOverlay.value) 1f else 0f,
        animationSpec = tween(400),
        label = "infoOverlayAlpha"
    )
    // focusRequester sits before focusable in the chain, so requests land on this cell's focus
    // target.
    val modifier = Modifier
        .fillMaxSize()
        .padding(4.dp)
        .focusRequester(focusRequester)
    // The picture-in-picture main cell never gets the thick border, even when selected. Every
    // other selected cell gets a 3 dp ThemeColor border; unselected cells get 1 dp faint white.
    Card(
        modifier = modifier
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown && (event.key == Key.DirectionCenter || event.key == Key.Enter)) {
                    onCellClick()
                    true
                } else {
                    false
                }
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onCellClick
            )
            .focusable(interactionSource = interactionSource),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Black),
        border = BorderStroke(
            width = if (isSelected && !isPipMain) 3.dp else 1.dp,
            color = if (isSelected && !isPipMain) ThemeColor else Color.White.copy(alpha = 0.15f)
        )
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The update block rebinds the player whenever it runs, so a view that stays in place
            // while the passed player changes always shows the current one.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { viewContext ->
                    PlayerView(viewContext).apply {
                        useController = false
                        this.player = player
                    }
                },
                update = { it.player = player }
            )
            // An empty slot shows a plus icon: 24 dp in the overlay window and 40 dp elsewhere,
            // tinted when the cell is selected.
            if (selection == null) {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = null,
                    tint = if (isSelected) ThemeColor else Color.White,
                    modifier = Modifier.align(Alignment.Center).size(if (isPipWindow) 24.dp else 40.dp)
                )
            } else {
                // The title is the 1-based slot number followed by the stream name, for example
                // "1. " and the name for slot 0.
                Text(
                    text = "${index + 1}. ${selection.stream?.name}",
                    color = Color.White,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(8.dp)
                        .alpha(infoAlpha.value)
                )
            }
        }
    }
}

/**
 * Draws one dialog row as a focusable card that calls onClick on a click or on Center/Enter key
 * down. Focus, read from the interaction source, switches the border, background and icon tint to
 * ThemeColor. The icon is optional, and the text fills the remaining width.
 */
@Composable
fun OptionDialogItem(
    text: String,
    icon: ImageVector?,
    focusRequester: FocusRequester,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, if (isFocused.value) ThemeColor else Color.Transparent, RoundedCornerShape(8.dp))
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown && (event.key == Key.DirectionCenter || event.key == Key.Enter)) {
                    onClick()
                    true
                } else {
                    false
                }
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .focusable(interactionSource = interactionSource),
        colors = CardDefaults.cardColors(
            containerColor = if (isFocused.value) ThemeColor.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.04f)
        )
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    tint = if (isFocused.value) ThemeColor else Color.White
                )
            }
            Text(
                modifier = Modifier.padding(start = 6.dp).weight(1f),
                text = text,
                color = Color.White
            )
        }
    }
}

/**
 * Handles a category click in the picker. Clicking the current category again, with channels
 * already loaded, only scrolls the list to the top. Any other click stores the category, which
 * makes the picker's effect load its channels, and sets scrollToTopPending so the scroll waits for
 * that load. Example: with category 7 active and 40 channels shown, clicking 7 scrolls at once,
 * while clicking 9 loads its channels and scrolls once they arrive.
 */
fun onCategorySelected(
    controller: ChannelListController,
    selectedCategory: MutableState<Category?>,
    channels: MutableState<List<LiveStream>>,
    loading: MutableState<Boolean>,
    scrollToTopPending: MutableState<Boolean>,
    category: Category
) {
    val prev = selectedCategory.value
    val sameCategory = prev?.categoryId == category.categoryId
    selectedCategory.value = category
    if (sameCategory && channels.value.isNotEmpty() && !loading.value) {
        controller.scrollTo(0)
        return
    }
    // Scroll once the new channel list has loaded
    scrollToTopPending.value = true
}

/** One filled slot of the multi-screen: the channel and the account it plays under. */
data class MultiScreenSelection(val stream: LiveStream, val account: Account)

/** The live URL of a channel under an account; a channel's own URL wins. */
private fun liveStreamUrl(account: Account, stream: LiveStream): String =
    stream.customUrl?.takeIf { it.isNotEmpty() }
        ?: "${account.url.orEmpty().removeSuffix("/")}/live/${account.user}/${account.pass}/${stream.streamId}.${PrefsHelper.getLiveStreamExtension()}"

private suspend fun fetchAccountLiveCategories(account: Account): List<Category> = runCatching {
    RetrofitClient.createApi(account.url.orEmpty(), account.user).getLiveCategories(account.user, account.pass)
}.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())

private suspend fun fetchAccountLiveStreams(account: Account, categoryId: String): List<LiveStream> = runCatching {
    RetrofitClient.createApi(account.url.orEmpty(), account.user).getLiveStreams(account.user, account.pass, categoryId)
}.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())

private fun PremiumFolderItemEntity.toLiveStream(): LiveStream =
    LiveStream(streamId = streamId.toIntOrNull(), name = customName, streamIcon = posterUrl, ownerAccountId = originalAccountId)

private fun RecentItem.toLiveStream(): LiveStream =
    LiveStream(streamId = id.toIntOrNull(), categoryId = categoryId, name = name, streamIcon = poster, customUrl = customUrl, ownerAccountId = accountId)

/** Full-screen notice with a title, a message and one button. */
@Composable
fun MessageScreen(title: String, message: String, buttonText: String, onButton: () -> Unit, onSecondary: (() -> Unit)?) {
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Spacer(Modifier.height(12.dp))
        Text(text = message, color = Color.LightGray, fontSize = 14.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        Button(onClick = onButton) { Text(text = buttonText) }
        if (onSecondary != null) TextButton(onClick = onSecondary) { Text(text = AppStrings.composeString(com.ralrizo.mertstreamtv.R.string.cancel)) }
    }
}
