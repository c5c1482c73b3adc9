/*
 * Binds one folder to a three-argument callback, so each channel toggle is sent to the view model
 * together with that folder's id.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.model.LiveStream

class ToggleChannelHandler(
    private val viewModel: PremiumFoldersViewModel,
    private val folder: PremiumFolderWithItems
) : Function3<Account, LiveStream, Boolean, Unit> {

    override fun invoke(account: Account, stream: LiveStream, checked: Boolean) {
        // The id comes from the folder captured at construction, not from the current list.
        val folderId = folder.folder.id
        viewModel.toggleAccountChannelInFolder(account, stream, checked, folderId)
    }
}
