/*
 * Gives the lazy list a key per index by passing the index and its PlatformMatch to key.
 */
package com.ralrizo.mertstreamtv.home

class PlatformsStripKeyFunction(
    private val key: Function2<Int, Any, Any>,
    private val items: List<@JvmSuppressWildcards PlatformMatch>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
