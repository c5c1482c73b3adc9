/*
 * One category card: id, texts, icon, a base colour, gradient start and end colours, and a
 * CardPattern.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class CategoryItemData(
    val id: String,
    val title: String,
    val description: String,
    val icon: ImageVector,

    // Temel Kart Rengi
    val color: Color,

    // Gradient baslangic ve bitis renkleri
    val colorStart: Color,
    val colorEnd: Color,

    val pattern: CardPattern
) {
    val accentColor: Color get() = color
    val startColor: Color get() = colorStart
    val endColor: Color get() = colorEnd
}
