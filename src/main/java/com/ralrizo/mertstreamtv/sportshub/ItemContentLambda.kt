/*
 * Maps an index, passed as any Number, to itemContent's result for the team at that position; an
 * out-of-range index throws.
 */
package com.ralrizo.mertstreamtv.sportshub

import kotlin.jvm.internal.Lambda
import unnamed.SportsHubKeySelector

class ItemContentLambda(val itemContent: SportsHubKeySelector, val items: List<HubTeam>) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        return itemContent.invoke(items[index])
    }
}
