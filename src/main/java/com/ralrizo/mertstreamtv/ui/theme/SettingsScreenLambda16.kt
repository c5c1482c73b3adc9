/*
 * Composable with an empty body; calling it emits no UI.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

@Composable
fun SettingsScreenLambda16() {
}
