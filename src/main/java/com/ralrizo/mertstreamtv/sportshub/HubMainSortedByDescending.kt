/*
 * Orders hub events by startMillis descending by swapping the arguments, so the latest come first.
 */
package com.ralrizo.mertstreamtv.sportshub

private class HubMainSortedByDescending : Comparator<HubEvent> {
    override fun compare(a: HubEvent, b: HubEvent): Int {
        return compareValues(b.startMillis, a.startMillis)
    }
}
