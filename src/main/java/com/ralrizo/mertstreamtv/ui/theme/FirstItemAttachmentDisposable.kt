/*
 * Disposal hook that clears one flag in a shared observable Boolean list when its effect leaves
 * composition.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.snapshots.SnapshotStateList

private class FirstItemAttachmentDisposable(
    private val list: SnapshotStateList<Boolean>,
    private val index: Int
) : DisposableEffectResult {
    override fun dispose() {
        list[index] = false
    }
}
