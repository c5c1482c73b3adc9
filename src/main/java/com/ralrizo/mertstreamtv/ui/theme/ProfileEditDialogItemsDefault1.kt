/*
 * A one-argument function that ignores its input and always returns null.
 */
package com.ralrizo.mertstreamtv.ui.theme

class ProfileEditDialogItemsDefault1 : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
