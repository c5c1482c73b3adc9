/*
 * Builds the app's root Compose UI. It holds the app-wide state, a route navigator with a saved
 * back stack, and the global dialogs drawn above MainScreen. State is created with remember, which
 * resets when the activity is recreated, or with rememberSaveable, which is restored. It is then
 * passed to MainScreen as MutableState holders. Route and credential changes restart
 * LaunchedEffects that notify LivePlayerViewModel, reload data, log, and toggle keep-screen-on.
 * Values the activity exposes (isInPipMode, pendingRoute, pendingImport) are read during
 * composition and consumed by effects. The companion helpers only touch preferences and the
 * holders passed to them.
 */
package com.ralrizo.mertstreamtv

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.changelog.ChangelogUpdateDialog
import com.ralrizo.mertstreamtv.model.TmdbResult
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.player.loadForRoute
import com.ralrizo.mertstreamtv.player.onPipModeChanged
import com.ralrizo.mertstreamtv.player.onRouteChanged
import com.ralrizo.mertstreamtv.player.refresh
import com.ralrizo.mertstreamtv.player.setCredentials
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersViewModel
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import com.ralrizo.mertstreamtv.ui.theme.DialogContainerColor
import kotlinx.coroutines.delay

class MainActivityContent(private val activity: MainActivity) : @Composable () -> Unit {

