/*
 * Holds a PremiumFolderDao received through its constructor as a private property.
 */
package com.ralrizo.mertstreamtv.premiumfolders

class RemovePremiumFolderItemUseCase(
    private val dao: PremiumFolderDao
)
