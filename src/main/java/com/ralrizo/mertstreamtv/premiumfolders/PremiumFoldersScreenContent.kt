/*
 * Renders the premium folders screen inside a padded, full-size box and picks one of three views:
 * a lock screen, one folder's detail, or the folder list. Non-premium users see only the upgrade
 * prompt. For premium users, selectedFolderId decides the view: a matching folder opens its
 * detail, and anything else shows the list. All screen state arrives as MutableState owned by the
 * caller. Each callback is a remembered handler object built over that state or the view model, so
 * the same instance survives recompositions until its keys change.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.PremiumFeatureLockScreen

import unnamed.ClearAction
import unnamed.FolderActionCallback
import unnamed.OnRenameFolderHandler
import unnamed.PremiumFolderMoveCallback
import unnamed.ProfileScreenCallback
import unnamed.StateUpdateLambda

@Composable
internal fun PremiumFoldersScreenContent(
    padding: PaddingValues,
    isPremium: State<Boolean>,
    folders: MutableState<List<PremiumFolderWithItems>>,
    viewModel: PremiumFoldersViewModel,
    account: Account?,
    accounts: List<Account>,
    selectedFolderId: MutableState<Long?>,
    renameFolderId: MutableState<Long?>,
    showAddChannelsDialog: MutableState<Boolean>,
    renameText: MutableState<String>,
    dismissDialog: MutableState<Boolean>,
    deleteTarget: MutableState<Long?>,
    onUpgradeClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
    ) {
        // The premium check comes first, so no folder data is read or shown until isPremium turns
        // true, and a change to it recomposes this branch.
        if (!isPremium.value) {
            PremiumFeatureLockScreen(
                featureName = AppStrings.composeString(R.string.premium_folder_title),
                featureDescription = AppStrings.composeString(R.string.premium_folder_subtitle),
                upgradeButtonText = AppStrings.composeString(R.string.upgrade_to_premium),
                onRetry = onUpgradeClick
            )
        } else {
            // View for specific folder or list of folders
            val currentFolderId = selectedFolderId.value
            // Looks up the selection in the current list; an id with no matching folder, such as
            // one whose folder was deleted, yields null and falls back to the list view.
            val currentFolderWithItems = folders.value.find { it.folder.id == currentFolderId }
            
            if (currentFolderWithItems != null) {
                PremiumFolderDetailContent(
                    folderWithItems = currentFolderWithItems,
                    onRemoveItem = remember(viewModel) { RemoveItemHandler(viewModel) },
                    onTrack = remember(viewModel) { FolderActionCallback(viewModel, 3) },
                    onAddChannels = if (account != null && currentFolderWithItems.folder.type == "live") {
                        remember { ProfileScreenCallback(0, showAddChannelsDialog) }
                    } else null
                )
                
                // Add Channels Dialog
                if (showAddChannelsDialog.value && account != null) {
                    val closeDialog = remember { ProfileScreenCallback(1, showAddChannelsDialog) }
                    val handleToggleChannel = remember(viewModel, currentFolderWithItems) { ToggleChannelHandler(viewModel, currentFolderWithItems) }
                    // The add-all and remove-all handlers differ only in the order of their two
                    // arguments, which selects a different BulkChannelHandler overload, so that
                    // order must be kept as is.
                    val handleAddAll = remember(
                        currentFolderWithItems, viewModel
                    ) { BulkChannelHandler(currentFolderWithItems, viewModel) }
                    val handleRemoveAll = remember(viewModel, currentFolderWithItems) { BulkChannelHandler(viewModel, currentFolderWithItems) }
                    PremiumFolderAddChannelsDialog(
                        allAccounts = accounts,
                        initialAccount = account,
                        existingItems = currentFolderWithItems.items,
                        onDismiss = closeDialog,
                        onToggleChannel = handleToggleChannel,
                        onAddAllInCategory = handleAddAll,
                        onRemoveAllInCategory = handleRemoveAll
                    )
                }
            } else {
                // The create and three find callbacks share one handler class and differ only in
                // the integer code passed along with the view model and folders.
                PremiumFolderList(
                    folders = folders.value,
                    onFolderClick = remember { StateUpdateLambda(18, selectedFolderId as MutableState<Any?>) },
                    onRenameFolder = remember { OnRenameFolderHandler(renameFolderId, renameText, 8) },
                    onDeleteFolder = remember { StateUpdateLambda(19, deleteTarget as MutableState<Any?>) },
                    onCreateFolder = remember(folders, viewModel) { PremiumFolderMoveCallback(viewModel, folders, 2) },
                    onFindMovies = remember(folders, viewModel) { PremiumFolderMoveCallback(viewModel, folders, 3) },
                    onFindSeries = remember(folders, viewModel) { PremiumFolderMoveCallback(viewModel, folders, 0) },
                    onFindLiveChannels = remember(folders, viewModel) { PremiumFolderMoveCallback(viewModel, folders, 1) },
                    onBack = remember { ClearAction(29, dismissDialog) }
                )
            }
        }
    }
}
