/*
 * Adapts a two-argument item builder to an index-only one by looking up the stream; an
 * out-of-range index throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

/** EPG indexed item content */
internal class LiveEpgIndexedItemContent(
    private val itemContent: (Int, LiveStream) -> Any,
    private val items: List<LiveStream>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = itemContent(index, items[index])
}
