/*
 * Singleton key selector that keys each guide item by its id.
 */
package com.ralrizo.mertstreamtv.sportshub

internal object GuideItemIdKey : (GuideItem) -> Any {
    override fun invoke(item: GuideItem): Any = item.id
}
