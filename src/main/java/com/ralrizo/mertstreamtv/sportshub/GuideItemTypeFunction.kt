/*
 * Gives every guide item index a null content type.
 */
package com.ralrizo.mertstreamtv.sportshub

class GuideItemTypeFunction(
    private val items: List<GuideItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Looks up the item, but no content type is assigned.
        items[index]
        // All items share the null type; an invalid index has already thrown above.
        return null
    }
}
