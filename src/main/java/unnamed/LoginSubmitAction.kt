/*
 * Handles a submitted login with four strings. It clears the loading flag, passes the link URL,
 * user and token to their setters in that order, sets the server name only when none exists, and
 * then raises the done flag.
 */
package unnamed

import androidx.compose.runtime.MutableState

class LoginSubmitAction(
    val onLinkUrl: Function1<String, Unit>,
    val onLinkUser: Function1<String, Unit>,
    val onLinkToken: Function1<String, Unit>,
    val serverName: String,
    val onServerName: Function1<String, Unit>,
    val loadingState: MutableState<Boolean>,
    val doneState: MutableState<Boolean>,
) : Function4<String, String, String, String, Unit> {
    override fun invoke(
        linkUrl: String,
        linkUser: String,
        linkToken: String,
        serverNameInput: String,
    ): Unit {
        loadingState.value = false
        onLinkUrl(linkUrl)
        onLinkUser(linkUser)
        onLinkToken(linkToken)
        // serverName is fixed at construction, so an existing non-blank name is kept even if the
        // input differs.
        if (serverName.isBlank()) {
            onServerName(serverNameInput)
        }
        doneState.value = true
    }
}
