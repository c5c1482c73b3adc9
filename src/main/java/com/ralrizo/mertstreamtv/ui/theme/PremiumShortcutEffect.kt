/*
 * Effect body that acts only in premium-only mode. It keeps the current category on one of the
 * premium folder shortcut ids, or refreshes premium-only mode when there are no folders and the
 * prompt is shown.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode
import kotlinx.coroutines.CoroutineScope

class PremiumShortcutEffect(
    private val isPremiumOnly: Boolean,
    private val folders: List<PremiumFolderWithItems>,
    private val currentCategory: String,
    private val onCategoriesChanged: (String) -> Unit,
    private val showPremiumPrompt: Boolean,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isPremiumOnly) return
        val shortcutIds = folders.map { "premium_folder_shortcut_${it.folder.id}" }
        // A category already among the ids is kept. Otherwise the first folder wins: for folder
        // ids 7 and 9 with category "x", it selects "premium_folder_shortcut_7".
        if (shortcutIds.isNotEmpty() && currentCategory !in shortcutIds) {
            onCategoriesChanged(shortcutIds.first())
        }
        if (shortcutIds.isEmpty() && showPremiumPrompt) {
            PremiumOnlyMode.refreshPremiumOnlyMode(context)
        }
    }
}
