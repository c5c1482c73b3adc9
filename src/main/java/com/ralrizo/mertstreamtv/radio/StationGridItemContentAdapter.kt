/*
 * Turns a two-argument key function into an index-to-key lambda, passing each index together with
 * its station.
 */
package com.ralrizo.mertstreamtv.radio

import unnamed.DispatchFunction2

private class StationGridItemContentAdapter(
    private val key: DispatchFunction2,
    private val items: List<RadioStation>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        key(
            index,
            items[index],
        )
}
