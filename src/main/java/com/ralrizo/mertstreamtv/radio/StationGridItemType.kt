/*
 * Gives every index a null item type, after reading items[index] so an out-of-range index throws.
 */
package com.ralrizo.mertstreamtv.radio

private class StationGridItemType(
    private val items: List<RadioStation>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
