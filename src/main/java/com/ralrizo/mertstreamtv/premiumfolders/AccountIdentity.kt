package com.ralrizo.mertstreamtv.premiumfolders

import com.ralrizo.mertstreamtv.Account

/**
 * Builds an account key by stripping every non-alphanumeric character from URL and user, e.g. host
 * "a.b:80" and user "x-y" give "ab80_xy"; a null host gives "_xy".
 */
object AccountIdentity {
    fun identityOf(account: Account): String =
        buildIdentity(account.url, account.user)

    /** Alphanumeric-only key: sanitized host and user joined by "_". */
    fun buildIdentity(host: String?, user: String): String =
        Regex("[^a-zA-Z0-9]").replace(host ?: "", "") +
            "_" +
            Regex("[^a-zA-Z0-9]").replace(user, "")
}
