/*
 * Cleanup returned from a Compose disposable effect: when the screen unmounts, it logs a warning
 * and then detaches the observer, so it stops receiving the owner's lifecycle events.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import unnamed.LiveLifecycleObserver

class LiveEpgLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LiveLifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        Log.w("ScreenDebug", "LiveEpgScreen DisposableEffect(lifecycleOwner) DISPOSED (unmount)")
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
