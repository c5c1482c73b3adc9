/*
 * Adds the live-stream observer to the owner's lifecycle while this composable is present and
 * removes it on disposal; a different owner re-runs the pair.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleOwner
import unnamed.LiveStreamLifecycleObserver

@Composable
private fun LifecycleObserverDisposable(
    lifecycleOwner: LifecycleOwner,
    observer: LiveStreamLifecycleObserver,
) {
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
