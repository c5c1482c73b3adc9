package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.radio.RadioHistoryItem

// Rows set no content type; the list is still indexed, so a bad index fails as before.
internal fun recentRadiosRowContentType(items: List<RadioHistoryItem>): (Int) -> Any? = { index ->
    items[index]
    null
}
