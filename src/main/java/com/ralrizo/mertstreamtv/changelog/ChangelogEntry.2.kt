/*
 * Holds one release's version, optional date, and its default and per-language change lists.
 */
package com.ralrizo.mertstreamtv.changelog

data class ChangelogEntry(
    val version: String,
    val date: String?,
    val changes: List<String>,
    val changesByLocale: Map<String, List<String>>,
)
