/*
 * Wraps one fixed listing as an item body, passing isNowPlaying true to EpgListingItem, unlike the
 * indexed variant.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.model.EpgListing

/** Single item showing the listing marked as now playing. */
class SingleEpgListingItem(private val listing: EpgListing) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        EpgListingItem(listing, isNowPlaying = true)
    }
}
