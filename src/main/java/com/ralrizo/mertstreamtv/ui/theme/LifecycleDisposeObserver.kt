/*
 * Returned from a disposable effect so that leaving composition unregisters the given observer
 * from the owner's lifecycle.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import unnamed.HistoryLoader

class LifecycleDisposeObserver(
    val owner: LifecycleOwner,
    val observer: HistoryLoader,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
