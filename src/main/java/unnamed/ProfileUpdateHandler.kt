/*
 * Applies an edited profile: it casts the name, avatar index, kids flag and hidden-category list,
 * saves a copy of the original profile with those fields replaced, clears the error state, then
 * reloads all profiles into state.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.profiles.ProfileManager

class ProfileUpdateHandler(
    val context: Context,
    val profile: ProfileManager.Profile,
    val errorState: MutableState<Any?>,
    val profilesState: MutableState<List<ProfileManager.Profile>>
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val name = p1 as String
        val avatarIndex = p2 as Int
        val isKids = p3 as Boolean
        @Suppress("UNCHECKED_CAST")
        val hiddenCategories = p4 as List<String>
        // Whitespace is trimmed before the name is cut to 20 characters. For example, "  Living
        // Room Television Set " becomes "Living Room Televisi". A blank name ends up empty and is
        // saved as it is.
        val trimmedName = name.trim().take(20)
        ProfileManager.updateProfile(
            context,
            profile.copy(
                name = trimmedName,
                avatar = avatarIndex,
                isKids = isKids,
                hiddenAccounts = hiddenCategories
            )
        )
        errorState.value = null
        profilesState.value = ProfileManager.getProfiles(context)
        return Unit
    }
}
