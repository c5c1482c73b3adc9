/*
 * Casts the argument to Number, reads items at that Int index, discards the entry and always
 * returns null.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.Account
import kotlin.jvm.internal.Lambda

class RichHomeItemLookup(
    val items: List<Account>,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? {
        val intValue = (index as Number).toInt()
        items.get(intValue)
        return null
    }
}
