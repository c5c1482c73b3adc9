/*
 * Makes a suspending login request for an account by building an API client from its url and user,
 * then calling login with user and pass.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.LoginResponse

suspend fun requestAccountLogin(account: Account): LoginResponse {
    // A null url becomes an empty string through orEmpty before the client is built.
    return RetrofitClient.createApi(account.url.orEmpty(), account.user)
        .login(account.user, account.pass)
}
