/*
 * Maps a lazy list index to a day section's key through the supplied function.
 */
package com.ralrizo.mertstreamtv.sportshub

private class DayKeyLambda(
    private val items: List<DaySection>,
    private val itemToKey: (DaySection) -> Any,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = itemToKey(items[index])
}
