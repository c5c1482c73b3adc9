/*
 * The route host. MainScreen(activity) is the root that AppThemeContent draws: it runs
 * MainActivityContent, whose app-wide state comes back here through the long overload. That one
 * keeps the holders the route screens share (ScreenRouteContent), navigates through
 * NavigationRouteAction (parental lock, external player, back stack), runs the startup login while
 * the splash shows, and draws the three live routes that ScreenRouteContent does not.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.lifecycleScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.model.Episode
import com.ralrizo.mertstreamtv.model.TmdbResult
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import com.ralrizo.mertstreamtv.ui.theme.LiveEpgScreen
import com.ralrizo.mertstreamtv.ui.theme.LiveEpgScreenClassic
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreen
import com.ralrizo.mertstreamtv.ui.theme.LockPasswordDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun MainScreen(activity: MainActivity) {
    val content = remember(activity) { MainActivityContent(activity) }
    content()
}

@Composable
@Suppress("UNUSED_PARAMETER")
fun MainScreen(
    backStack: SnapshotStateList<String>,
    activity: MainActivity,
    livePlayerViewModel: LivePlayerViewModel,
    currentRoute: MutableState<String>,
    navigateBack: () -> Unit,
    refreshCounter: MutableIntState,
    dashboardViewModel: DashboardViewModel,
    selectedIndex: MutableIntState,
    lastSelectedIndex: MutableIntState,
    selectedCategoryId: MutableState<String>,
    lastCategoryId: MutableState<String>,
    routeArgument: MutableState<String?>,
    showPremiumDialog: MutableState<Boolean>,
    navigate: (String, Boolean) -> Unit,
    lastChannelId: MutableState<String?>,
    selectedAccount: MutableState<Account?>,
    selectedStreamId: MutableState<String?>,
    selectedEpisodeId: MutableState<String?>,
    credentials: MutableState<Triple<String, String, String>>,
    folders: State<List<PremiumFolderWithItems>>,
    folderContents: State<*>,
    trailerKey: MutableState<String?>,
    trailerTitle: MutableState<String?>,
    liveLoadError: MutableState<String?>,
    context: Context,
    scope: CoroutineScope,
    selectedMovieId: MutableState<String?>,
    selectedSeriesId: MutableState<String?>,
    selectedVodCategoryId: MutableState<String?>,
    selectedSeriesCategoryId: MutableState<String?>,
    selectedLiveCategoryId: MutableState<String?>,
    pendingStreamUrl: MutableState<String?>,
    pendingStreamTitle: MutableState<String?>,
    selectedPlanIndex: MutableIntState,
    movieSortMode: MutableState<Int?>,
    seriesSortMode: MutableState<Int?>,
    lastMovieId: MutableState<String?>,
    lastSeriesId: MutableState<String?>,
    serverUrl: String,
    playingChannelName: MutableState<String?>,
    playingChannelLogo: MutableState<String?>,
    heroBackdropUrl: MutableState<String?>,
    selectedTmdbResult: MutableState<TmdbResult?>,
    searchResults: MutableState<List<Any>>,
    isMenuExpanded: MutableState<Boolean>,
    showFavoritesOnly: MutableState<Boolean>,
    focusedHeroItem: MutableState<TmdbResult?>,
    isHeroVisible: MutableState<Boolean>,
    pinTargetFolder: MutableState<String?>,
    showFolderPinDialog: MutableState<Boolean>,
    openInputDialog: (String, String?) -> Unit,
    folderPinAttempts: MutableIntState,
    folderToUnlock: MutableState<String?>
) {
    // The holders the route screens pass values through (see ScreenRouteContent).
    val contentType = rememberSaveable { mutableStateOf("live") }
    val itemTitle = rememberSaveable { mutableStateOf<String?>(null) }
    val sortState = rememberSaveable { mutableStateOf<String?>(null) }
    val categoryState = rememberSaveable { mutableStateOf("") }
    val profileState = rememberSaveable { mutableStateOf(false) }
    val categoryName = rememberSaveable { mutableStateOf("") }
    val itemPoster = rememberSaveable { mutableStateOf<String?>(null) }
    val itemPlot = rememberSaveable { mutableStateOf<String?>(null) }
    val itemRating = rememberSaveable { mutableStateOf<String?>(null) }
    val searchQuery = rememberSaveable { mutableStateOf("") }
    val searchFilter = rememberSaveable { mutableStateOf("") }
    val pageIndex = rememberSaveable { mutableIntStateOf(2) }
    val folderItemUrl = rememberSaveable { mutableStateOf("") }
    val folderItemTitle = rememberSaveable { mutableStateOf<String?>(null) }
    val folderPlayerFolderId = rememberSaveable { mutableStateOf<Long?>(null) }
    val folderPlayerItemId = rememberSaveable { mutableStateOf<Long?>(null) }
    val premiumFolderId = rememberSaveable { mutableStateOf<Long?>(null) }
    val accountSlot = rememberSaveable { mutableStateOf<Int?>(null) }
    val settingsTab = rememberSaveable { mutableIntStateOf(0) }
    val sportsState = rememberSaveable { mutableStateOf<String?>(null) }
    val leagueState = rememberSaveable { mutableStateOf<String?>(null) }
    val radioState = rememberSaveable { mutableStateOf<String?>(null) }
    val sportState = rememberSaveable { mutableStateOf<String?>(null) }
    val streamUrlState = rememberSaveable { mutableStateOf("") }
    val kidsState = rememberSaveable { mutableStateOf(false) }
    val kidsRefreshKey = rememberSaveable { mutableStateOf("") }
    val tmdbFlagState = remember { mutableStateOf(false) }
    val cacheState = remember { mutableStateOf(false) }
    val playedIds = remember { mutableStateListOf<String>() }
    val episodeIndex = rememberSaveable { mutableIntStateOf(0) }
    val episodes = remember { mutableStateOf<List<Episode>?>(null) }
    val channelName = rememberSaveable { mutableStateOf("") }
    val channelLogo = rememberSaveable { mutableStateOf("") }

    // Parental lock: NavigationRouteAction parks the blocked navigation here and shows the dialog.
    val pendingPermission = remember { mutableStateOf<Any?>(null) }
    val pinText = remember { mutableStateOf("") }
    val lockDialogVisible = remember { mutableStateOf(false) }

    val navigateCallbacks = remember { arrayOf<(String, Boolean) -> Unit>({ _, _ -> }) }
    val navigateAction = remember {
        NavigationRouteAction(
            context, scope, backStack, activity, contentType, selectedIndex, selectedCategoryId,
            navigateCallbacks, pendingPermission, pinText, lockDialogVisible, credentials,
            itemTitle, livePlayerViewModel, currentRoute
        )
    }
    navigateCallbacks[0] = navigateAction
    val onBack = remember {
        NavigateBackAction(
            backStack, scope, activity, currentRoute, livePlayerViewModel, contentType,
            lastSelectedIndex, selectedIndex, lastCategoryId, selectedCategoryId
        )
    }

    // While the splash shows, the saved login is restored; it decides between home and login.
    LaunchedEffect(currentRoute.value == "splash") {
        if (currentRoute.value == "splash") {
            accountLoginTask(context, activity, livePlayerViewModel, dashboardViewModel, navigateAction, credentials)
        }
    }
    // The muted warm-up of the last channel outlives the route effect: once started it runs to its end.
    LaunchedEffect(currentRoute.value) {
        // A live channel watched, or another login at the splash, gets its preview on the next home visit.
        if (currentRoute.value.startsWith("live") || currentRoute.value == "splash") MainActivity.sInitialized = false
        activity.lifecycleScope.launch {
            startLivePreview(livePlayerViewModel, context, currentRoute, credentials, activity.previewPlayerState)
        }
    }
    LaunchedEffect(activity.errorMessageState.value, currentRoute.value) {
        PendingActionHandler(
            activity, context, livePlayerViewModel, navigateAction, currentRoute, contentType,
            selectedCategoryId, searchQuery, searchFilter, categoryState, credentials, selectedIndex,
            channelName, channelLogo
        )(this)
    }

    // A server switch that another device of the session sends (switchToCredential) goes through the
    // account switch, which hands the credentials to the screens; the live screen stays and reloads.
    LaunchedEffect(livePlayerViewModel.remoteAccount.value) {
        livePlayerViewModel.remoteAccount.value?.let {
            scope.launch { switchAccount(it, activity, context, livePlayerViewModel, dashboardViewModel, { _, _ -> }, scope, mutableStateOf(false), credentials) }
        }
        livePlayerViewModel.remoteAccount.value = null
    }

    // The type of the item a pending route opens (a TV home-screen programme's detail page).
    LaunchedEffect(activity.pendingType.value) {
        activity.pendingType.value?.let { contentType.value = it }
        activity.pendingType.value = null
    }

    val routes = ScreenRouteContent(
        context, scope, activity, livePlayerViewModel, dashboardViewModel, contentType, selectedIndex,
        itemTitle, sortState, categoryState, onBack, profileState, categoryName, itemPoster, itemPlot,
        itemRating, searchQuery, searchFilter, pageIndex, folderItemUrl, folderItemTitle, folderPlayerFolderId,
        folderPlayerItemId, premiumFolderId, navigateAction, "selection", credentials, selectedAccount, accountSlot,
        settingsTab, sportsState, leagueState, radioState, sportState, searchResults, streamUrlState,
        kidsState, kidsRefreshKey, selectedTmdbResult, tmdbFlagState, cacheState, showFavoritesOnly,
        { _, id -> lastSelectedIndex.intValue = id }, playedIds, episodeIndex, episodes
    )

    AnimatedContent(
        targetState = currentRoute.value,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "route"
    ) { route ->
        val (url, user, pass) = credentials.value
        when (route) {
            "live_epg_classic" -> LiveEpgScreenClassic(
                url, user, pass, selectedCategoryId.value, selectedIndex.intValue, livePlayerViewModel,
                {}, onBack,
                // OK on the playing channel: the full-screen guide (live_epg) opens on it, or the
                // external player that the settings choose.
                { categoryId, channelId, name, _ ->
                    selectedCategoryId.value = categoryId
                    selectedIndex.intValue = channelId.toIntOrNull() ?: 0
                    itemTitle.value = name
                    contentType.value = "live"
                    navigateAction("live_epg", false)
                },
                true, 0, 0L, 0L,
                { folderId ->
                    premiumFolderId.value = folderId.toLongOrNull()
                    navigateAction("premium_folders", false)
                },
                folders.value.isNotEmpty(),
                emptyList()
            )
            "live_player" -> LivePlayerScreen(
                url, user, pass, selectedCategoryId.value, selectedIndex.intValue, livePlayerViewModel, onBack
            )
            "live_epg" -> LiveEpgScreen(
                url, user, pass, selectedCategoryId.value, selectedIndex.intValue, livePlayerViewModel, onBack,
                { showPremiumDialog.value = true }, 0, {},
                {
                    contentType.value = "vod"
                    navigateAction("categories", false)
                },
                {
                    contentType.value = "series"
                    navigateAction("categories", false)
                },
                { navigateAction(MainActivityContent.getLiveRoute(context), false) },
                { navigateAction("categories", false) },
                { navigateAction("settings", false) }
            )
            else -> routes.renderScreen(this, route)
        }
    }

    activity.previewPlayerState.value?.takeIf { currentRoute.value == "selection" }?.let { LivePreview(it) }

    IncomingFileSheets(activity, context, scope, livePlayerViewModel, dashboardViewModel, credentials, navigateAction)

    if (lockDialogVisible.value) {
        val first = remember { FocusRequester() }
        val second = remember { FocusRequester() }
        val third = remember { FocusRequester() }
        LockPasswordDialog(
            AppStrings.getString(context, R.string.parental_lock_title), pinText.value,
            { pinText.value = it }, first, second, third,
            {
                lockDialogVisible.value = false
                pendingPermission.value = null
                pinText.value = ""
            },
            { pin ->
                if (PrefsHelper.isParentPassword(context, pin)) {
                    PrefsHelper.markParentUnlocked()
                    lockDialogVisible.value = false
                    pinText.value = ""
                    @Suppress("UNCHECKED_CAST")
                    (pendingPermission.value as? () -> Unit)?.invoke()
                    pendingPermission.value = null
                } else {
                    // A wrong PIN is cleared and the field takes the focus back, so digits and DEL go to it.
                    pinText.value = ""
                    first.requestFocus()
                    Toast.makeText(context, AppStrings.getString(context, R.string.incorrect_password), Toast.LENGTH_SHORT).show()
                }
            }
        )
    }
}

/** Home's muted preview of the last channel (startLivePreview's player), in the bottom corner. */
@Composable
private fun LivePreview(player: ExoPlayer) {
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.BottomEnd) {
        AndroidView(
            factory = { PlayerView(it).apply { useController = false; isFocusable = false } },
            update = { it.player = player },
            onRelease = { it.player = null },
            modifier = Modifier.size(256.dp, 144.dp).clip(RoundedCornerShape(12.dp)).background(Color.Black)
        )
    }
}

