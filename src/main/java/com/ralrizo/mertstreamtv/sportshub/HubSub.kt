/*
 * Closed set of Hub pages; only Detail carries data, which is its selected event.
 */
package com.ralrizo.mertstreamtv.sportshub

// Sub-pages of the Sports Hub.
sealed class HubSub {
    object Main : HubSub()
    object Search : HubSub()
    class Detail(val event: HubEvent) : HubSub()
}
