/*
 * Calls restartUiTimer once with context, scope, loading, jobHolder, focusState and
 * controlsVisible in that order, adding no logic; LivePlayerScreenCoroutine16 makes the same call
 * when controls are hidden.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class LivePlayerScreenCoroutine24(
    val context: Context,
    val scope: CoroutineScope,
    val loading: MutableState<Boolean>,
    val jobHolder: MutableState<Job?>,
    val focusState: MutableState<Boolean>,
    val controlsVisible: MutableState<Boolean>,
) {
    fun invoke() {
        restartUiTimer(context, scope, loading, jobHolder, focusState, controlsVisible)
    }
}
