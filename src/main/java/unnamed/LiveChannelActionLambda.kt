/*
 * One Function1 class carries three separate channel and recent-item actions, and the constructor
 * used decides which one runs. Each constructor sets classId and stores its arguments in shared,
 * loosely typed fields, which invoke casts back according to classId. For example, payload is a
 * String category id in branch 0 but a MutableIntState in branches 1 and 2. Branch 0 routes a
 * tapped LiveStream, branch 1 switches playback to another stream, and branch 2 opens a series
 * from a RecentItem.
 */
package unnamed

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.restartUiTimer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

@Suppress("UNCHECKED_CAST")
class LiveChannelActionLambda : Function1<Any?, Any?> {
    /**
     * This is fixed by the constructor as 0, 1 or 2, and invoke relies on it matching the types
     * stored in the fields below.
     */
    val classId: Int
    val handler: Any
    val payload: Any
    val flagState: MutableState<*>
    val pending: Any
    val extra: Any
    val selectedState: MutableState<Any?>
    val idState: MutableState<Any?>
    val matchState: MutableState<Any?>
    val visibleState: MutableState<Any?>

    /**
     * For branch 1, flagState holds the previous stream id, while pending and extra hold the
     * Context and CoroutineScope, which the other constructors use as MutableStates.
     */
    constructor(handler: LivePlayerViewModel, payload: MutableIntState, flagState: MutableIntState, pending: Context, extra: CoroutineScope, selectedState: MutableState<Any?>, idState: MutableState<Any?>, matchState: MutableState<Any?>, visibleState: MutableState<Any?>) {
        classId = 1
        this.handler = handler
        this.payload = payload
        this.flagState = flagState
        this.pending = pending
        this.extra = extra
        this.selectedState = selectedState
        this.idState = idState
        this.matchState = matchState
        this.visibleState = visibleState
    }

    /**
     * For branch 0, handler is the predicate, and pending and extra receive the stream and
     * category id stored when the predicate rejects a new stream.
     */
    constructor(handler: (LiveStream) -> Boolean, payload: String, selectedState: MutableState<Any?>, idState: MutableState<Any?>, matchState: MutableState<Any?>, visibleState: MutableState<Any?>, flagState: MutableState<Any?>, pending: MutableState<Any?>, extra: MutableState<Any?>) {
        classId = 0
        this.handler = handler
        this.payload = payload
        this.selectedState = selectedState
        this.idState = idState
        this.matchState = matchState
        this.visibleState = visibleState
        this.flagState = flagState
        this.pending = pending
        this.extra = extra
    }

    /**
     * For branch 2, handler is the navigation callback, and pending and extra are the two states
     * cleared before navigating.
     */
    constructor(handler: (String, Boolean) -> Unit, selectedState: MutableState<Any?>, payload: MutableIntState, idState: MutableState<Any?>, matchState: MutableState<Any?>, visibleState: MutableState<Any?>, flagState: MutableState<Any?>, pending: MutableState<Any?>, extra: MutableState<Any?>) {
        classId = 2
        this.handler = handler
        this.selectedState = selectedState
        this.payload = payload
        this.idState = idState
        this.matchState = matchState
        this.visibleState = visibleState
        this.flagState = flagState
        this.pending = pending
        this.extra = extra
    }

    override fun invoke(value: Any?): Any? {
        when (classId) {
            0 -> {
                val predicate = handler as (LiveStream) -> Boolean
                val categoryId = payload as String
                val pendingStream = pending as MutableState<Any?>
                val pendingCategory = extra as MutableState<Any?>
                val stream = value as LiveStream
                if (predicate(stream)) {
                    selectedState.value = stream
                    // matchState records whether this stream is the one already remembered in
                    // idState: idState 7 and streamId 7 give true.
                    matchState.value = idState.value as Int? == stream.streamId
                    visibleState.value = true
                } else if (idState.value as Int? == stream.streamId) {
                    (flagState as MutableState<Any?>).value = false
                } else {
                    // Any other rejected stream becomes the remembered one, together with its
                    // category id, so a second tap on it takes the branch above.
                    pendingStream.value = stream
                    idState.value = stream.streamId
                    pendingCategory.value = categoryId
                }
                return Unit
            }
            1 -> {
                val viewModel = handler as LivePlayerViewModel
                val currentStreamId = payload as MutableIntState
                val previousStreamId = flagState as MutableIntState
                val context = pending as Context
                val scope = extra as CoroutineScope
                val stream = value as LiveStream
                // Remembers the current stream before switching to the alternative one
                previousStreamId.intValue = currentStreamId.intValue
                // Timeshift is cleared before the switch, as the live player's own switch does.
                viewModel.clearTimeshift()
                val streamId = stream.streamId
                // When streamId is null, the current stream id stays.
                currentStreamId.intValue = streamId ?: currentStreamId.intValue
                restartUiTimer(context, scope, selectedState as MutableState<Boolean>, idState as MutableState<Job?>, matchState as MutableState<Boolean>, visibleState as MutableState<Boolean>)
            }
            else -> {
                val navigate = handler as (String, Boolean) -> Unit
                val seriesId = payload as MutableIntState
                val firstCleared = pending as MutableState<Any?>
                val secondCleared = extra as MutableState<Any?>
                val item = value as RecentItem
                selectedState.value = "series"
                // An id that is not a whole number becomes -1: "42" gives 42 and "abc" gives -1.
                seriesId.intValue = item.id.toIntOrNull() ?: -1
                idState.value = item.name
                matchState.value = item.poster
                // A null categoryId is stored as an empty string, so this state never receives
                // null here.
                visibleState.value = item.categoryId ?: ""
                (flagState as MutableState<Any?>).value = item.poster
                firstCleared.value = null
                secondCleared.value = null
                navigate("content_detail", false)
            }
        }
        return Unit
    }
}
