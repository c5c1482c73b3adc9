/*
 * A channel-row predicate over a list that ChannelListBinder hands the adapter (not the focus and
 * side-list lambda of the same name in ui.theme): kind 1 tells whether the row's stream id is in
 * the list, as the pinned channels are kept.
 */
package unnamed

import com.ralrizo.mertstreamtv.model.LiveStream

class FocusAndListLambda(val kind: Int, val list: List<*>) : (Any?) -> Boolean {
    override fun invoke(stream: Any?): Boolean = kind == 1 && (stream as LiveStream).streamId in list
}
