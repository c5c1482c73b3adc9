/*
 * Returns null for every valid index; the list read still throws on an out-of-range index.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.profiles.ProfileManager

class ProfileItemTypeFunction(private val items: List<ProfileManager.Profile?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
