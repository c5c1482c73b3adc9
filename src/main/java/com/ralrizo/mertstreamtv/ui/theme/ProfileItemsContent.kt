/*
 * Maps a list index to its profile, which may be null, and returns what itemContent produces for
 * it; out-of-range indexes throw.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.profiles.ProfileManager

import unnamed.MixedCaseFunction

class ProfileItemsContent(private val itemContent: MixedCaseFunction, private val items: List<ProfileManager.Profile?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return itemContent.invoke(item)
    }
}
