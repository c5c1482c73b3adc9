/*
 * The TMDB language tag for the current locale, e.g. "tr-TR" or "en-US".
 */
package com.ralrizo.mertstreamtv.api

import java.util.Locale

object TmdbLanguage {
    fun code(): String {
        val locale = Locale.getDefault()
        return if (locale.country.isNullOrBlank()) locale.language else "${locale.language}-${locale.country}"
    }
}
