/*
 * Tags each position with a content type string; any row that is not an Item counts as a header.
 */
package com.ralrizo.mertstreamtv.sports

// Content type factory of the sports list: match items and headers are told apart.
class SportsRowTypeSelector(
    private val rows: List<SportsRow>
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any =
        if (rows[p1] is SportsRow.Item) "SportsMatchItem" else "SportsHeader"
}
