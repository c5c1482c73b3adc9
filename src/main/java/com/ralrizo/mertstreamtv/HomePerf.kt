/*
 * Shares the latest timing measurement and its label across threads.
 */
package com.ralrizo.mertstreamtv

object HomePerf {
    @Volatile
    var lastMeasureMillis: Long = 0L

    @Volatile
    var lastMeasureLabel: String = ""
}
