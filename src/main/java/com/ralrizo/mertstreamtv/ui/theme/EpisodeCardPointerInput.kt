/*
 * Implements a suspending handler over PointerInputScope as a named class, the function type that
 * Compose's pointerInput modifier accepts.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.pointer.PointerInputScope

internal class EpisodeCardPointerInput : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        throw NullPointerException()
    }
}
