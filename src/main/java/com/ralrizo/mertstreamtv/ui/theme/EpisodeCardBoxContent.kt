/*
 * Holds composable Box content as a class whose invoke operator takes the BoxScope, so callers use
 * it like a function.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal class EpisodeCardBoxContent {

    @Composable
    operator fun invoke(boxScope: BoxScope) {
        throw NullPointerException()
    }
}
