/*
 * Applies a finished server link. It clears the busy flag, stores the link URL, user and token,
 * fills in the server name only when it is blank, and marks the state ready last.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function4

class ServerLinkUpdater(
    val busyState: MutableState<Boolean>,
    val linkUrlState: MutableState<String>,
    val linkUserState: MutableState<String>,
    val linkTokenState: MutableState<String>,
    val serverNameState: MutableState<String>,
    val readyState: MutableState<Boolean>,
) : Function4<String, String, String, String, Unit> {
    override fun invoke(linkUrl: String, linkUser: String, linkToken: String, serverName: String) {
        busyState.value = false
        linkUrlState.value = linkUrl
        linkUserState.value = linkUser
        linkTokenState.value = linkToken
        // A name already typed in is kept. A blank one takes at most 15 characters, so "Living
        // Room Server" becomes "Living Room Ser".
        if (serverNameState.value.isBlank()) serverNameState.value = serverName.take(SERVER_NAME_MAX_LENGTH)
        readyState.value = true
    }

    private companion object {
        const val SERVER_NAME_MAX_LENGTH = 15
    }
}
