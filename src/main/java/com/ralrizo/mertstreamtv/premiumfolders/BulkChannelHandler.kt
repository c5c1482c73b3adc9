/*
 * Acts as a two-argument callback that adds or removes all given channels of one account in one
 * folder, depending on which constructor built it. The folder is a snapshot taken at construction,
 * so the existing-item check uses the items it held at that moment.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.model.LiveStream

class BulkChannelHandler(
    folder: PremiumFolderWithItems,
    viewModel: PremiumFoldersViewModel
) : Function2<Account, List<LiveStream>, Unit> {

    // 0 adds all channels of the category to the folder, 1 removes them
    private var mode: Int = 0
    private val viewModel: PremiumFoldersViewModel = viewModel
    private val folder: PremiumFolderWithItems = folder

    override fun invoke(account: Account, channels: List<LiveStream>) {
        when (mode) {
            0 -> {
                // Only live items from the same account count as already present. The stream IDs
                // of those items are passed on, presumably so the view model can skip duplicates.
                val targetIdentity = AccountIdentity.identityOf(account)
                val existingLiveIds = folder.items
                    .filter { item -> item.originalAccountId == targetIdentity && item.streamType == "live" }
                    .map { item -> item.streamId }
                    .toSet()

                viewModel.addAllChannelsInCategoryToFolder(
                    account = account,
                    folderId = folder.folder.id,
                    channels = channels,
                    existingStreamIds = existingLiveIds
                )
            }
            else -> {
                // Remove mode passes no existing-ID set, only the account, the channels and the
                // folder id.
                viewModel.removeAllChannelsInCategoryFromFolder(
                    account = account,
                    channels = channels,
                    folderId = folder.folder.id
                )
            }
        }
    }

    /**
     * Only the argument order tells the two constructors apart: (folder, viewModel) keeps mode 0,
     * and (viewModel, folder) sets mode 1. Swapping the arguments at a call site therefore swaps
     * add for remove.
     */
    constructor(viewModel: PremiumFoldersViewModel, folder: PremiumFolderWithItems) : this(folder, viewModel) {
        this.mode = 1
    }
}
