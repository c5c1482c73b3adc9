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
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.jvm.internal.SuspendLambda
import npdcc0.DtcLoader
import npdcc0.hidden.Hidden0
import java.lang.ref.WeakReference

class MainActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var sInitialized = false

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

        @JvmStatic
        external fun B(activity: MainActivity): ParcelableSnapshotMutableState<*>

        @JvmStatic
        external fun C(activity: MainActivity, input: String, continuation: SuspendLambda): Any?

        @JvmStatic
        external fun D(activity: MainActivity, state: String)

        @JvmStatic
        external fun E(activity: MainActivity)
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

    external fun J(flag: Boolean)
    override external fun onPause()
    external fun H(intent: Intent)
    override external fun onNewIntent(intent: Intent)
    external fun I()
    /**
     * Because these overrides are external, the framework calls straight into the native
     * implementations.
     */
    override external fun onCreate(savedInstanceState: Bundle?)
    override external fun onResume()

    external fun F(event: KeyEvent): Boolean
    /**
     * Per the Android contract, returning true marks the key event as consumed and stops further
     * dispatch.
     */
    override external fun dispatchKeyEvent(event: KeyEvent): Boolean

    external fun G(): String

    override external fun onWindowFocusChanged(hasFocus: Boolean)
    /**
     * The framework calls attachBaseContext before onCreate, so this is the earliest hook in the
     * activity's life.
     */
    override external fun attachBaseContext(newBase: Context)
    override external fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    )
}
