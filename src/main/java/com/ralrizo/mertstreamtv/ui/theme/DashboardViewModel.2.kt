/*
 * Pairs a text label with a millisecond value: one day of the EPG guide, keyed and drawn by its start.
 */
package com.ralrizo.mertstreamtv.ui.theme

/**
 * Being a data class, two options with the same label and millis compare equal and hash alike.
 */
internal data class DayOption(val label: String, val dayStartMillis: Long)
