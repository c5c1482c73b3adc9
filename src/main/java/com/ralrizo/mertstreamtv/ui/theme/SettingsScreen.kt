/*
 * The settings route. SettingsScreen holds every state the eleven tabs of SettingsScreenContent
 * edit, read once from the preferences, and carries out the requests the section builders raise
 * through those states (refresh, clearing, backup and restore, cloud sync, reset, speed test and the
 * parental password steps). The section functions hand the hoisted states to the builder of each
 * tab in the order SettingsScreenContent passes them.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.BackupHelper
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.android.billingclient.api.ProductDetails
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.home.HomeSettingsDialog
import com.ralrizo.mertstreamtv.sync.AutoBackupManager
import com.ralrizo.mertstreamtv.sync.AutoBackupReceiver
import com.ralrizo.mertstreamtv.sync.DriveSyncHelper
import com.ralrizo.mertstreamtv.utils.LogCaptureManager
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val PREFS = "mert_stream_prefs"

@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAccounts: () -> Unit,
    onCategoryMgmt: () -> Unit,
    onAbout: () -> Unit,
    onChangelog: () -> Unit,
    onProfiles: () -> Unit,
    onKidsMgmt: () -> Unit,
    onToolsHub: () -> Unit,
    onRefresh: () -> Unit,
    onAddAccount: () -> Unit,
    onEditAccount: (Account) -> Unit,
    themeIndex: Int,
    onThemeIndex: (Int) -> Unit,
) {
    val context = LocalContext.current
    val activity = context as? Activity
    val scope = rememberCoroutineScope()
    val prefs = remember(context) { context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) }
    val billingManager = remember(context) { BillingManager.getInstance(context) }
    val premiumState = billingManager.premiumUnlocked.collectAsState()
    val purchaseState = billingManager.purchaseStateFlow.collectAsState()

    fun str(key: String, default: String) = mutableStateOf(prefs.getString(key, default) ?: default)
    fun bool(key: String, default: Boolean) = mutableStateOf(prefs.getBoolean(key, default))
    fun int(key: String, default: Int) = mutableIntStateOf(prefs.getInt(key, default))

    val tabKeys = listOf("support", "general", "live", "vod", "playback", "content", "remote", "parental", "maintenance", "home", "about")
    val tabItems = remember { tabKeys.map { Triple(it, it, it) } }
    // The screen opens on the tab the route host keeps (themeIndex, handed back through
    // onThemeIndex), so coming back from a screen opened here shows the tab that was open, focused;
    // at first that is support and premium, where the premium dialogs' "Go to settings" leads.
    val selectedIndex = remember { mutableIntStateOf(themeIndex) }
    val shownItems = remember { mutableStateListOf<Any>() }
    val focusRequesters = remember { List(tabKeys.size) { FocusRequester() } }
    val firstFocusRequester = remember { FocusRequester() }
    val focusedKey = remember { mutableStateOf(tabKeys[0]) }
    val listStates: List<LazyListState> = tabKeys.map { rememberLazyListState() }
    LaunchedEffect(selectedIndex.intValue) { focusedKey.value = tabKeys[selectedIndex.intValue]; onThemeIndex(selectedIndex.intValue) }
    // A request made before the window takes focus is lost: it is asked again until the screen has focus.
    val screenFocused = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { repeat(20) { delay(50); runCatching { (if (selectedIndex.intValue == 0) firstFocusRequester else focusRequesters[selectedIndex.intValue]).requestFocus() }; if (screenFocused.value) return@LaunchedEffect } }

    // Tab 1, general.
    val language = remember { str("selected_language", "system") }
    val appTheme = remember { str("app_theme", "cyan") }
    val simpleHome = remember { bool("sade_anasayfa", false) }
    val showClock = remember { bool("show_clock", true) }
    val clockPosition = remember { str("clock_pos", "Sağ Alt") }
    val showEndTime = remember { bool("show_end_time", true) }
    val showIntro = remember { bool("show_intro", true) }
    val autoStart = remember { bool("auto_start", false) }
    val startupScreen = remember { str("startup_screen_mode", "selection") }
    val turboMode = remember { bool("turbo_mod", false) }
    val animSpeed = remember { str("anim_speed", "Akıcı") }
    val imageCache = remember { str("image_cache_size", "medium") }

    // Tab 2, live TV.
    val livePlayer = remember { str("live_player", "ExoPlayer") }
    val freeze = remember { bool("freeze_on_channel_change", true) }
    val drawerWidth = remember { int("live_channel_drawer_width", 320) }
    val previewDesign = remember { mutableStateOf(prefs.getString("live_screen_design", "oldest") == "oldest") }
    val largeInfoBar = remember { bool("large_info_bar_enabled", false) }
    val categoryDwell = remember { bool("category_dwell_select_enabled", true) }
    val smartPanel = remember { bool("smart_context_panel_enabled", true) }
    val autoStartPreview = remember { bool("auto_start_preview", true) }
    val focusPlay = remember { bool("focus_play_enabled", false) }
    val showEpgInList = remember { bool("show_epg_in_channel_list", true) }
    val showAccountName = remember { bool("show_account_name_in_premium_folders", true) }
    val showStats = remember { bool("show_stats_in_info_bar", true) }
    val infoBarDuration = remember { mutableStateOf<Any?>(PrefsHelper.getInfoBarDurationMs(context)) }
    val focusColor = remember { str("channel_list_focus_color", "theme") }
    val epgAccent = remember { str("epg_accent_color", "theme") }
    val surfaceMode = remember { str("live_surface_mode", "default") }
    val scalingMode = remember { str("live_scaling_mode", "default") }
    val retryFirst = remember { mutableStateOf<Any?>(PrefsHelper.getLiveRetryFirstSeconds(context)) }
    val retryMax = remember { mutableStateOf<Any?>(PrefsHelper.getLiveRetryMax(context)) }
    val dnsProvider = remember { str("dns_provider", "auto") }
    val epgDialog = remember { mutableStateOf(false) }
    val epgUrl = remember { mutableStateOf(PrefsHelper.getCustomEpgUrl(context)) }
    val epgStepperFocus = remember { mutableStateOf(false) }
    val epgTimeShift = remember { mutableIntStateOf(PrefsHelper.getEpgTimeShiftHours(context)) }
    val epgBusy = remember { mutableStateOf(false) }
    val epgMessage = remember { mutableStateOf("") }
    val epgError = remember { mutableStateOf(false) }
    val speedTest = remember { mutableStateOf<Any?>(false) }

    // Tab 3, movies and series.
    val vodPlayer = remember { str("vod_player", "ExoPlayer") }
    val afr = remember { bool("afr_enabled", false) }
    val liveAfr = remember { bool("live_afr_enabled", false) }
    val frameRateHint = remember { bool("disable_frame_rate_hint", false) }
    val lightMode = remember { bool("hafif_mod", false) }
    val lightVod = remember { bool("hafif_mod_vod", true) }
    val lightSeries = remember { bool("hafif_mod_series", true) }
    val lightColumns = remember { mutableIntStateOf(PrefsHelper.getHafifModColumns(context)) }
    val gridColumns = remember { int("content_grid_columns", 6) }
    val infoPanel = remember { bool("show_content_info_panel", true) }
    val recentlyAdded = remember { bool("show_recently_added", true) }
    val genresEntry = remember { bool("show_genres_entry", true) }
    val traktEnabled = remember { mutableStateOf(context.getSharedPreferences("trakt_prefs", Context.MODE_PRIVATE).getString("access_token", null) != null) }
    val traktAccount = remember { mutableStateOf(context.getSharedPreferences("trakt_prefs", Context.MODE_PRIVATE).getString("username", null)) }

    // Tab 4, playback.
    val bufferIndex = remember { mutableIntStateOf(PrefsHelper.getBufferSizeMs(context)) }
    val tunneling = remember { bool("tunneling_enabled", false) }
    val audioOutput = remember { str("audio_output_mode", "auto") }
    val atmosOff = remember { bool("disable_atmos_passthrough", false) }
    val fullRange = remember { bool("force_full_range_color", false) }
    val resizeMode = remember { mutableIntStateOf(PrefsHelper.getResizeMode(context)) }
    val amlogicFix = remember { bool("amlogic_fix", false) }
    val realtekFix = remember { bool("realtek_fix", false) }
    val decoderMode = remember { str("video_decoder_mode", "auto") }
    val liveFormat = remember { str("live_stream_format", "ts") }
    val subColor = remember { str("sub_color", "Beyaz") }
    val subBgColor = remember { str("sub_bg_color", "Siyah (Yarı Saydam)") }
    val subSize = remember { str("sub_size", "Orta") }
    val subPos = remember { str("sub_pos", "Alt") }
    val subBold = remember { bool("sub_bold", false) }
    val subFont = remember { str("sub_font", "Varsayılan") }

    // Tab 5, content lists; tab 6, remote keys.
    val showFavorites = remember { bool("show_favorites_in_list", true) }
    val showCustomFolders = remember { bool("show_custom_folders_in_list", true) }
    val showPremiumFolders = remember { bool("show_premium_folders_in_list", true) }
    val remoteHelp = remember { mutableStateOf(false) }
    val shortcutRed = remember { str("shortcut_red", "zapping") }
    val shortcutGreen = remember { str("shortcut_green", "search") }
    val shortcutYellow = remember { str("shortcut_yellow", "favorites") }
    val shortcutBlue = remember { str("shortcut_blue", "stats") }

    // Tab 7, parental.
    val parentLock = remember { mutableStateOf(PrefsHelper.isParentLockEnabled(context)) }
    val parentPassword = remember { mutableStateOf(PrefsHelper.getParentPassword(context)) }
    val pinState = remember { mutableStateOf("") }
    val pinEntry = remember { mutableStateOf(false) }
    val lockedSections = remember { mutableStateOf(PrefsHelper.getParentLockedSections(context)) }
    val unlockDraft = remember { mutableStateOf("") }
    val unlockMinutes = remember { mutableStateOf(PrefsHelper.getParentUnlockMinutes(context).toString()) }
    val autoHideAdult = remember { mutableStateOf(PrefsHelper.isAutoHideAdult(context)) }

    // Tab 8, maintenance.
    val refreshRequest = remember { mutableStateOf<String?>(null) }
    val clearHistory = remember { mutableStateOf(false) }
    val clearCache = remember { mutableStateOf(false) }
    val debugLog = remember { bool("debug_log_capture", false) }
    val backupRequest = remember { mutableStateOf(false) }
    val restoreRequest = remember { mutableStateOf(false) }
    val cloudStatus = remember { mutableStateOf<String?>(null) }
    val cloudRequest = remember { mutableStateOf<String?>(null) }
    val autoBackup = remember { mutableStateOf(PrefsHelper.isAutoBackupEnabled(context)) }
    val cloudRestoreStatus = remember { mutableStateOf<String?>(null) }
    val resetRequest = remember { mutableStateOf<String?>(null) }
    val resetDialog = remember { mutableStateOf(false) }
    val resetConfirmed = remember { mutableStateOf(false) }
    val pendingCloud = remember { mutableStateOf<String?>(null) }
    val signedInEmail = remember { mutableStateOf<String?>(null) }
    val driveBusy = remember { mutableStateOf(false) }
    val driveBackups = remember { mutableStateOf(emptyList<DriveSyncHelper.DriveBackupEntry>()) }
    val driveRestoreFailed = remember { mutableStateOf(false) }
    val driveHasBackups = remember { mutableStateOf(false) }
    val driveProgress = remember { mutableIntStateOf(0) }
    val deviceFlow = remember { DeviceFlowSignIn(scope, context, activity) }

    // Tab 9, home screen.
    val homeSettingsOpen = remember { mutableStateOf(false) }

    val restoreLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) scope.launch {
            val message = withContext(Dispatchers.IO) { restoreBackupFromUri(context, uri) }
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    val signInLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val operation = pendingCloud.value
        pendingCloud.value = null
        val email = try {
            GoogleSignIn.getSignedInAccountFromIntent(result.data).result?.email
        } catch (e: Exception) {
            null
        }
        if (email != null && operation != null) {
            signedInEmail.value = email
            cloudRequest.value = if (operation == "upload") "backup" else "restore"
        }
        // No Google account on this device (a TV without Google sign-in): sign in with a device code.
        else if (operation != null) deviceFlow.start(operation)
        else Toast.makeText(context, AppStrings.getLocalizedString(context, R.string.erroroccurredduringsignin), Toast.LENGTH_LONG).show()
    }
    fun runCloud(operation: String, email: String) = runBackupAction(
        cloudStatus, driveProgress, cloudRestoreStatus, scope, driveBusy, context, activity, driveBackups,
        driveRestoreFailed, driveHasBackups, driveProgress, email, pendingCloud, signInLauncher, operation
    )

    LaunchedEffect(refreshRequest.value) {
        if (refreshRequest.value != null) {
            refreshRequest.value = null
            onRefresh()
        }
    }
    LaunchedEffect(clearHistory.value) {
        if (clearHistory.value) {
            clearHistory.value = false
            PrefsHelper.clearHistory(context, null)
            PrefsHelper.saveSearchHistory(context, emptyList())
            Toast.makeText(context, AppStrings.getLocalizedString(context, R.string.history_cleared_toast), Toast.LENGTH_SHORT).show()
        }
    }
    LaunchedEffect(clearCache.value) {
        // The request is reset only after the work: resetting it first would restart this effect
        // and cancel the work while it waits on the IO dispatcher.
        if (clearCache.value) {
            val cleared = withContext(Dispatchers.IO) {
                context.cacheDir.listFiles()?.map { it.deleteRecursively() }?.all { it } ?: true
            }
            PrefsHelper.clearCaches()
            Toast.makeText(context, AppStrings.getLocalizedString(context, if (cleared) R.string.cache_cleared_title else R.string.cache_clear_error_title), Toast.LENGTH_SHORT).show()
            clearCache.value = false
        }
    }
    LaunchedEffect(debugLog.value) {
        if (debugLog.value) LogCaptureManager.startCapture(context) else LogCaptureManager.stopCapture(context)
    }
    LaunchedEffect(backupRequest.value) {
        if (backupRequest.value) {
            val message = withContext(Dispatchers.IO) { BackupHelper.exportBackupToDownloads(context) }
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            backupRequest.value = false
        }
    }
    LaunchedEffect(restoreRequest.value) {
        if (restoreRequest.value) {
            restoreRequest.value = false
            restoreLauncher.launch(arrayOf("text/plain", "application/octet-stream", "*/*"))
        }
    }
    LaunchedEffect(cloudRequest.value) {
        val tag = cloudRequest.value ?: return@LaunchedEffect
        val operation = if (tag == "backup") "upload" else "restore"
        val email = GoogleSignIn.getLastSignedInAccount(context)?.email ?: signedInEmail.value
        cloudRequest.value = null
        runCloud(operation, email.orEmpty())
    }
    LaunchedEffect(autoBackup.value) {
        // The auto backup alarm is a premium feature: without premium the switch goes back off.
        if (autoBackup.value && !premiumState.value) {
            autoBackup.value = false
            prefs.edit().putBoolean("auto_backup_enabled", false).apply()
            Toast.makeText(context, AppStrings.getLocalizedString(context, R.string.premium_feature_locked), Toast.LENGTH_LONG).show()
        } else if (autoBackup.value) {
            AutoBackupManager.scheduleBackup(context)
        } else {
            unschedule(context)
        }
    }
    LaunchedEffect(epgTimeShift.intValue) {
        if (epgTimeShift.intValue != PrefsHelper.getEpgTimeShiftHours(context)) {
            PrefsHelper.setEpgTimeShiftHours(context, epgTimeShift.intValue)
            epgTimeShift.intValue = PrefsHelper.getEpgTimeShiftHours(context)
        }
    }
    // The reset card only asks: the dialog's ResetDataFooterItem button confirms, and then
    // everything is wiped.
    LaunchedEffect(resetRequest.value) {
        if (resetRequest.value == "reset") {
            resetRequest.value = null
            resetDialog.value = true
        }
    }
    LaunchedEffect(resetConfirmed.value) {
        if (resetConfirmed.value) {
            resetConfirmed.value = false
            resetDialog.value = false
            PrefsHelper.clearAllPrefs(context)
            PrefsHelper.clearCaches()
            onLogout()
        }
    }

    BackHandler(onBack = onBack)
    CompositionLocalProvider(LocalSettingsNavigation provides SettingsNavigation(onAbout, onChangelog, onToolsHub, onAccounts)) {
        Column(Modifier.fillMaxSize().background(BackgroundColor).onFocusChanged { screenFocused.value = it.hasFocus }) {
            Text(
                AppStrings.getString(R.string.settings_title),
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 32.dp, top = 20.dp, bottom = 4.dp)
            )
            SettingsScreenContent(
                PaddingValues(0.dp), tabItems, selectedIndex, shownItems, focusRequesters, firstFocusRequester, focusedKey,
                listStates, scope, context, activity, billingManager, premiumState, purchaseState,
                onCategoryMgmt, onKidsMgmt,
                language, appTheme, simpleHome, showClock, clockPosition, showEndTime, showIntro, autoStart, startupScreen,
                turboMode, animSpeed, imageCache,
                livePlayer, freeze, drawerWidth, previewDesign, largeInfoBar, categoryDwell, smartPanel, autoStartPreview,
                focusPlay, showEpgInList, showAccountName, showStats, infoBarDuration, focusColor, epgAccent, surfaceMode,
                scalingMode, retryFirst, retryMax, dnsProvider, epgDialog, epgUrl, epgTimeShift, epgBusy, epgMessage,
                epgError, speedTest,
                vodPlayer, afr, liveAfr, frameRateHint, lightMode, lightVod, lightSeries, lightColumns, gridColumns,
                infoPanel, recentlyAdded, genresEntry, traktEnabled, traktAccount,
                bufferIndex, tunneling, audioOutput, atmosOff, fullRange, resizeMode, amlogicFix, realtekFix,
                decoderMode, liveFormat, subColor, subBgColor, subSize, subPos, subBold, subFont,
                showFavorites, showCustomFolders, showPremiumFolders,
                remoteHelp, shortcutRed, shortcutGreen, shortcutYellow, shortcutBlue,
                parentLock, parentPassword, pinState, pinEntry, lockedSections, unlockDraft, unlockMinutes, autoHideAdult,
                refreshRequest, clearHistory, clearCache, debugLog, backupRequest, restoreRequest, cloudStatus, cloudRequest,
                autoBackup, cloudRestoreStatus, resetRequest,
                homeSettingsOpen,
                onProfiles, onProfiles, epgStepperFocus
            )
        }
    }

    if (homeSettingsOpen.value) HomeSettingsDialog(onDismiss = { homeSettingsOpen.value = false })
    if (remoteHelp.value) RemoteHelpDialog(onDismiss = { remoteHelp.value = false })
    if (epgDialog.value) {
        EpgUrlEditDialog(epgUrl.value, onDismiss = { epgDialog.value = false }, onSave = { url ->
            epgUrl.value = url
            prefs.edit().putString("custom_epg_url", url).apply()
            epgDialog.value = false
        })
    }
    if (speedTest.value == true) SpeedTestDialog(context, onDismiss = { speedTest.value = false })
    DeviceFlowDialog(deviceFlow)
    RadarChoiceDialogHost()
    if (resetDialog.value) {
        AlertDialog(
            onDismissRequest = { resetDialog.value = false },
            containerColor = DialogContainerColor,
            title = { Text(AppStrings.getString(R.string.reset_everything_title), color = Color.White) },
            text = { LazyColumn { item { ResetDataFooterItem(resetConfirmed) } } },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { resetDialog.value = false }) { Text(AppStrings.getString(R.string.cancel)) } }
        )
    }
    ParentalPasswordStep(context, parentLock, parentPassword, pinState, pinEntry, lockedSections, unlockDraft, unlockMinutes, autoHideAdult)
}

