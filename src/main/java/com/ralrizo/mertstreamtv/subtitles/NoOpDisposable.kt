/*
 * Returned when scrobbling is disabled, so disposal has nothing to undo.
 */
package com.ralrizo.mertstreamtv.subtitles

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}

typealias ScrobbleEmptyDisposable = NoOpDisposable