    companion object {
        /**
         * Closes the changelog dialog, then stores the installed version code under the key that
         * checkChangelog compares on startup, so the dialog stays hidden until the version changes. If the
         * package lookup throws, -1 is stored. That equals the default the startup check reads, so
         * a failing lookup also keeps the dialog hidden.
         */
        fun saveChangelogVersion(
            context: Context,
            showChangelogDialog: MutableState<Boolean>
        ) {
            showChangelogDialog.value = false
            val versionCode = try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // From API 28 the long version code is read and narrowed with toInt, which keeps
                // its low 32 bits; older releases only offer the int field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode.toInt()
                } else {
                    @Suppress("DEPRECATION") packageInfo.versionCode
                }
            } catch (_: Exception) {
                -1
            }
            // Same preferences file and key that checkChangelog reads at startup; apply writes
            // asynchronously and does not report failure.
            context.getSharedPreferences("demo_stream_prefs", Context.MODE_PRIVATE).edit()
                .putInt("last_seen_changelog_version_code", versionCode).apply()
        }

        /**
         * Maps the stored design to a route. A missing key or "oldest" gives "live_epg_classic",
         * and any other stored value, for example "modern", gives "live_player". The elvis
         * fallback covers a null from getString.
         */
        fun getLiveRoute(context: Context): String {
            val liveScreenDesign = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                .getString("live_screen_design", "oldest") ?: "oldest"
            return if (liveScreenDesign == "oldest") "live_epg_classic" else "live_player"
        }

        /**
         * Resets the search holders before switching screens: the text and category are set and
         * the playlist is emptied before setScreen runs. setScreen gets false as its Boolean. If
         * it is the navigate lambda from invoke, false means the current route is pushed onto the
         * back stack rather than the stack being cleared.
         */
        fun applySearch(
            setScreen: (String, Boolean) -> Unit,
            mutableSearchText: MutableState<String>,
            selectedCategoryId: MutableState<String?>,
            playlist: MutableState<List<Any>>,
            text: String,
            categoryId: String?
        ) {
            mutableSearchText.value = text
            selectedCategoryId.value = categoryId
            playlist.value = emptyList()
            setScreen("search", false)
        }

        /**
         * Delegates with empty text and a null category, so clearing also empties the playlist and
         * still shows the search route.
         */
        fun clearSearch(
            setScreen: (String, Boolean) -> Unit,
            mutableSearchText: MutableState<String>,
            selectedCategoryId: MutableState<String?>,
            playlist: MutableState<List<Any>>
        ) {
            applySearch(setScreen, mutableSearchText, selectedCategoryId, playlist, "", null)
        }
    }

    @Composable
    override fun invoke() {
        // viewModel() returns instances owned by the current ViewModelStoreOwner, so they outlive
        // recreation of this composition after a configuration change.
        val livePlayerViewModel: LivePlayerViewModel = viewModel()
        val dashboardViewModel: DashboardViewModel = viewModel()
        val premiumFoldersViewModel: PremiumFoldersViewModel = viewModel()
        // Both flows are collected as State, so MainScreen recomposes whenever the folder view
        // model emits new folders or contents.
        val folders = premiumFoldersViewModel.folders.collectAsState()
        val folderContents = premiumFoldersViewModel.liveFolders.collectAsState()

        // Reading the activity's value here ties recomposition to it; the effect restarts only
        // when the Boolean flips, and forwards each new mode once.
        val isInPipMode = activity.isInPipMode.value
        LaunchedEffect(isInPipMode) {
            livePlayerViewModel.onPipModeChanged(isInPipMode)
        }

        val context = LocalContext.current
        val scope = rememberCoroutineScope()

        // The preference is read only when no saved value exists. After rotation or process
        // recreation the restored route wins, and getLiveRoute is not consulted again here.
        val currentRoute = rememberSaveable { mutableStateOf(getLiveRoute(context)) }
        val selectedMovieId = rememberSaveable { mutableStateOf<String?>(null) }
        // Plain remember: the TMDB selection and hero backdrop are not saved and return to null
        // when the activity is recreated.
        val selectedTmdbResult = remember { mutableStateOf<TmdbResult?>(null) }
        val heroBackdropUrl = remember { mutableStateOf<String?>(null) }

        // Copies the route into a plain activity field on every recomposition, so activity code
        // can read it outside Compose.
        activity.currentRoute = currentRoute.value
        LaunchedEffect(currentRoute.value) {
            Log.d("MainActivity", "route: ${currentRoute.value}")
        }

        // The back stack of routes survives configuration changes
        val backStack = rememberSaveable(
            saver = Saver<SnapshotStateList<String>, ArrayList<String>>(
                save = { ArrayList(it) },
                restore = { it.toMutableStateList() }
            )
        ) { mutableStateListOf<String>() }
        // Cleared by both navigate and navigateBack; openInputDialog uses its current value when
        // called without an explicit target.
        val routeArgument = rememberSaveable { mutableStateOf<String?>(null) }

        // Read once per composition lifetime; later changes in preferences reach the UI only when
        // a new Triple is assigned to credentials.
        val serverUrl = remember { PrefsHelper.getServerUrl(context) }
        // The Triple of server, username and password keys the effects below. Assigning an equal
        // Triple restarts nothing, because keys compare with equals. Assigning a different one
        // re-sends the credentials to the view model and reloads the route's data.
        val credentials = remember {
            mutableStateOf(
                Triple(serverUrl, PrefsHelper.getUsername(context), PrefsHelper.getPassword(context))
            )
        }
        LaunchedEffect(credentials.value) {
            livePlayerViewModel.setCredentials(credentials.value)
        }

        val liveLoadError = remember { mutableStateOf<String?>(null) }
        // A route or credential change cancels the previous run of this block and starts a new
        // one; whatever loadForRoute returns, a message or null, becomes liveLoadError for
        // MainScreen.
        LaunchedEffect(currentRoute.value, credentials.value) {
            liveLoadError.value = livePlayerViewModel.loadForRoute(context, currentRoute.value, credentials.value)
        }

        // The rememberSaveable holders here go through the saved-state Bundle, so they hold only
        // String, Int, Boolean or null. Account, TmdbResult and lists use plain remember and reset
        // on recreation.
        val selectedCategoryId = rememberSaveable { mutableStateOf("") }
        val selectedSeriesId = rememberSaveable { mutableStateOf<String?>(null) }
        val selectedIndex = rememberSaveable { mutableIntStateOf(0) }
        val selectedStreamId = rememberSaveable { mutableStateOf<String?>(null) }
        val selectedEpisodeId = rememberSaveable { mutableStateOf<String?>(null) }
        val selectedVodCategoryId = rememberSaveable { mutableStateOf<String?>(null) }
        val selectedSeriesCategoryId = rememberSaveable { mutableStateOf<String?>(null) }
        val selectedLiveCategoryId = rememberSaveable { mutableStateOf<String?>(null) }
        val pendingStreamUrl = rememberSaveable { mutableStateOf<String?>(null) }
        val pendingStreamTitle = rememberSaveable { mutableStateOf<String?>(null) }
        val searchResults = remember { mutableStateOf<List<Any>>(emptyList()) }
        val focusedHeroItem = remember { mutableStateOf<TmdbResult?>(null) }
        val isHeroVisible = remember { mutableStateOf(true) }
        val isMenuExpanded = rememberSaveable { mutableStateOf(false) }
        val showFavoritesOnly = rememberSaveable { mutableStateOf(false) }
        val movieSortMode = rememberSaveable { mutableStateOf<Int?>(null) }
        val seriesSortMode = rememberSaveable { mutableStateOf<Int?>(null) }
        val lastMovieId = rememberSaveable { mutableStateOf<String?>(null) }
        val lastSeriesId = rememberSaveable { mutableStateOf<String?>(null) }
        val lastChannelId = rememberSaveable { mutableStateOf<String?>(null) }
        val selectedPlanIndex = rememberSaveable { mutableIntStateOf(0) }
        val showPremiumDialog = remember { mutableStateOf(false) }
        val showPremiumInfoDialog = remember { mutableStateOf(false) }
        val selectedAccount = remember { mutableStateOf<Account?>(null) }
        val folderToUnlock = remember { mutableStateOf<String?>(null) }
        val folderPinAttempts = rememberSaveable { mutableIntStateOf(0) }
        val showFolderPinDialog = remember { mutableStateOf(false) }
        val pinTargetFolder = remember { mutableStateOf<String?>(null) }
        val playingChannelName = remember { mutableStateOf<String?>(null) }
        val playingChannelLogo = remember { mutableStateOf<String?>(null) }
        // Bumped to request a reload; only the change of value matters, not the number itself.
        val refreshCounter = remember { mutableIntStateOf(0) }
        val trailerKey = remember { mutableStateOf<String?>(null) }
        val trailerTitle = remember { mutableStateOf<String?>(null) }
        val lastSelectedIndex = rememberSaveable { mutableIntStateOf(0) }
        val lastCategoryId = rememberSaveable { mutableStateOf("") }

        // The effect also runs once on entry with 0, which the guard skips. Raising the counter
        // from 0 to 1, and on each later increment, calls refresh.
        LaunchedEffect(refreshCounter.intValue) {
            if (refreshCounter.intValue > 0) livePlayerViewModel.refresh(context)
        }

        // Remember the last selection so it can be restored when navigating back
        val recordedRoute = remember { mutableStateOf(currentRoute.value) }
        LaunchedEffect(currentRoute.value, selectedIndex.intValue, selectedCategoryId.value) {
            // Runs after every change of route, index or category. A run caused by a route change
            // records nothing, so the copies keep the selection of the route that was left.
            // navigateBack restores whatever was recorded last.
            if (recordedRoute.value != currentRoute.value) {
                recordedRoute.value = currentRoute.value
                return@LaunchedEffect
            }
            lastSelectedIndex.intValue = selectedIndex.intValue
            lastCategoryId.value = selectedCategoryId.value
        }

        LaunchedEffect(currentRoute.value) {
            // Runs after the route has changed, so the view model sees each new route once,
            // including the initial one.
            livePlayerViewModel.onRouteChanged(currentRoute.value)
        }

        // Three routes count as live; getLiveRoute yields two of them. Keying the effect on the
        // Boolean means moving between live routes does not touch the window flags again.
        val isLiveRoute = currentRoute.value == "live_epg" || currentRoute.value == "live_player" ||
            currentRoute.value == "live_epg_classic"
        LaunchedEffect(isLiveRoute) {
            if (isLiveRoute) {
                // FLAG_KEEP_SCREEN_ON stops the display sleeping during playback; clearing it on
                // other routes lets the normal timeout apply.
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }

        val showInputDialog = remember { mutableStateOf(false) }
        val inputText = remember { mutableStateOf("") }
        val inputTarget = remember { mutableStateOf<String?>(null) }
        // Time in milliseconds of the last back press; 0 means none yet.
        val lastBackPressTime = remember { mutableStateOf(0L) }
        // Time of the last back press taken with an empty stack; the exit check compares against
        // it.
        val lastExitPressTime = remember { mutableStateOf(0L) }
        val inputFocusRequester = remember { FocusRequester() }
        val confirmFocusRequester = remember { FocusRequester() }
        val cancelFocusRequester = remember { FocusRequester() }

        // Remembered once, yet it sees current values because it captures the State holders, not
        // their contents. A null target falls back to routeArgument at call time.
        val openInputDialog: (String, String?) -> Unit = remember {
            { text, target ->
                inputText.value = text
                inputTarget.value = target ?: routeArgument.value
                showInputDialog.value = true
            }
        }

        // Pops the most recently pushed route and restores the saved index and category; with an
        // empty stack it does nothing, leaving exit to the BackHandler.
        val navigateBack: () -> Unit = remember {
            {
                if (backStack.isNotEmpty()) {
                    currentRoute.value = backStack.removeAt(backStack.lastIndex)
                    routeArgument.value = null
                    selectedIndex.intValue = lastSelectedIndex.intValue
                    selectedCategoryId.value = lastCategoryId.value
                }
            }
        }

        // Holds the navigate function so that it can call itself
        val navigateRef = remember { arrayOfNulls<(String, Boolean) -> Unit>(1) }
        // Remembered once, so every caller holds the same lambda; its effect depends only on the
        // holders it captures.
        val navigate: (String, Boolean) -> Unit = remember {
            { route, clearStack ->
                if (route == "live") {
                    // "live" is an alias resolved through navigateRef, because a lambda cannot
                    // refer to itself while it is being defined. The preference is re-read on
                    // every call, so a design change takes effect on the next "live" navigation.
                    navigateRef[0]?.invoke(getLiveRoute(context), clearStack)
                } else {
                    // Clearing the stack makes the new route a root, so back then goes to the exit
                    // check. Otherwise the current route is pushed only when it differs:
                    // navigating from "search" to "search" leaves the stack unchanged and avoids a
                    // duplicate entry.
                    if (clearStack) {
                        backStack.clear()
                    } else if (currentRoute.value != route) {
                        backStack.add(currentRoute.value)
                    }
                    // Any open input dialog and the per-screen selection are reset before the
                    // route changes, so the new screen starts at index 0 with no category, stream
                    // or argument.
                    showInputDialog.value = false
                    inputText.value = ""
                    inputTarget.value = null
                    selectedStreamId.value = null
                    routeArgument.value = null
                    selectedIndex.intValue = 0
                    selectedCategoryId.value = ""
                    currentRoute.value = route
                }
            }
        }
        // Set during composition before any click or effect can call navigate, so the "live"
        // branch always finds a non-null reference.
        navigateRef[0] = navigate

        // Reading the value here restarts the effect whenever the activity posts a new route.
        val pendingRoute = activity.pendingRoute.value
        LaunchedEffect(pendingRoute) {
            // The value is re-read inside the coroutine; null means nothing is pending. After
            // navigating with the back stack kept, it is set to null so the same request is not
            // handled twice. Posting the same route again later still triggers, since the key
            // passes through null first.
            val route = activity.pendingRoute.value ?: return@LaunchedEffect
            navigate(route, false)
            activity.pendingChannel.value?.let { (channelId, categoryId) ->
                selectedIndex.intValue = channelId
                selectedCategoryId.value = categoryId
                activity.pendingChannel.value = null
            }
            activity.pendingRoute.value = null
        }

        val showChangelogDialog = remember { mutableStateOf(false) }
        // Runs once each time this content enters composition: a first run only records the
        // version, a later run with a newer version shows the changelog.
        LaunchedEffect(Unit) { checkChangelog(context, showChangelogDialog) }
        if (showChangelogDialog.value) {
            // Dismissing stores the current version, so the check above is false on later
            // launches.
            ChangelogUpdateDialog(onDismiss = { saveChangelogVersion(context, showChangelogDialog) })
        }

        LaunchedEffect(Unit) {
            // Started from an effect so the billing connection begins once per composition, not on
            // every recomposition.
            BillingManager.getInstance(context).startConnection()
        }

        val importData = remember { mutableStateOf<String?>(null) }
        val importName = remember { mutableStateOf("") }
        val showImportDialog = remember { mutableStateOf(false) }
        val isImporting = remember { mutableStateOf(false) }
        val importError = remember { mutableStateOf<String?>(null) }
        val showAccountImportDialog = remember { mutableStateOf(false) }
        val isAccountImporting = remember { mutableStateOf(false) }
        val accountImportError = remember { mutableStateOf<String?>(null) }

        val pendingImport = activity.pendingImport.value
        // Hands the import holders to the activity each time pendingImport changes identity,
        // including the change back to null.
        LaunchedEffect(pendingImport) {
            activity.preparePendingImport(
                context, importData, importName, showImportDialog, showAccountImportDialog
            )
        }

        // Shown only while the flag is set and an import is pending. Dismissing clears both, so
        // clearing pendingImport anywhere also hides this dialog.
        if (showImportDialog.value && activity.pendingImport.value != null) {
            AlertDialog(
                onDismissRequest = {
                    showImportDialog.value = false
                    activity.pendingImport.value = null
                },
                confirmButton = {
                    ImportConfirmButton(context, showImportDialog, isImporting, importError, activity, scope)
                },
                dismissButton = { ImportDismissButton(activity, showImportDialog) },
                title = { ImportDialogTitle() },
                text = { ImportDialogText() },
                shape = RoundedCornerShape(12.dp),
                containerColor = DialogContainerColor
            )
        }

        if (isImporting.value) {
            // onDismissRequest is empty, so back presses and outside taps cannot close the
            // progress dialog; it disappears only when isImporting becomes false.
            AlertDialog(
                onDismissRequest = {},
                confirmButton = { ImportProgressButton(activity, isImporting) },
                title = { ImportProgressTitle() },
                text = { ImportProgressText() },
                shape = RoundedCornerShape(12.dp),
                containerColor = DialogContainerColor
            )
        }

        if (importError.value != null) {
            // Shown while a message is present; dismissing or confirming sets it to null, which
            // removes the dialog.
            AlertDialog(
                onDismissRequest = { importError.value = null },
                confirmButton = { ErrorConfirmButton(importError) },
                title = { ImportErrorTitle() },
                text = { ErrorText(importError) },
                shape = RoundedCornerShape(12.dp),
                containerColor = DialogContainerColor
            )
        }

        if (showAccountImportDialog.value && activity.pendingImport.value != null) {
            // Same pending-import guard as the playlist import. The confirm button receives the
            // credentials, both view models and navigate, so a confirmed account import can change
            // the session and the route from inside this dialog.
            AlertDialog(
                onDismissRequest = {
                    showAccountImportDialog.value = false
                    activity.pendingImport.value = null
                },
                confirmButton = {
                    AccountImportConfirmButton(
                        context, showAccountImportDialog, isAccountImporting, importName, accountImportError,
                        credentials, activity, livePlayerViewModel, dashboardViewModel, navigate, scope
                    )
                },
                dismissButton = { ImportDismissButton(activity, showAccountImportDialog) },
                title = { AccountImportTitle() },
                text = { AccountImportText(importName) },
                shape = RoundedCornerShape(12.dp),
                containerColor = DialogContainerColor
            )
        }

        if (accountImportError.value != null) {
            AlertDialog(
                onDismissRequest = { accountImportError.value = null },
                confirmButton = { ErrorConfirmButton(accountImportError) },
                title = { AccountImportErrorTitle() },
                text = { ErrorText(accountImportError) },
                shape = RoundedCornerShape(12.dp),
                containerColor = DialogContainerColor
            )
        }

        if (showPremiumDialog.value) {
            // This remember sits inside the conditional, so its slot exists only while the dialog
            // is shown. The manager is fetched again, and its products collected again, each time
            // the dialog opens.
            val billingManager = remember { BillingManager.getInstance(context) }
            val products = billingManager.products.collectAsState()
            AlertDialog(
                onDismissRequest = { showPremiumDialog.value = false },
                confirmButton = { PremiumConfirmButton() },
                dismissButton = { PremiumDismissButton(showPremiumDialog) },
                title = { PremiumDialogTitle() },
                text = {
                    PremiumDialogText(selectedPlanIndex, products, showPremiumDialog, showPremiumInfoDialog, navigate)
                },
                shape = RoundedCornerShape(16.dp),
                containerColor = Color(0xFF0D0D12)
            )
        }

        if (showPremiumInfoDialog.value) {
            // The confirm button receives both dialog flags and navigate, so it can close this
            // dialog, reopen the plan dialog or change route.
            AlertDialog(
                onDismissRequest = { showPremiumInfoDialog.value = false },
                confirmButton = { PremiumInfoConfirmButton(navigate, showPremiumInfoDialog, showPremiumDialog) },
                dismissButton = { PremiumDismissButton(showPremiumInfoDialog) },
                title = { PremiumInfoTitle() },
                text = { PremiumInfoText() },
                shape = RoundedCornerShape(16.dp),
                containerColor = Color(0xFF141419)
            )
        }

        BackHandler(enabled = true) {
            // With stack entries, back pops one route. With an empty stack, two presses within
            // 2000 ms finish the activity. For example, presses at 0 and 1500 ms exit. Presses at
            // 0 and 2500 ms only re-arm the timer, because the second press falls outside the
            // window. If the context is not an Activity, the cast yields null and nothing happens.
            val now = System.currentTimeMillis()
            if (backStack.isNotEmpty()) {
                navigateBack()
                lastBackPressTime.value = now
            } else if (now - lastExitPressTime.value < 2000L) {
                (context as? Activity)?.finish()
            } else {
                lastExitPressTime.value = now
            }
        }

        if (showInputDialog.value) {
            // Keyed on the flag, so the focus request runs once per opening. The 100 ms delay lets
            // the dialog's text field attach to inputFocusRequester first; requesting focus on an
            // unattached requester throws.
            LaunchedEffect(showInputDialog.value) {
                if (showInputDialog.value) {
                    delay(100)
                    inputFocusRequester.requestFocus()
                }
            }
            // Dismissing clears the text and target the same way navigate does, so the next
            // opening starts empty unless openInputDialog supplies text.
            AlertDialog(
                onDismissRequest = {
                    showInputDialog.value = false
                    inputText.value = ""
                    inputTarget.value = null
                },
                confirmButton = {
                    InputConfirmButton(
                        context, confirmFocusRequester, inputText, showInputDialog, inputTarget,
                        inputFocusRequester, cancelFocusRequester
                    )
                },
                dismissButton = {
                    InputDismissButton(
                        showInputDialog, inputText, inputTarget, cancelFocusRequester, inputFocusRequester,
                        confirmFocusRequester
                    )
                },
                icon = { InputDialogIcon() },
                title = { InputDialogTitle() },
                text = {
                    InputDialogText(
                        context, inputFocusRequester, inputText, showInputDialog, inputTarget,
                        confirmFocusRequester
                    )
                },
                shape = RoundedCornerShape(16.dp),
                containerColor = DialogContainerColor,
                tonalElevation = 10.dp
            )
        }

        // Every holder and callback created above is passed to MainScreen; this is the only path
        // by which the state reaches the screens.
        Surface(Modifier.fillMaxSize()) {
            MainScreen(
                backStack = backStack,
                activity = activity,
                livePlayerViewModel = livePlayerViewModel,
                currentRoute = currentRoute,
                navigateBack = navigateBack,
                refreshCounter = refreshCounter,
                dashboardViewModel = dashboardViewModel,
                selectedIndex = selectedIndex,
                lastSelectedIndex = lastSelectedIndex,
                selectedCategoryId = selectedCategoryId,
                lastCategoryId = lastCategoryId,
                routeArgument = routeArgument,
                showPremiumDialog = showPremiumDialog,
                navigate = navigate,
                lastChannelId = lastChannelId,
                selectedAccount = selectedAccount,
                selectedStreamId = selectedStreamId,
                selectedEpisodeId = selectedEpisodeId,
                credentials = credentials,
                folders = folders,
                folderContents = folderContents,
                trailerKey = trailerKey,
                trailerTitle = trailerTitle,
                liveLoadError = liveLoadError,
                context = context,
                scope = scope,
                selectedMovieId = selectedMovieId,
                selectedSeriesId = selectedSeriesId,
                selectedVodCategoryId = selectedVodCategoryId,
                selectedSeriesCategoryId = selectedSeriesCategoryId,
                selectedLiveCategoryId = selectedLiveCategoryId,
                pendingStreamUrl = pendingStreamUrl,
                pendingStreamTitle = pendingStreamTitle,
                selectedPlanIndex = selectedPlanIndex,
                movieSortMode = movieSortMode,
                seriesSortMode = seriesSortMode,
                lastMovieId = lastMovieId,
                lastSeriesId = lastSeriesId,
                serverUrl = serverUrl,
                playingChannelName = playingChannelName,
                playingChannelLogo = playingChannelLogo,
                heroBackdropUrl = heroBackdropUrl,
                selectedTmdbResult = selectedTmdbResult,
                searchResults = searchResults,
                isMenuExpanded = isMenuExpanded,
                showFavoritesOnly = showFavoritesOnly,
                focusedHeroItem = focusedHeroItem,
                isHeroVisible = isHeroVisible,
                pinTargetFolder = pinTargetFolder,
                showFolderPinDialog = showFolderPinDialog,
                openInputDialog = openInputDialog,
                folderPinAttempts = folderPinAttempts,
                folderToUnlock = folderToUnlock
            )
        }
    }
}
