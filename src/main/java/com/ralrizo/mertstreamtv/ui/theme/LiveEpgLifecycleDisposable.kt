/*
 * Serves as a DisposableEffect result, so leaving composition removes the observer from the
 * owner's lifecycle rather than leaving it attached.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import unnamed.LiveLifecycleObserver

internal class LiveEpgLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LiveLifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
