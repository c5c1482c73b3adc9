/*
 * Defines the two row kinds of the sports list, section headers and match items, each giving a
 * key() string that identifies the row.
 */
package com.ralrizo.mertstreamtv.sports

sealed class SportsRow {
    abstract fun key(): String
    /** Bölüm başlığı. */
    data class Header(val label: String, val isLive: Boolean) : SportsRow() {
        override fun key() = "header_$label"
    }
    /** Tek bir maç satırı. */
    data class Item(val match: SportsMatch, val matchIndex: Int) : SportsRow() {
        override fun key() = match.id
    }
}
