/*
 * Single volatile slot holding the event the Sports Hub opens on start.
 */
package com.ralrizo.mertstreamtv.sportshub

// Event to open when the Sports Hub starts.
object HubLaunch {
    @Volatile
    var pendingEvent: HubEvent? = null
}
