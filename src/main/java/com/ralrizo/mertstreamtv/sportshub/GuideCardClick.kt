/*
 * Click handler that forwards the captured item's event to onSelect.
 */
package com.ralrizo.mertstreamtv.sportshub

internal class GuideCardClick(
    private val onSelect: (HubEvent) -> Unit,
    private val item: GuideItem,
) : () -> Unit {
    override fun invoke() = onSelect(item.event)
}
