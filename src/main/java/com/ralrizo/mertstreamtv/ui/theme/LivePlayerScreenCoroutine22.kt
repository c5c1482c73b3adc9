/*
 * When visible is false, cancels and forgets the held job and clears isActive; when visible is
 * true it does nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

internal class LivePlayerScreenCoroutine22(
    val visible: MutableState<Boolean>,
    val jobHolder: MutableState<Job?>,
    val isActive: MutableState<Boolean>,
) {
    fun invoke() {
        if (!visible.value) { jobHolder.value?.cancel(); jobHolder.value = null; isActive.value = false }
    }
}
