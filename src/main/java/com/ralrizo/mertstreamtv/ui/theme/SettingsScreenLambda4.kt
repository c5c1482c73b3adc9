/*
 * Provides a shared composable that emits nothing, for a content slot that must be filled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

object SettingsScreenLambda4 {
    val instance: @Composable () -> Unit = {}
}
