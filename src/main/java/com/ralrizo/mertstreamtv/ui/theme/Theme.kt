/*
 * The app theme and the shared colours. The accent (getThemeColor, themeColor, AccentColor, themeColorState) is the
 * user's UI theme colour held in ThemeColor; AppTheme applies the stored choice ("app_theme" in
 * mert_stream_prefs, written by the settings screen) once, so every screen draws that accent.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

fun getThemeColor(): Color = ThemeColor

@get:JvmName("themeColor")
val themeColor: Color get() = ThemeColor
val AccentColor: Color get() = ThemeColor
val themeColorState: Color get() = ThemeColor
// The accent as the EPG grid's focused programme fill and its icons (dark text goes on it).
val AppPrimaryLight: Color get() = ThemeColor

val GoldColor = Gold
@get:JvmName("goldColor")
val goldColor = Gold
val deepGrayColor = DeepGray
val darkGrayColor = DarkGray
val BackgroundColor = DeepGray
val DialogBackgroundColor = MediumDarkGray
val DialogContainerColor = MediumDarkGray
val PremiumBlue = Color(0xFF2979FF)
val LockedColor = Color(0xFFFF5252)
// The light blue of the live info panel's small print.
val ColorBlueLight = Color(0xFF90CAF9)

@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    val context = LocalContext.current
    remember(context) {
        setThemeColor(context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("app_theme", "cyan") ?: "cyan")
    }
    val accent = ThemeColor
    val colorScheme = if (darkTheme) {
        darkColorScheme(primary = accent, background = DeepGray, surface = DarkGray)
    } else {
        lightColorScheme(primary = accent)
    }
    MaterialTheme(colorScheme = colorScheme, typography = typography, content = content)
}
