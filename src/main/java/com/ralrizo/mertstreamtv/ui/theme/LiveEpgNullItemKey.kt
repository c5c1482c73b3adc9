/*
 * Key function that always returns null, after indexing items so an out-of-range index still
 * throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

/** Item key lambda */
internal class LiveEpgNullItemKey(private val items: List<LiveStream>) : (Int) -> Nothing? {
    override fun invoke(index: Int): Nothing? { items[index]; return null }
}
