/*
 * Casts its argument to Number, then always throws NullPointerException.
 */
package com.ralrizo.mertstreamtv.ui.theme

class ProfileEditDialogItemsDefault2 : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        (item as Number).toInt()
        throw NullPointerException()
    }
}
