/*
 * Places RemoteShortcutsGuideButton as a single item in a lazy-list settings screen.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.SettingsScreenItem58() {
    RemoteShortcutsGuideButton()
}
