/*
 * Once details are loaded, waits half a second, requests focus while ignoring any exception, then
 * holds the list at its first item across 12 frames. Scroll failures are also swallowed, and the
 * loop always runs exactly 12 times because every frame counts.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun focusAndScroll(focusRequester: FocusRequester, detailState: MutableState<com.ralrizo.mertstreamtv.model.ContentDetailResponse?>, scrollState: LazyListState) {
                if (detailState.value == null) return
                delay(500)
                try {
                    focusRequester.requestFocusSafely()
                } catch (_: Exception) {
                }
                // Scroll back to the first item once per frame, 12 times
                var stableFrames = 0
                while (stableFrames < 12) {
                    runCatching { scrollState.scrollToItem(0) }
                    withFrameNanos { }
                    stableFrames += 1
                }
            }
