/*
 * Handles the add-profile form: it casts the name, avatar index and kids flag, stores the profile
 * through ProfileManager, closes the dialog, then reloads the profile list into state.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.profiles.ProfileManager

class ProfileAddHandler(
    val context: Context,
    val showAddDialog: MutableState<Boolean>,
    val profilesState: MutableState<List<ProfileManager.Profile>>
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val name = p1 as String
        val avatarIndex = p2 as Int
        val isKids = p3 as Boolean
        // The fourth argument is only checked to be a List.
        p4 as List<*>
        ProfileManager.addProfile(context, name, avatarIndex, isKids)
        showAddDialog.value = false
        profilesState.value = ProfileManager.getProfiles(context)
        return Unit
    }
}
