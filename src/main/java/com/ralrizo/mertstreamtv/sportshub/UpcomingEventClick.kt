/*
 * Click handler that passes its one stored event to the callback on each call.
 */
package com.ralrizo.mertstreamtv.sportshub

class UpcomingEventClick(
    private val onEvent: (HubEvent) -> Unit,
    private val event: HubEvent,
) : () -> Unit {
    override fun invoke() {
        onEvent(event)
    }
}
