/*
 * Turns a list index into a key by applying keySelector to items[index]; an out-of-range index
 * throws.
 */
package com.ralrizo.mertstreamtv.sportshub

class GuideItemKeyFunction(
    private val keySelector: (GuideItem) -> Any,
    private val items: List<GuideItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keySelector(items[index])
}
