/*
 * Binds one profile to a selection callback, giving a no-argument click handler that passes that
 * profile.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.profiles.ProfileManager

private class ProfileSelectAction(
    private val onSelect: (ProfileManager.Profile) -> Unit,
    private val profile: ProfileManager.Profile,
) : () -> Unit {
    override fun invoke() {
        onSelect(profile)
    }
}
