/*
 * Orders radio stations by comparing the values cleanStationName returns for each, in natural
 * order.
 */
package com.ralrizo.mertstreamtv.radio

private class StationNameComparator : Comparator<RadioStation> {
    override fun compare(a: RadioStation, b: RadioStation): Int =
        compareValues(
            a.cleanStationName(),
            b.cleanStationName(),
        )
}
