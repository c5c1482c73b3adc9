/*
 * Looks up items at the argument's Int value and returns null. Out-of-range indexes throw.
 */
package com.ralrizo.mertstreamtv.ui.theme

class ProfileEditDialogItemsDefault3(
    val items: List<*>
) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        items[(item as Number).toInt()]
        return null
    }
}
