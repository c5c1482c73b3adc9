/*
 * Adapts an (index, item) key function to an index-only one by looking the item up in items.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.epg.EpgProgram

// Key for an indexed item, computed from its index and the item itself
class CatchupItemsIndexedKey(
    private val key: Function2<Int, EpgProgram, Any>,
    private val items: List<EpgProgram>
) : Function1<Int, Any> {
    /**
     * An index outside items throws before key is called.
     */
    override fun invoke(index: Int): Any = key.invoke(index, items.get(index))
}
