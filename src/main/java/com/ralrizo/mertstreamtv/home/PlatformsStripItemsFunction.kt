/*
 * Maps each platform-strip index to a null content type, so every card shares one type.
 */
package com.ralrizo.mertstreamtv.home

class PlatformsStripItemsFunction(
    private val items: List<@JvmSuppressWildcards PlatformMatch>,
) : Function1<Int, Any?> {
    // Every item shares the null content type; the lookup still checks the index.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
