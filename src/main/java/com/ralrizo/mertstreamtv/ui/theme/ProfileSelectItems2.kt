/*
 * Maps an index to the result of applying the given MixedCaseFunction to the profile at that
 * position.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.profiles.ProfileManager
import unnamed.MixedCaseFunction

private class ProfileSelectItems2(
    private val key: MixedCaseFunction,
    private val items: List<ProfileManager.Profile>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
