/*
 * Click action that writes its captured profile into the shared selection state, so every reader
 * of that state recomposes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.profiles.ProfileManager

internal class SetSelectedProfileAction(
    private val profile: ProfileManager.Profile,
    private val selectedProfile: MutableState<ProfileManager.Profile?>
) : () -> Unit {
    override fun invoke() {
        selectedProfile.value = profile
    }
}
