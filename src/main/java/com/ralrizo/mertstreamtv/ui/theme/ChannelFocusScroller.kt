/*
 * Suspending effect that scrolls the channel list to a target row and marks it focused when
 * auto-selection applies and channels exist. It picks the target, polls the controller's
 * RecyclerView until C is true, posts a ThunkRunnable and calls scrollWhenReady for the target.
 * After 700 ms, if the list is ready but has no focus, it scrolls to row 0.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import unnamed.DefaultValueProvider
import unnamed.ThunkFunction0
import unnamed.ThunkRunnable

class ChannelFocusScroller(
    private val autoSelect: Boolean,
    private val hasChannels: Boolean,
    private val skipScroll: Boolean,
    private val channels: List<LiveStream>,
    private val controller: ChannelListController,
    private val selectedIndexState: MutableIntState,
    private val streamId: Int,
    private val focusedState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!autoSelect || !hasChannels || skipScroll) return
        if (channels.isEmpty()) return
        // A stored index -1 with streamId matching channels[3] gives 3. If no channel matches,
        // indexOfFirst returns -1, which becomes 0.
        val target = selectedIndexState.intValue.takeIf { it != -1 }
            ?: channels.indexOfFirst { it.streamId == streamId }.coerceAtLeast(0)
        focusedState.value = true
        // Wait up to 20 frames for the list to become ready
        var attempts = 0
        // Polls in 16 ms steps for about 320 ms at most, then continues even if C never became
        // true.
        while (attempts < 20) {
            if (controller.recyclerView?.C == true) break
            delay(16L)
            attempts++
        }
        val view = controller.recyclerView
        view?.postDelayed(ThunkRunnable(view, 1), 150L)
        controller.scrollWhenReady(target, ThunkFunction0(5, view))
        delay(700L)
        val current = controller.recyclerView
        if (current != null && current.C && !current.hasFocus()) {
            controller.scrollWhenReady(0, DefaultValueProvider(2))
        }
    }
}
