/*
 * Keeps fixed app colours plus one observable accent, ThemeColor, held in Compose snapshot state,
 * so composables that read it recompose whenever setThemeColor assigns a new value.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

// ============================================================
//  UYGULAMA RENKLERİ
//  ThemeColor seçilen tema rengini tutar; değiştiğinde onu okuyan
//  composable'lar yeniden çizilir.
// ============================================================

val DeepGray = Color(0xFF080808)
val DarkGray = Color(0xFF121212)
val MediumDarkGray = Color(0xFF1E1E1E)
var ThemeColor by mutableStateOf(Color(0xFF00FBFF))
val Violet = Color(0xFFBB00FF)
val Gold = Color(0xFFFFD700)
val LightGray = Color(0xFFF5F5F5)
val BrandTurquoise = Color(0xFF40E0D0)
// Text of the small labels laid over a card's image (on a dark badge).
val CardLabelColor = Color.White
// The search icon in the channel list's search field.
val IconTint = Color.Gray

// ── Tema rengini verilen isme göre ThemeColor'a uygula
fun setThemeColor(name: String) {
    // Matching is exact and case-sensitive, so for example "Blue" falls to else and gives the
    // default cyan, the same as the initial value.
    ThemeColor = themeColorNamed(name)
}

/** The colour of a theme colour name, as setThemeColor and getFocusColor read it. */
fun themeColorNamed(name: String?): Color {
    return when (name) {
        "blue"      -> Color(0xFF2979FF)
        "red"       -> Color(0xFFFF1744)
        "orange"    -> Color(0xFFFF9100)
        "green"     -> Color(0xFF00E676)
        "slateblue" -> Color(0xFF4A89C8)
        "purple"    -> Color(0xFFD500F9)
        "white"     -> Color.White
        else        -> Color(0xFF00FBFF)  // bilinmeyen tüm değerler
    }
}

/**
 * The channel list's focus colour (ARGB) from the "channel_list_focus_color" setting: "theme", the
 * default, gives [themeColor] and "transparent" no colour; the other names as themeColorNamed.
 */
fun getFocusColor(context: Context, themeColor: Int): Int =
    when (val name = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("channel_list_focus_color", "theme")) {
        "theme" -> themeColor
        "transparent" -> android.graphics.Color.TRANSPARENT
        else -> themeColorNamed(name).toArgb()
    }
