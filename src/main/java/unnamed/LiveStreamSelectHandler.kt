/*
 * Stores a chosen live stream's position, name, URL and category into shared Compose state, then
 * asks the host to open the live player.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class LiveStreamSelectHandler(
    val scrollState: MutableIntState,
    val nameState: MutableState<String>,
    val streamUrlState: MutableState<String?>,
    val categoryIdState: MutableState<String>,
    val onSelect: (String, Boolean) -> Unit
) : (Int, String, String?, String) -> kotlin.Unit {
    override fun invoke(position: Int, name: String, streamUrl: String?, catId: String) {
        scrollState.intValue = position
        nameState.value = name
        streamUrlState.value = streamUrl
        categoryIdState.value = catId
        // Runs after all four writes, so whatever reacts to "live_player" already sees the new
        // values.
        onSelect.invoke("live_player", false)
    }
}
