/*
 * Models where one multi-screen window takes its channels from: an account, a premium folder, or
 * favorites.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderEntity

/**
 * Çoklu ekranda bir pencerenin kanal kaynağı: bir hesap, bir premium klasör veya favoriler.
 */
sealed class MultiScreenChannelSource {
    data class FromAccount(val account: Account) : MultiScreenChannelSource()
    data class Folder(val folder: PremiumFolderEntity) : MultiScreenChannelSource()
    /**
     * Favorites carries no data, so a single object is enough.
     */
    data object Favorites : MultiScreenChannelSource()
}
