/*
 * Handles a first, non-repeated D-pad Down press by moving focus to a section below, chosen by
 * content type. For series, it waits up to three seconds for a true readiness value built from the
 * episode and detail states. It then scrolls to and focuses the episodes target, but only if
 * detail episodes exist. For vod, it focuses the cast target only when cast data exists. Both
 * paths share one job slot, so a new press cancels the previous focus attempt, and returning true
 * consumes the key.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.ContentInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import unnamed.ScreenStateAction

internal class ButtonsDownKeyHandler(
    private val contentType: String,
    private val scope: CoroutineScope,
    private val contentInfo: ContentInfo?,
    private val jobState: MutableState<Job?>,
    private val episodesState: MutableState<ContentDetailResponse?>,
    private val detailState: MutableState<ContentDetailResponse?>,
    private val seriesBringIntoView: BringIntoViewRequester,
    private val seriesFocus: FocusRequester,
    private val vodCastState: MutableState<List<*>>,
    private val vodBringIntoView: BringIntoViewRequester,
    private val vodFocus: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        if (contentType == "series" && event.type == KeyEventType.KeyDown && native.keyCode == AndroidKeyEvent.KEYCODE_DPAD_DOWN && native.repeatCount == 0) {
            jobState.value?.cancel()
            jobState.value = scope.launch {
                // Wait up to 3 seconds for the state to become ready; a timeout is ignored
                try {
                    // snapshotFlow re-evaluates when read snapshot state changes, and first()
                    // finishes at the first true value. A timeout is thrown and swallowed, so the
                    // code below runs unless the job itself was cancelled.
                    withTimeout(3000) {
                        FilteredFlow(snapshotFlow(ScreenStateAction(episodesState, detailState, 5))).first()
                    }
                } catch (_: Throwable) {
                    ensureActive()
                }
                // detailState is read after the wait, ready or not; null or empty episodes leave
                // focus unchanged.
                val episodes = detailState.value?.episodes
                if (episodes.isNullOrEmpty()) return@launch
                // Retry until the target can take focus
                repeat(25) {
                    runCatching { seriesBringIntoView.bringIntoView() }
                    val requested = runCatching { seriesFocus.requestFocus() }.isSuccess
                    if (requested) return@launch
                    delay(16)
                }
            }
            return true
        }
        if (contentType == "vod" && event.type == KeyEventType.KeyDown && native.keyCode == AndroidKeyEvent.KEYCODE_DPAD_DOWN && native.repeatCount == 0) {
            // Either live cast state or contentInfo's cast qualifies. With neither, false leaves
            // the key unconsumed.
            val hadCast = vodCastState.value.isNotEmpty() || !contentInfo?.cast.isNullOrEmpty()
            if (!hadCast) return false
            jobState.value?.cancel()
            jobState.value = scope.launch {
                runCatching { vodBringIntoView.bringIntoView() }
                // Retry until the target can take focus
                repeat(25) {
                    val requested = runCatching { vodFocus.requestFocus() }.isSuccess
                    if (requested) return@launch
                    delay(16)
                }
            }
            return true
        }
        return false
    }
}
