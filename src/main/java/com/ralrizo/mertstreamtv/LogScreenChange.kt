/*
 * Logs the current screen name at warning level under the ScreenDebug tag.
 */
package com.ralrizo.mertstreamtv

import android.util.Log

import androidx.compose.runtime.MutableState

fun logScreenChange(currentScreen: MutableState<String>) {
    Log.w("ScreenDebug", "currentScreen changed to: " + currentScreen.value)
}
