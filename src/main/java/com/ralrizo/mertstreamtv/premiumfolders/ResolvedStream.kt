/*
 * Result of resolving a folder item: a URL with its account, or an account failure.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import com.ralrizo.mertstreamtv.Account

sealed class ResolvedStream {
    data class Success(
        val streamUrl: String,
        val account: Account
    ) : ResolvedStream()

    data object AccountNotFound : ResolvedStream()

    data object AccountExpired : ResolvedStream()
}
