/*
 * Indexes the profile list, so an out-of-range index throws; otherwise it returns null.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.profiles.ProfileManager

private class ProfileSelectItems3(
    private val items: List<ProfileManager.Profile>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
