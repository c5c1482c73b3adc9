/*
 * Returns the click handler that copies selected recent items into one custom folder. If
 * selectedState is false, it only opens the paywall. Otherwise, when premium is unlocked, it
 * merges the items into the stored folder, and in either case it then calls onItemCopied and
 * onDismiss.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.RecentItem

fun folderSelectAction(
    context: Context,
    folder: CustomFolder,
    selectedItems: ArrayList<RecentItem>,
    onItemCopied: () -> Unit,
    onDismiss: () -> Unit,
    selectedState: State<Boolean>,
    showPaywallState: MutableState<Boolean>
): () -> Unit = action@{
    if (!selectedState.value) {
        showPaywallState.value = true
        return@action
    }
    val targetId = folder.id
    
    val isPremium = PrefsHelper.isPremiumUnlocked(context)
    if (isPremium) {
        val allFolders = PrefsHelper.getCustomFolders(context).toMutableList()
        // The folder is looked up again by id in freshly loaded prefs, so a folder that is no
        // longer stored gives -1 and nothing is saved.
        val finalTargetIndex = allFolders.indexOfFirst { it.id == targetId }
        if (finalTargetIndex != -1) {
            val targetFolder = allFolders[finalTargetIndex]
            // Dedupes on the (id, type) pair: if the folder holds (5, movie) and the selection has
            // (5, movie) and (5, series), only (5, series) is appended.
            val existingKeys = targetFolder.items.map { it.id to it.type }.toSet()
            val newItems = selectedItems.filter { !existingKeys.contains(it.id to it.type) }
            // When nothing is new, saveCustomFolders is skipped, so prefs are written only on an
            // actual change.
            if (newItems.isNotEmpty()) {
                val updatedItems = targetFolder.items.toMutableList()
                updatedItems.addAll(newItems)
                allFolders[finalTargetIndex] = targetFolder.copy(items = updatedItems)
                PrefsHelper.saveCustomFolders(context, ArrayList(allFolders))
            }
        }
    }
    
    onItemCopied()
    onDismiss()
}
