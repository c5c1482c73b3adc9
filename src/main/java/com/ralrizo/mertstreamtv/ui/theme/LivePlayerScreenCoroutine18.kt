/*
 * Passes the captured category list unchanged to the adapter's updateCategories in a single call.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class LivePlayerScreenCoroutine18(
    val adapter: CategoryListAdapter,
    val categories: List<Any>,
) {
    fun invoke() {
        adapter.updateCategories(categories)
    }
}
