/*
 * When controls are hidden it only restarts the UI timer and returns, leaving loading and the held
 * job alone. Otherwise it sets loading, cancels the job in jobHolder, waits 200 ms, then requests
 * focus from requester, ignoring any exception that request throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class LivePlayerScreenCoroutine16(
    val controlsVisible: MutableState<Boolean>,
    val loading: MutableState<Boolean>,
    val jobHolder: MutableState<Job?>,
    val requester: FocusRequester,
    val context: Context,
    val scope: CoroutineScope,
    val focusState: MutableState<Boolean>,
) {
    suspend fun invoke() {
        if(!controlsVisible.value){ restartUiTimer(context, scope, loading, jobHolder, focusState, controlsVisible); return }
        loading.value = true
        jobHolder.value?.cancel()
        kotlinx.coroutines.delay(200)
        runCatching { requester.requestFocus() }
    }
}
