/*
 * Marks all items of the held RecyclerView's LiveChannelRecyclerAdapter as changed; a missing view
 * or other adapter type is ignored.
 */
package com.ralrizo.mertstreamtv.ui.theme

/** RecyclerView refresh callback */
internal class LiveEpgRecyclerRefreshB(
    private val recyclerViewState: androidx.compose.runtime.MutableState<androidx.recyclerview.widget.RecyclerView?>
) {
    suspend operator fun invoke() {
        val adapter = recyclerViewState.value?.adapter as? LiveChannelRecyclerAdapter
        adapter?.let { it.notifyItemRangeChanged(0, it.itemCount) }
    }
}
