/*
 * Key of a profile row in the profile lists: the profile's id.
 */
package unnamed

import com.ralrizo.mertstreamtv.profiles.ProfileManager

class MixedCaseFunction(val variant: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = (item as ProfileManager.Profile).id
}
