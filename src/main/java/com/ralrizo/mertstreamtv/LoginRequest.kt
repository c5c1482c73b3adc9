/*
 * Sends one login call with the given username and password to the given API.
 */
package com.ralrizo.mertstreamtv

import com.ralrizo.mertstreamtv.api.XtreamApi

class LoginRequest(
    private val api:      XtreamApi,
    private val username: String,
    private val password: String
) {
    suspend fun run() = api.login(username, password)
}
