/*
 * Supplies a content type for each list index, and every item shares the null type.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.epg.EpgProgram

// Content type for an indexed item: reads the item, yields no type
class CatchupItemsIndexedContentType(
    private val items: List<EpgProgram>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException for an index outside items.
        items.get(index)
        return null
    }
}
