/*
 * Redraws every row of the held RecyclerView; does nothing when none is set or its adapter is not
 * a LiveChannelRecyclerAdapter.
 */
package com.ralrizo.mertstreamtv.ui.theme

/** RecyclerView refresh callback */
internal class LiveEpgRecyclerRefreshA(
    private val recyclerViewState: androidx.compose.runtime.MutableState<androidx.recyclerview.widget.RecyclerView?>
) {
    suspend operator fun invoke() {
        val adapter = recyclerViewState.value?.adapter as? LiveChannelRecyclerAdapter
        adapter?.let { it.notifyItemRangeChanged(0, it.itemCount) }
    }
}
