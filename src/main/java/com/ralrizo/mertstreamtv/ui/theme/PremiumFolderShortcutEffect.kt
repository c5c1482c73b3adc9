/*
 * Keeps the selected premium folder shortcut pointing at a folder that still exists, using ids
 * built as premium_folder_shortcut_ followed by the folder id.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode

// Seçili kısayol artık yoksa ilk klasör kısayolunu seçer; hiç klasör yoksa premium-only modunu yeniler
private suspend fun PremiumFolderShortcutEffect(
    premiumEnabled: Boolean,
    showFallback: Boolean,
    context: Context,
    foldersState: MutableState<List<PremiumFolderWithItems>>,
    selectedShortcutState: MutableState<String?>,
) {
    if (premiumEnabled) {
        val currentFolderIds = foldersState.value.map { "premium_folder_shortcut_${it.folder.id}" }
        if (currentFolderIds.isNotEmpty()) {
            // A null or stale selection is replaced by the first folder's shortcut; with folders 3
            // and 7 and a selection for 5, the selection becomes the id for 3.
            if (!currentFolderIds.contains(selectedShortcutState.value)) {
                selectedShortcutState.value = currentFolderIds.first()
            }
        }
        // Runs only when premium is on, no folders exist and showFallback is set.
        if (currentFolderIds.isEmpty() && showFallback) {
            PremiumOnlyMode.refreshPremiumOnlyMode(context)
        }
    }
}
