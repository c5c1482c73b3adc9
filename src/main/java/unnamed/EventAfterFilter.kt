/*
 * Keeps sports hub events that start strictly after startMillis or have already finished.
 */
package unnamed

import com.ralrizo.mertstreamtv.sportshub.HubEvent

class EventAfterFilter(val startMillis: Long) : (HubEvent) -> Boolean {
    override operator fun invoke(event: HubEvent): Boolean =
        event.startMillis > startMillis || event.finished
}
