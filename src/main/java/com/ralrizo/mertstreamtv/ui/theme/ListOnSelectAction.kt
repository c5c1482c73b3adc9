/*
 * Play callback that hands the entry to onSelect. It prefers streamId over seriesId, so a null
 * streamId with seriesId 42 gives 42, and a null name becomes an empty string.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class ListOnSelectAction(
    private val onSelect: (String, String, String, Int?, String) -> Unit,
    private val key: String,
    private val entry: RecentEntry
) : () -> Unit {
    override fun invoke() {
        onSelect(
            key,
            entry.category.categoryId,
            entry.category.categoryName,
            entry.stream.streamId ?: entry.stream.seriesId,
            entry.stream.name ?: ""
        )
    }
}
