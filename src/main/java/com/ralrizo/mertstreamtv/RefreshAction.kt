/*
 * The click of the menu-labelled buttons (MenuButtonContent builds kind 2, MenuRefreshContent
 * kind 3): it shows the menu whose visibility menuState holds. Both kinds do the same.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.MutableState

class RefreshAction(val kind: Int, private val menuState: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (menuState as MutableState<Boolean>).value = true
    }
}
