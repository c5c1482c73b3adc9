/*
 * Click handler that always forwards its one stored event to the callback.
 */
package com.ralrizo.mertstreamtv.sportshub

class TodayEventClick(
    private val onEvent: (HubEvent) -> Unit,
    private val event: HubEvent,
) : () -> Unit {
    override fun invoke() {
        onEvent(event)
    }
}
