/*
 * Orders hub events by startMillis ascending, so the earliest starts come first.
 */
package com.ralrizo.mertstreamtv.sportshub

private class HubMainSortedBy : Comparator<HubEvent> {
    override fun compare(a: HubEvent, b: HubEvent): Int {
        return compareValues(a.startMillis, b.startMillis)
    }
}
