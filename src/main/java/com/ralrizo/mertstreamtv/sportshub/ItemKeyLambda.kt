/*
 * Maps an index, which must be an in-bounds Int, to the key that keyFunction returns for that
 * item.
 */
package com.ralrizo.mertstreamtv.sportshub

import unnamed.SportsHubKeySelector

internal class ItemKeyLambda(
    private val keyFunction: SportsHubKeySelector,
    private val items: List<*>,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = keyFunction.invoke(items[value as Int])
}
