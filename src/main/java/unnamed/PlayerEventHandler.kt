/*
 * The channel list's row-focus callback that ChannelListBinder hands the adapter: kind 0 writes the
 * position of the row that took focus into the shared focused-index state.
 */
package unnamed

import androidx.compose.runtime.MutableIntState

class PlayerEventHandler(val focusedIndex: MutableIntState, val kind: Int) : (Any?) -> Unit {
    override fun invoke(position: Any?) {
        if (kind == 0) focusedIndex.intValue = position as Int
    }
}
