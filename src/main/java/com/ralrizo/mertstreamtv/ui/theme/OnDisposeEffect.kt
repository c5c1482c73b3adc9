/*
 * Returned from a DisposableEffect; Compose calls dispose when the effect leaves the composition
 * or its keys change.
 */
package com.ralrizo.mertstreamtv.ui.theme

import unnamed.NoOpLifecycleObserver

// Removes the lifecycle observer when the effect leaves the composition.
internal class OnDisposeEffect(
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val observer: NoOpLifecycleObserver
) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        // This detaches the observer, so the lifecycle stops delivering events to it.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
