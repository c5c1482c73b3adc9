/*
 * Passes the context and Android account straight to GoogleAuthUtil.c and returns the String it
 * produces.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.accounts.Account
import android.content.Context
import com.google.android.gms.auth.GoogleAuthUtil

internal suspend fun fetchTokenWithAndroidAccount(context: Context, account: Account): String {
    return GoogleAuthUtil.c(
        context,
        account,
    )
}
