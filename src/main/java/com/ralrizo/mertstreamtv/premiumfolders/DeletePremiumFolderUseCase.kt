/*
 * Only holds the premium folder DAO passed in; it defines no operations.
 */
package com.ralrizo.mertstreamtv.premiumfolders

class DeletePremiumFolderUseCase(val dao: PremiumFolderDao)
