/*
 * Indexed item body for a list of EPG listings, drawing each one with the now-playing flag off.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.model.EpgListing

/** Item content: shows the listing at the index as a regular entry. */
class EpgListingItemContent(private val items: List<EpgListing>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // An index outside items throws.
        val entry = items[i]
        EpgListingItem(entry, isNowPlaying = false)
    }
}
