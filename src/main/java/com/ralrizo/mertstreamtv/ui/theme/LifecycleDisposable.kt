/*
 * Disposal result that removes a LifecycleDispatcher from the owner's lifecycle when its
 * DisposableEffect ends. After that, the observer gets no more lifecycle callbacks from this
 * owner.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import unnamed.LifecycleDispatcher

class LifecycleDisposable(
    private val owner: androidx.lifecycle.LifecycleOwner,
    private val observer: LifecycleDispatcher
) : DisposableEffectResult {
    override fun dispose() { owner.lifecycle.removeObserver(observer) }
}
