/*
 * Adapts a FocusRequester into FocusProperties callbacks, with kind selecting how the requester is
 * attached. Kinds 0 and 1 delegate to home-screen helpers for poster cards and channel tiles and
 * return whatever those helpers return. Kind 4 passes the requester to properties.f. Every other
 * kind passes it to properties.c and returns Unit.
 */
package unnamed

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.home.setChannelTileFocus
import com.ralrizo.mertstreamtv.home.setPosterCardFocus

class FocusPropertiesLambda(
    val requester: FocusRequester,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val properties = input as FocusProperties
                setPosterCardFocus(requester, properties)
            }
            1 -> {
                val properties = input as FocusProperties
                setChannelTileFocus(requester, properties)
            }
            4 -> {
                val properties = input as FocusProperties
                val req = requester
                properties.down = req
            }
            else -> {
                // Kinds 2 and 3 have no branch of their own and end up here, as does any other
                // value.
                val properties = input as FocusProperties
                val req = requester
                properties.up = req
            }
        }
    }
}