/** Stops the daily backup alarm of AutoBackupManager (same request code and receiver); the daily schedule switch calls it too. */
internal fun unschedule(context: Context) {
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
    val pending = PendingIntent.getBroadcast(
        context, AutoBackupManager.REQUEST_CODE, Intent(context, AutoBackupReceiver::class.java),
        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
    ) ?: return
    alarmManager.cancel(pending)
    pending.cancel()
}

/**
 * Runs one Drive operation ("upload", "list_restore", or "restore") for the Google account named by
 * label. With no account the operation waits in pendingState while launcher opens Google sign-in,
 * whose result runs it again. While it runs busyState is true and statusState holds the loading
 * text; the backup list goes to resultState and detailState, a failed restore sets errorState, and
 * the message is shown as a toast (an upload clears the restore summary in messageState).
 */
fun runBackupAction(
    statusState: MutableState<String?>, progressState: MutableIntState, messageState: MutableState<String?>,
    scope: CoroutineScope, busyState: MutableState<Boolean>, context: Context, activity: Activity?,
    resultState: MutableState<List<DriveSyncHelper.DriveBackupEntry>>, errorState: MutableState<Boolean>,
    detailState: MutableState<Boolean>, countState: MutableIntState, label: String, pendingState: MutableState<String?>,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, operation: String
) {
    if (label.isEmpty()) {
        pendingState.value = operation
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
            .build()
        launcher.launch(GoogleSignIn.getClient(activity ?: context, options).signInIntent)
        return
    }
    scope.launch {
        busyState.value = true
        statusState.value = AppStrings.getLocalizedString(context, R.string.common_loading)
        val restoreFailed = Ref.BooleanRef()
        val message = try {
            cloudSyncMessage(operation, context, label, restoreFailed, resultState, detailState)
        } catch (e: Exception) {
            AppStrings.getLocalizedString(context, R.string.error_generic)
        }
        errorState.value = restoreFailed.element
        statusState.value = null
        busyState.value = false
        if (operation == "upload") messageState.value = null
        if (message != null) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}

/** Reads a backup file chosen by the user and applies it; returns the message to show. */
internal fun restoreBackupFromUri(context: Context, uri: Uri): String {
    val stream = context.contentResolver.openInputStream(uri)
        ?: return AppStrings.getLocalizedString(context, R.string.file_cannot_read)
    return stream.use { input ->
        BufferedReader(InputStreamReader(input)).use { reader -> BackupHelper.importBackupFromReader(context, reader) }
    } ?: AppStrings.getLocalizedString(context, R.string.backup_restored_restart)
}

/**
 * The password step the parental rows ask for through pinState (a tag) and pinEntry (change the
 * password). A new password is set in the PIN dialog; every other step needs the stored one.
 */
@Composable
private fun ParentalPasswordStep(
    context: Context,
    parentLock: MutableState<Boolean>,
    parentPassword: MutableState<String>,
    pinState: MutableState<String>,
    pinEntry: MutableState<Boolean>,
    lockedSections: MutableState<Set<String>>,
    unlockDraft: MutableState<String>,
    unlockMinutes: MutableState<String>,
    autoHideAdult: MutableState<Boolean>,
) {
    val tag = if (pinEntry.value) "password_change" else pinState.value
    if (tag.isEmpty()) return
    val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    val input = remember(tag) { mutableStateOf("") }
    val minutes = remember(tag) { mutableStateOf(unlockDraft.value) }
    fun close() {
        pinState.value = ""
        pinEntry.value = false
    }
    fun wrong() = Toast.makeText(context, AppStrings.getLocalizedString(context, R.string.toast_wrong_parent_password), Toast.LENGTH_SHORT).show()
    if (tag == "password_set" || tag == "password_change") {
        // Setting or changing the password is the first commit's PIN dialog: SettingsScreen19's
        // fields (the current PIN while one is stored, the new one and its confirmation) and
        // PinDialogRow's OK (PinDialogAction branch 0), which saves a valid PIN and clears open.
        val current = remember(tag) { mutableStateOf("") }
        val confirm = remember(tag) { mutableStateOf("") }
        val open = remember(tag) { mutableStateOf(true) }
        val fieldFocus = remember(tag) { FocusRequester() }
        LaunchedEffect(open.value) {
            if (open.value) return@LaunchedEffect
            parentPassword.value = PrefsHelper.getParentPassword(context)
            if (tag == "password_set") prefs.edit().putBoolean("parent_lock_enabled", true).apply()
            close()
        }
        LaunchedEffect(tag) { repeat(20) { delay(50); if (runCatching { fieldFocus.requestFocus() }.isSuccess) return@LaunchedEffect } }
        AlertDialog(
            onDismissRequest = {
                if (tag == "password_set") parentLock.value = false
                close()
            },
            containerColor = DialogContainerColor,
            title = { Text(AppStrings.getString(R.string.lock_password_set_title), color = Color.White) },
            text = { SettingsScreen19(context, fieldFocus, current, input, confirm).Content() },
            confirmButton = { PinDialogRow(context, current, input, confirm, open) },
            dismissButton = {
                TextButton(onClick = {
                    if (tag == "password_set") parentLock.value = false
                    close()
                }) { Text(AppStrings.getString(R.string.cancel)) }
            }
        )
        return
    }
    AlertDialog(
        onDismissRequest = {
            if (tag == "auto_hide_adult") autoHideAdult.value = true
            close()
        },
        containerColor = DialogContainerColor,
        title = { Text(AppStrings.getString(R.string.lock_password_enter_title), color = Color.White) },
        text = {
            Column {
                if (tag == "unlock_minutes") {
                    OutlinedTextField(value = minutes.value, onValueChange = { minutes.value = it.filter(Char::isDigit) }, label = { Text(AppStrings.getString(R.string.parental_unlock_minutes_title)) })
                }
                OutlinedTextField(
                    value = input.value,
                    onValueChange = { input.value = it },
                    label = { Text(AppStrings.getString(R.string.lock_password_hint)) },
                    visualTransformation = PasswordVisualTransformation()
                )
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val entered = input.value
                when {
                    !PrefsHelper.isParentPassword(context, entered) -> { wrong(); return@TextButton }
                    tag == "section_lock_amount" -> {
                        val section = unlockDraft.value
                        val updated = if (section in lockedSections.value) lockedSections.value - section else lockedSections.value + section
                        lockedSections.value = updated
                        prefs.edit().putStringSet("parent_locked_sections", updated).apply()
                    }
                    tag == "unlock_minutes" -> {
                        val value = minutes.value.toIntOrNull() ?: return@TextButton
                        unlockMinutes.value = value.toString()
                        prefs.edit().putInt("parent_unlock_minutes", value).apply()
                    }
                    tag == "auto_hide_adult" -> {
                        autoHideAdult.value = false
                        prefs.edit().putBoolean("auto_hide_adult", false).apply()
                    }
                }
                close()
            }) { Text(AppStrings.getString(R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = {
                if (tag == "auto_hide_adult") autoHideAdult.value = true
                close()
            }) { Text(AppStrings.getString(R.string.cancel)) }
        }
    )
}

/** An action row: the icon in color, the title and the description under it; a click runs onClick. */
@Composable
@JvmName("SettingsCardItem")
fun SettingsCardItem(icon: ImageVector, color: Color, title: String, description: String, onClick: () -> Unit, modifier: Modifier) {
    SettingsActionCard(title = title, icon = icon, iconTint = color, onClick = onClick, modifier = modifier, summary = description)
}

/** A plain action row: the icon in color and the title; a click runs onClick. */
@Composable
@JvmName("SettingsItem")
fun SettingsItem(title: String, icon: ImageVector, color: Color, onClick: () -> Unit, modifier: Modifier = Modifier) {
    SettingsActionCard(title = title, icon = icon, iconTint = color, onClick = onClick, modifier = modifier)
}

/** An action row with its subtitle under the title; a row that isn't enabled takes no click. */
@Composable
@JvmName("SettingsItem")
fun SettingsItem(title: String, icon: ImageVector, color: Color, subtitle: String?, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    SettingsActionCard(title = title, icon = icon, iconTint = color, onClick = onClick, modifier = modifier, summary = subtitle, enabled = enabled)
}

/** An information row: the title with the description under it, and its value (subtitle) on the right. */
@Composable
fun SettingsInfoItem(title: String, subtitle: String, description: String, onClick: () -> Unit, modifier: Modifier) {
    SettingsChoiceCard(title = title, value = subtitle, summary = description, onClick = onClick, modifier = modifier)
}

/** The options of a choice, one line each; the selected one is marked. */
@Composable
fun SettingsOptionList(selected: Int, list: SnapshotStateList<String>) {
    Column {
        list.forEachIndexed { index, option ->
            Text(
                if (index == selected) "✓ $option" else option,
                color = if (index == selected) themeColor else Color.White,
                fontSize = 14.sp,
                modifier = Modifier.padding(vertical = 4.dp)
            )
        }
    }
}

/** A switch row: selected is the switch's position, enabled whether it can be changed. */
@Composable
@JvmName("SettingsToggleItem")
fun SettingsToggleItem(
    title: String,
    icon: ImageVector,
    color: Color,
    enabled: Boolean,
    onChange: (Boolean) -> Unit,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    SettingsToggleCard(title, icon, color, selected, onChange, subtitle, modifier, enabled)
}

/**
 * The store's plans (prices maps a product id to its details), each with its price ("..." while
 * unknown): choosing one hands its id to onPurchase. Under them the purchase state, as the support
 * section shows it, and Cancel, which runs onDismiss.
 */
@Composable
fun SubscriptionSection(prices: Map<String, ProductDetails>, purchaseState: BillingManager.PurchaseState, onDismiss: () -> Unit, onPurchase: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        prices.forEach { (productId, details) ->
            SettingsActionItem(details.name + "  " + (details.oneTimePurchaseOfferDetails?.formattedPrice ?: "...")) { onPurchase(productId) }
        }
        when (purchaseState) {
            is BillingManager.PurchaseState.Loading -> CircularProgressIndicator(modifier = Modifier.size(24.dp), color = getThemeColor())
            is BillingManager.PurchaseState.Success -> Text(AppStrings.composeString(R.string.thank_you_purchase), color = getThemeColor(), fontSize = 14.sp)
            is BillingManager.PurchaseState.Error -> Text(AppStrings.formatString(R.string.error_purchase, purchaseState.message), color = Color.Red, fontSize = 13.sp)
            else -> {}
        }
        SettingsActionItem(AppStrings.composeString(R.string.cancel), onDismiss)
    }
}

/** A text action of a settings dialog: the title in the theme colour; a click runs onClick. */
@Composable
fun SettingsActionItem(title: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(title, color = getThemeColor()) }
}

/**
 * An action row with an icon in color (the theme colour when none), marked when selected: a click
 * runs onClick, a long press onLongClick, and the Info key onInfo.
 */
@Composable
@JvmName("SettingsActionItem")
fun SettingsActionItem(
    title: String,
    icon: ImageVector,
    selected: Boolean,
    onClick: () -> Unit,
    onInfo: () -> Unit,
    modifier: Modifier,
    onLongClick: () -> Unit,
    color: Color?,
) {
    val tint = color ?: getThemeColor()
    androidx.compose.foundation.layout.Row(
        modifier = modifier
            .fillMaxWidth()
            .onKeyEvent { event ->
                val info = event.type == androidx.compose.ui.input.key.KeyEventType.KeyDown &&
                    event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_INFO
                if (info) onInfo()
                info
            }
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(12.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        androidx.compose.material3.Icon(imageVector = icon, contentDescription = null, tint = tint)
        Text(
            text = title,
            color = if (selected) tint else Color.White,
            modifier = Modifier.padding(start = 12.dp)
        )
    }
}
