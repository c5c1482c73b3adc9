/*
 * After delayMs, hides the current-channel info unless the timeshift quick bar is showing or a
 * seek is pending; keyed on Unit, it runs once per entry into composition.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

@Composable
private fun LivePlayerTriggerUiJob(
    delayMs: Long,
    showTimeshiftQuickBarState: MutableState<Boolean>,
    isSeekPendingState: MutableState<Boolean>,
    showCurrentChannelInfoState: MutableState<Boolean>,
) {
    LaunchedEffect(Unit) {
        delay(delayMs)
        if (!showTimeshiftQuickBarState.value && !isSeekPendingState.value) {
            showCurrentChannelInfoState.value = false
        }
    }
}
