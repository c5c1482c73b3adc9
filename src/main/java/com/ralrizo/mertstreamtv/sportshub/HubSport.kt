/*
 * Lowercases a sport key and maps known aliases; unknown keys pass through lowercased, and null
 * becomes an empty string.
 */
package com.ralrizo.mertstreamtv.sportshub

// Maps ESPN sport keys to the Hub's sport labels ("soccer" -> "football").
object HubSport {
    fun normalizeSport(s: String?): String = when (s?.lowercase()) {
        "soccer" -> "football"
        "football" -> "football"
        "basketball" -> "basketball"
        "tennis" -> "tennis"
        "motorsports", "motorsport", "motor" -> "motor"
        else -> s?.lowercase() ?: ""
    }
}