/**
 * A file opened with the app: once sniffed, a backup opens the restore sheet and a playlist the
 * import sheet, whose login makes it the active account.
 */
@Composable
private fun IncomingFileSheets(
    activity: MainActivity,
    context: Context,
    scope: CoroutineScope,
    livePlayerViewModel: LivePlayerViewModel,
    dashboardViewModel: DashboardViewModel,
    credentials: MutableState<Triple<String, String, String>>,
    navigate: (String, Boolean) -> Unit
) {
    val detectedType = remember { mutableStateOf<String?>(null) }
    val detectedFileName = remember { mutableStateOf<String?>(null) }
    val showBackupSheet = remember { mutableStateOf(false) }
    val showM3uSheet = remember { mutableStateOf(false) }
    val showRestored = remember { mutableStateOf(false) }
    val showAddAccount = remember { mutableStateOf(false) }
    val isImporting = remember { mutableStateOf(false) }
    val importStatus = remember { mutableStateOf("") }
    val playlistName = remember { mutableStateOf("") }
    val pickedUri = activity.pickedUriState.value
    LaunchedEffect(pickedUri) {
        handlePickedFile(activity, context, detectedType, detectedFileName, showBackupSheet, showM3uSheet)
        playlistName.value = detectedFileName.value?.substringBeforeLast('.') ?: ""
    }
    if (showBackupSheet.value && pickedUri != null) {
        AlertDialog(
            onDismissRequest = { showBackupSheet.value = false; activity.pickedUriState.value = null },
            confirmButton = {
                TextButton(onClick = {
                    showBackupSheet.value = false
                    scope.launch(Dispatchers.IO) { importBackupFromUri(context, pickedUri, activity, showRestored, showAddAccount) }
                }) { Text(AppStrings.composeString(R.string.confirm)) }
            },
            dismissButton = {
                TextButton(onClick = { showBackupSheet.value = false; activity.pickedUriState.value = null }) {
                    Text(AppStrings.composeString(R.string.cancel))
                }
            },
            title = { Text(detectedFileName.value ?: "") },
            text = { Text(AppStrings.composeString(R.string.restore_backup_question)) }
        )
    }
    if (showM3uSheet.value && pickedUri != null) {
        AlertDialog(
            onDismissRequest = { showM3uSheet.value = false; activity.pickedUriState.value = null },
            confirmButton = {
                TextButton(enabled = !isImporting.value, onClick = {
                    isImporting.value = true
                    scope.launch(Dispatchers.IO) {
                        importPlaylist(
                            activity, pickedUri, playlistName, context, isImporting, importStatus,
                            livePlayerViewModel, dashboardViewModel,
                            { _, _ ->
                                credentials.value = Triple(
                                    PrefsHelper.getServerUrl(context), PrefsHelper.getUsername(context), PrefsHelper.getPassword(context)
                                )
                                navigate("selection", true)
                            },
                            showM3uSheet
                        )
                    }
                }) { Text(AppStrings.composeString(R.string.import_playlist)) }
            },
            dismissButton = {
                TextButton(onClick = { showM3uSheet.value = false; activity.pickedUriState.value = null }) {
                    Text(AppStrings.composeString(R.string.cancel))
                }
            },
            title = { Text(AppStrings.composeString(R.string.import_playlist)) },
            text = {
                Column {
                    OutlinedTextField(value = playlistName.value, onValueChange = { playlistName.value = it }, singleLine = true)
                    if (isImporting.value) Text(AppStrings.composeString(R.string.import_in_progress))
                    if (importStatus.value.isNotEmpty()) Text(importStatus.value)
                }
            }
        )
    }
    if (showRestored.value) {
        AlertDialog(
            onDismissRequest = { showRestored.value = false },
            confirmButton = { TextButton(onClick = { showRestored.value = false }) { Text(AppStrings.composeString(R.string.ok)) } },
            text = { Text(AppStrings.composeString(R.string.backup_restored_restart)) }
        )
    }
}

/** Helpers the shortcut actions use. */
object MainScreenActions {
    /** Empties the search text and its filters, then opens the search route. */
    fun clearSearch(
        navigate: (String, Boolean) -> Unit,
        searchText: MutableState<String>,
        searchFilter: MutableState<String>,
        searchCategory: MutableState<String>
    ) {
        searchText.value = ""
        searchFilter.value = ""
        searchCategory.value = ""
        navigate("search", false)
    }
}

object MainActivityOnCreateBlock {
    fun setLockDialogVisible(state: MutableState<Boolean>, visible: Boolean) {
        state.value = visible
    }
}
