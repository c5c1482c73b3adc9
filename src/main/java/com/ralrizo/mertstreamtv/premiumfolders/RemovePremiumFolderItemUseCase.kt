/*
 * Holds a PremiumFolderDao received through its constructor.
 */
package com.ralrizo.mertstreamtv.premiumfolders

class RemovePremiumFolderItemUseCase(
    val dao: PremiumFolderDao
)
