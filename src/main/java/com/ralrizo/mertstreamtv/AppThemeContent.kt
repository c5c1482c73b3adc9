/*
 * Shows the main screen for the activity inside the app theme, always in light mode.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.ui.theme.AppTheme

@Composable
internal fun AppThemeContent(activity: MainActivity) {
    AppTheme(darkTheme = false) {
        MainScreen(activity)
    }
}
