/*
 * Turns a key on (index, pair) into an index-only key by looking up items[i].
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.model.RecentItem

internal fun simplePosterRowKeyed(key: (Int, Pair<RecentItem, String>) -> Any, items: List<Pair<RecentItem, String>>) = { i: Int -> key(i, items[i]) }
