/*
 * Click callback that stores streamKey(key, entry) in the view model's statusMap, replacing any
 * earlier value for that key.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class ListSelectEntryAction(
    private val viewModel: RecentlyAddedViewModel,
    private val key: String,
    private val entry: RecentEntry
) : () -> Unit {
    override fun invoke() {
        viewModel.statusMap[key] = streamKey(key, entry)
    }
}
