/*
 * Gives every index a null content type, so all poster items share one type.
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.model.RecentItem

internal fun simplePosterRowContentType(items: List<Pair<RecentItem, String>>) = { i: Int -> items[i]; null }
