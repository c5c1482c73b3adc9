/*
 * Indexes the account list, so an out-of-range index throws; otherwise it returns null.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.Account

internal class ProfileEditItems3(
    private val items: List<Account>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
