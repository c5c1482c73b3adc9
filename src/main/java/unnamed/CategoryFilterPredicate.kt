/*
 * A predicate over category ids that answers false when disabled. Otherwise it checks membership
 * either in a per-profile set read from preferences or in the fixed selectedIds. Kinds 0, 1 and
 * any other value behave the same.
 */
package unnamed

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlin.jvm.functions.Function1

/**
 * Tells whether a category id is selected. Profile-scoped ids are looked up in
 * the ids stored for their profile, all others in [selectedIds].
 */
class CategoryFilterPredicate(
    val enabled: Boolean,
    val context: Context,
    val selectedIds: Set<String>,
    val kind: Int
) : Function1<String, Boolean> {
    override fun invoke(catId: String): Boolean {
        return when (kind) {
            // The enabled check comes first, so a disabled predicate never reads preferences.
            0, 1 -> if (!enabled) {
                false
            } else if (LivePlayerViewModel.Companion.isGroupedCategoryId(catId)) {
                // A profile-scoped id is split into its profile key and its plain category id. The
                // plain id is looked up in the "live" set stored for that profile, so the combined
                // form is never compared.
                val access = LivePlayerViewModel.Companion.accountKeyOf(catId)
                val originalId = LivePlayerViewModel.Companion.realCategoryIdOf(catId)
                PrefsHelper.getLockedIdsForProfile(context, "live", access).contains(originalId)
            } else {
                // Ids without a profile prefix are matched exactly against the set given at
                // construction.
                selectedIds.contains(catId)
            }
            else -> if (!enabled) {
                false
            } else if (LivePlayerViewModel.Companion.isGroupedCategoryId(catId)) {
                val access = LivePlayerViewModel.Companion.accountKeyOf(catId)
                val originalId = LivePlayerViewModel.Companion.realCategoryIdOf(catId)
                PrefsHelper.getLockedIdsForProfile(context, "live", access).contains(originalId)
            } else {
                selectedIds.contains(catId)
            }
        }
    }
}
