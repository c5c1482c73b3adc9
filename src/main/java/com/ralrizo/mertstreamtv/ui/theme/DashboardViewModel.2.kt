/*
 * Pairs a text label with a millisecond value, private to this file.
 */
package com.ralrizo.mertstreamtv.ui.theme

/**
 * Being a data class, two options with the same label and millis compare equal and hash alike.
 */
private data class DayOption(val label: String, val dayStartMillis: Long)
