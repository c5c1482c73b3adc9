/*
 * Reads channels[index], so an out-of-range index throws, then returns null for every valid index.
 */
package com.ralrizo.mertstreamtv.ui.theme

public class ItemsIndexedLambda public constructor(
    public val channels: List<*>
) : (Int) -> Any? {

    public override fun invoke(index: Int): Any? {
        channels[index]
        return null
    }
}
