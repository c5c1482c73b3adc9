package com.ralrizo.mertstreamtv.changelog

/**
 * Changelog girdisi.
 * changesByLocale: dil kodu (örn. "en") -> o dildeki değişiklik listesi.
 */
data class ChangelogEntry(
    val version: String,
    val date: String?,
    val changes: List<String>,
    val changesByLocale: Map<String, List<String>> = emptyMap()
)
