/*
 * Turns an (index, station) key function into an index-only one by looking up items[index].
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.radio.RadioHistoryItem

internal fun recentRadiosRowKey(
    items: List<RadioHistoryItem>,
    key: (Int, RadioHistoryItem) -> Any,
): (Int) -> Any = { index ->
    key(index, items[index])
}
