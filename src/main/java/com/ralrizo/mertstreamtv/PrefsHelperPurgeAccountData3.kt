/*
 * Gets the premium folder database for the context and runs the DAO's synchronous folder query for
 * accountId, as a suspend call.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderDatabase

suspend fun purgePremiumFolders(context: Context, accountId: String) {
    val database = PremiumFolderDatabase.getDatabase(context)
    val dao = database.premiumFolderDao()
    dao.getFoldersByAccountSync(accountId)
}
