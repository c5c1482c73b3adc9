/*
 * Adds the lifecycle effect observer to the owner's lifecycle for as long as this composable is
 * present, then removes it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleOwner
import unnamed.LifecycleEffectObserver

@Composable
private fun LifecycleEffectDisposable(
    lifecycleOwner: LifecycleOwner,
    observer: LifecycleEffectObserver,
) {
    // Keyed only on the owner, so a new observer instance is not added until the owner changes.
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
