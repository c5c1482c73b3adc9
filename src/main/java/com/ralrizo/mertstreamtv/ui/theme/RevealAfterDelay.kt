/*
 * Waits three seconds, then reveals header and content together by setting both flags.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun revealAfterDelay(headerShown: MutableState<Boolean>, contentShown: MutableState<Boolean>) {
    delay(3000)
    headerShown.value = true
    contentShown.value = true
}
