/*
 * Returns the key that itemRenderer gives for a position and its row, so rows must cover every
 * requested index.
 */
package com.ralrizo.mertstreamtv.sports

import unnamed.KeySelector

// Item key factory of the sports list: maps a position to the key of its row.
class SportsRowItemAdapter(
    private val itemRenderer: KeySelector,
    private val rows: List<SportsRow>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? =
        itemRenderer.invoke(p1, rows[p1])
}
