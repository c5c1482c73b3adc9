/*
 * A color callback that ignores every color it is given.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.graphics.Color

object ContentNetflixCardColorCallback : (Color) -> Unit {
    override fun invoke(color: Color) {}
}
