/*
 * Wraps a folder and its click callback as a no-argument action that passes that folder on each
 * call.
 */
package com.ralrizo.mertstreamtv.premiumfolders

internal class FolderClickAction(
    private val onClick: (PremiumFolderWithItems) -> Unit,
    private val folder: PremiumFolderWithItems,
) : () -> Unit {
    override fun invoke() = onClick(folder)
}
