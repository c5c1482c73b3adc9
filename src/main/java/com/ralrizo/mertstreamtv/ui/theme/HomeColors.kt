/*
 * Colours of the home screens and the background motifs of the simple home screen's category cards.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.graphics.Color

val BrandColor: Color get() = AccentColor
val AccentPrimary: Color get() = AccentColor
val AccentSecondary = Color(0xFF7C4DFF)
val LockedTint = LockedColor

enum class CardPattern { WAVES, FILM_STRIPES, COLLAGE, GEARS }
