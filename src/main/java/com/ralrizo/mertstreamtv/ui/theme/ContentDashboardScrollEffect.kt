/*
 * Scrolls the content grid once to the stream picked by navigation or held in the view model, then
 * marks the scroll as done and clears the view model's target. A navigation id takes priority over
 * the stored target, and the first item is used when neither one matches. After a short wait, it
 * scrolls the RecyclerView directly when both canScroll and gridReady are set, and otherwise hands
 * the index to the controller.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.recyclerview.widget.GridLayoutManager
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.delay

/**
 * Izgarayi hedef akisin konumuna bir kez kaydiran suspend blok.
 */
internal class ContentDashboardScrollEffect(
    private val streamId: Int?,
    private val model: DashboardViewModel,
    private val streams: List<LiveStream>,
    private val controller: ContentGridController,
    private val scrollDone: MutableState<Boolean>,
    private val canScroll: androidx.compose.runtime.MutableState<Boolean>,
    private val gridReady: androidx.compose.runtime.MutableState<Boolean>
) {
    suspend operator fun invoke() {
        val stateTarget = model.liveStreamsState
        // Zero and -1 count as no navigation id, so the stored target in liveStreamsState is used
        // instead.
        val rawNav = streamId?.takeIf { it != 0 && it != -1 }
        val target = rawNav ?: stateTarget.value
        if (scrollDone.value) return
        if (streams.isEmpty()) return
        var index = -1
        if (target != null) {
            for (i in streams.indices) {
                val s = streams[i]
                // Items without a streamId are matched by seriesId, so target 42 matches an item
                // with a null streamId and seriesId 42.
                val sid = s.streamId ?: s.seriesId
                if (sid == target) { index = i; break }
            }
        }
        if (index == -1) index = 0
        delay(150)
        try {
            if (canScroll.value && gridReady.value) {
                val rv = controller.recyclerView
                if (rv != null && index >= 0) {
                    val glm = rv.layoutManager as? GridLayoutManager
                    if (glm != null) {
                        try { glm.scrollToPositionWithOffset(index, 0) } catch (_: Throwable) {}
                    } else {
                        try { rv.scrollToPosition(index) } catch (_: Throwable) {}
                    }
                }
            } else controller.scrollToPosition(index)
            // Reached only when nothing above threw past the inner catches, so a failed attempt
            // leaves scrollDone false and keeps the target for a later run.
            scrollDone.value = true
            stateTarget.value = null
        } catch (_: Exception) {}
    }
}
