/*
 * Holds the Compose state that drives the app's screens: a screen key starting at "splash", the
 * selected tab, an error message, a launch flag, two timestamps and the Uri of an incoming file.
 * Every lifecycle callback, key dispatch and helper here is an external function, so the Kotlin
 * class gives no bodies and only declares signatures and state. The top-level functions elsewhere
 * in this package read and write these states. handlePickedFile and handleSaveResult use
 * pickedUriState, and syncLoadingState reads shouldLaunchAppState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralrizo.mertstreamtv

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.installCommandListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import npdcc0.DtcLoader
import npdcc0.hidden.Hidden0
import java.lang.ref.WeakReference

class MainActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var sInitialized = false

        /** The running activity, for code (LAN remote commands) that has no reference to it. */
        var instance: MainActivity? = null

        /** True while the activity shows its player full screen. */
        @JvmField
        var isActive = false

        /**
         * A companion init block runs once, when the class is initialized, so it runs before any
         * external member here can be called; an external function with no bound implementation
         * throws UnsatisfiedLinkError.
         */
        init {
            // Yerel (native) metotları sınıfa kaydeder
            DtcLoader.registerNativesForClass(1, MainActivity::class.java)
            Hidden0.special_clinit_1_180(MainActivity::class.java)
        }

        /** The holder through which the activity injects a route into the composition. */
        @JvmStatic
        internal fun B(activity: MainActivity): ParcelableSnapshotMutableState<*> =
            activity.pendingRoute as ParcelableSnapshotMutableState<*>

        /** Resolves a server or playlist address, following its redirects. */
        @JvmStatic
        internal fun C(activity: MainActivity, input: String, continuation: SuspendLambda): Any? =
            @Suppress("UNCHECKED_CAST")
            suspend { activity.resolveServerUrl(input) }
                .startCoroutineUninterceptedOrReturn(continuation as Continuation<String>)

        /** Asks the composition for a screen. */
        @JvmStatic
        fun D(activity: MainActivity, state: String) {
            activity.screenState.value = state
            activity.pendingRoute.value = state
        }

        /** Returns the window to its normal state. */
        @JvmStatic
        fun E(activity: MainActivity) {
            activity.setFullscreen(false)
        }

        /** Leaves the player's full-screen window for the normal app window. */
        @JvmStatic
        fun restoreNormalWindow(activity: MainActivity) {
            E(activity)
        }
    }

    /**
     * Compose readers of these State objects recompose whenever .value changes.
     */
    val screenState = mutableStateOf("splash")
    val selectedTabState = mutableIntStateOf(0)
    val errorMessageState = mutableStateOf<String?>(null)
    /**
     * A WeakReference does not keep the activity alive; the field stays null until something
     * assigns it.
     */
    var activityRef: WeakReference<MainActivity>? = null
    val shouldLaunchAppState = mutableStateOf(false)

    /**
     * mutableLongStateOf stores a primitive long, avoiding boxing on each update; both values
     * start at 0.
     */
    val lastTapTimeState = mutableLongStateOf(0L)
    val lastEventTimeState = mutableLongStateOf(0L)

    // Gelen dosyanın Uri'sini tutar
    val pickedUriState = mutableStateOf<Uri?>(null)

    val isInPipMode = mutableStateOf(false)
    var currentRoute: String = "splash"
    val pendingRoute = mutableStateOf<String?>(null)
    /** Channel id and category that a pending live route opens on (a TV home-screen programme). */
    val pendingChannel = mutableStateOf<Pair<Int, String>?>(null)
    /** Content type (vod, series) of the item a pending detail route opens on. */
    val pendingType = mutableStateOf<String?>(null)
    /** Text shared to the app (a playlist or account address) waiting for its import dialog. */
    val pendingImport = mutableStateOf<String?>(null)
    val previewPlayerState = mutableStateOf<ExoPlayer?>(null)
    var lastFocusedViewRef: WeakReference<View?>? = null

    private val livePlayerViewModel: LivePlayerViewModel
        get() = ViewModelProvider(this)[LivePlayerViewModel::class.java]

    /**
     * Opens the import dialog that fits the pending text: an address that holds account
     * credentials goes to the account import, anything else to the playlist import.
     */
    fun preparePendingImport(
        context: Context,
        importData: MutableState<String?>,
        importName: MutableState<String>,
        showImportDialog: MutableState<Boolean>,
        showAccountImportDialog: MutableState<Boolean>
    ) {
        val text = pendingImport.value?.trim()
        importData.value = text
        if (text.isNullOrEmpty()) {
            showImportDialog.value = false
            showAccountImportDialog.value = false
            return
        }
        val credentials = PrefsHelper.parseM3uUrl(text)
        if (credentials != null) {
            importName.value = credentials.second
            showAccountImportDialog.value = true
        } else {
            importName.value = Uri.parse(text).lastPathSegment ?: text
            showImportDialog.value = true
        }
    }

    fun stopPreviewPlayback() {
        previewPlayerState.value?.let { it.stop(); it.release() }
        previewPlayerState.value = null
    }

    /** Dims the screen to black (true) or gives it back (false) without leaving the app. */
    fun setScreenOff(off: Boolean) {
        val params = window.attributes
        params.screenBrightness = if (off) 0f else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = params
        if (off) window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun setFullscreen(enabled: Boolean) {
        isActive = enabled
        applyWindowFlags()
    }

    /** Hides the system bars while the player is full screen and shows them otherwise. */
    fun applyWindowFlags() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (isActive) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    suspend fun resolveServerUrl(url: String): String = withContext(Dispatchers.IO) { resolveRedirects(url) }

    suspend fun resolveM3u(url: String): String = resolveServerUrl(url)

    suspend fun loadM3uPlaylist(url: String): String = resolveServerUrl(url)

    /** Turns the sleep-screen flag on or off. */
    fun J(flag: Boolean) {
        setScreenOff(flag)
    }

    override fun onPause() {
        super.onPause()
        if (!isInPictureInPictureMode) {
            stopPreviewPlayback()
            livePlayerViewModel.player.pause()
        }
    }

    /**
     * Takes what an intent brings: a file or playlist opened with the app goes to the picked-file
     * sheets, shared text to the import dialogs, and a shortcut action or route to the navigator.
     */
    fun H(intent: Intent) {
        val data = intent.data ?: @Suppress("DEPRECATION") intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        when {
            data != null && (intent.action == Intent.ACTION_VIEW || intent.action == Intent.ACTION_SEND) ->
                pickedUriState.value = data
            intent.action == Intent.ACTION_SEND && intent.getStringExtra(Intent.EXTRA_TEXT) != null ->
                pendingImport.value = intent.getStringExtra(Intent.EXTRA_TEXT)
        }
        intent.getStringExtra("action")?.let { errorMessageState.value = it }
        intent.getStringExtra("channel_id")?.toIntOrNull()?.let { pendingChannel.value = it to (intent.getStringExtra("category_id") ?: "") }
        intent.getStringExtra("type")?.let { pendingType.value = it }
        intent.getStringExtra("route")?.let { pendingRoute.value = it }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        H(intent)
    }

    /** Starts what runs beside the screens: search index, TV channels, LAN remote commands. */
    fun I() {
        initSearchIndexIfConfigured(applicationContext)
        lifecycleScope.launch {
            try { refreshTvChannels(this@MainActivity) } catch (_: Exception) {}
        }
        lifecycleScope.launch {
            installCommandListener(
                livePlayerViewModel.player,
                { pendingRoute.value = "selection" },
                { pendingRoute.value = "live" }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        activityRef = WeakReference(this)
        applyWindowFlags()
        syncLoadingState(livePlayerViewModel, this)
        setContent { LocaleProvidedContent(this) }
        if (savedInstanceState == null) {
            D(this, screenState.value)
            H(intent)
        }
        I()
    }

    override fun onResume() {
        super.onResume()
        applyWindowFlags()
        if (currentRoute.startsWith("live")) livePlayerViewModel.player.play()
        window.decorView.post(FocusRecoveryRunnable(window.decorView, this))
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    /**
     * Global remote keys: a long press of BACK closes the app when the user chose so in settings.
     * Every key records its time.
     */
    fun F(event: KeyEvent): Boolean {
        val now = System.currentTimeMillis()
        lastEventTimeState.longValue = now
        if (event.action == KeyEvent.ACTION_UP) lastTapTimeState.longValue = now
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && event.isLongPress &&
            getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("settings_longpress_exit", false)
        ) {
            finish()
            return true
        }
        return false
    }

    /**
     * Per the Android contract, returning true marks the key event as consumed and stops further
     * dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean = F(event) || super.dispatchKeyEvent(event)

    fun G(): String = currentRoute

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) window.decorView.post(FocusRecoveryRunnable(window.decorView, this))
    }

    /**
     * The framework calls attachBaseContext before onCreate, so this is the earliest hook in the
     * activity's life.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrapWithLocale(newBase))
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        isInPipMode.value = isInPictureInPictureMode
    }
}
