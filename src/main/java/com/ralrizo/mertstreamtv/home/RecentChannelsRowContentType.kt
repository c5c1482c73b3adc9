package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.model.RecentItem

// Rows set no content type; the list is still indexed, so a bad index fails as before.
internal fun recentChannelsRowContentType(items: List<RecentItem>): (Int) -> Any? = { index ->
    items[index]
    null
}
