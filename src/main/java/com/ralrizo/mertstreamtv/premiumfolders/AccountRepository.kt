/*
 * Maps an identity key back to an account by computing the key of each visible account; the first
 * match wins, and no match gives null.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.content.Context
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper

/**
 * Finds an [Account] by its [AccountIdentity] key.
 */
class AccountRepository(val context: Context) {

    fun findByKey(key: String): Account? =
        PrefsHelper.getVisibleAccounts(context).firstOrNull { AccountIdentity.identityOf(it) == key }
}
