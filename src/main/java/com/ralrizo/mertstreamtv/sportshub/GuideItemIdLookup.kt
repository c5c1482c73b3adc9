/*
 * Index-to-key function that yields items[index].id through the GuideItemIdKey singleton.
 */
package com.ralrizo.mertstreamtv.sportshub

class GuideItemIdLookup(
    private val items: List<GuideItem>,
) : (Int) -> Any {
    private val keyFunction: (GuideItem) -> Any = GuideItemIdKey

    override fun invoke(index: Int): Any = keyFunction(items[index])
}
