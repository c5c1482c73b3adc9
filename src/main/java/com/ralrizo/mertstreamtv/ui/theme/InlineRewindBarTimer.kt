/*
 * Waits 900 ms and then seeks to the rewind target, but only if seeking was already flagged on
 * entry. The flag is not checked again after the wait.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun inlineRewindBarTimer(onSeek: (Long) -> Unit, targetInlineRewindPosition: Long, isSeeking: MutableState<Boolean>) {
    if (isSeeking.value) { delay(900); onSeek(targetInlineRewindPosition) }
}
