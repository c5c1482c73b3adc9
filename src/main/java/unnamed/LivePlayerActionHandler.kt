/*
 * Handles three player UI actions in one Function1. Kind 0 binds a cast row adapter, kind 1 reacts
 * to a tapped channel id, and kind 2 switches playback to a chosen channel. Each constructor fixes
 * kind and packs its own arguments into shared untyped fields, so a field's name does not say what
 * it holds. invoke casts the fields back per kind, and reading one under the wrong kind throws
 * ClassCastException.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.model.ContentInfo
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.TmdbCast
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.CastPerson
import com.ralrizo.mertstreamtv.ui.theme.CastRowAdapter
import com.ralrizo.mertstreamtv.ui.theme.CastRowController
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowController
import com.ralrizo.mertstreamtv.ui.theme.GuardedAction
import com.ralrizo.mertstreamtv.ui.theme.restartUiTimer
import com.ralrizo.mertstreamtv.ui.theme.showFullscreenInfoBar
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function1

class LivePlayerActionHandler : Function1<Any?, Unit> {
    /**
     * Set by the constructor used: 0 for the cast-row one, 1 for the channel-list one, 2 for the
     * playback one.
     */
    val kind: Int
    /**
     * source holds the CastRowAdapter, the channel list or the view model, depending on kind. The
     * untyped fields below it are reused the same way; for example, streamIdState holds a
     * CastRowController in kind 0 and the view model in kind 1.
     */
    val source: Any?
    val streamIdState: Any?
    val secondaryState: Any?
    val payload: Any?
    val label: Any?
    val scope: CoroutineScope
    /**
     * In kind 0 this holds the cast list state, not a selected id.
     */
    val selectedIdState: MutableState<Any?>
    val visibleState: MutableState<Any?>
    val extraState: Any?
    val focusRequester: FocusRequester

    constructor(
        focusRequester: FocusRequester,
        viewModel: LivePlayerViewModel,
        visibleState: MutableState<Any?>,
        streamIdState: MutableIntState,
        previousStreamIdState: MutableIntState,
        context: Context,
        scope: CoroutineScope,
        selectedIdState: MutableState<Any?>,
        infoState: MutableState<Any?>,
        infoTimeState: MutableState<Any?>,
    ) {
        kind = 2
        this.focusRequester = focusRequester
        source = viewModel
        this.visibleState = visibleState
        this.streamIdState = streamIdState
        secondaryState = previousStreamIdState
        payload = context
        this.scope = scope
        this.selectedIdState = selectedIdState
        label = infoState
        extraState = infoTimeState
    }

    constructor(
        adapter: CastRowAdapter,
        controller: CastRowController,
        onItemClick: (RecyclerView) -> Unit,
        info: ContentInfo?,
        mediaType: String,
        scope: CoroutineScope,
        episodeController: EpisodeRowController,
        visibleState: MutableState<Any?>,
        focusRequester: FocusRequester,
        castState: MutableState<Any?>,
    ) {
        kind = 0
        source = adapter
        streamIdState = controller
        secondaryState = onItemClick
        payload = info
        label = mediaType
        this.scope = scope
        extraState = episodeController
        this.visibleState = visibleState
        this.focusRequester = focusRequester
        selectedIdState = castState
    }

    constructor(
        channels: List<*>,
        viewModel: LivePlayerViewModel,
        visibleState: MutableState<Any?>,
        selectedIdState: MutableState<Any?>,
        categoryState: MutableState<Any?>,
        openState: MutableState<Any?>,
        focusRequester: FocusRequester,
        scope: CoroutineScope,
        infoState: MutableState<Any?>,
        infoTimeState: MutableState<Any?>,
    ) {
        kind = 1
        source = channels
        streamIdState = viewModel
        this.visibleState = visibleState
        this.selectedIdState = selectedIdState
        secondaryState = categoryState
        payload = openState
        this.focusRequester = focusRequester
        this.scope = scope
        label = infoState
        extraState = infoTimeState
    }

    override fun invoke(arg0: Any?) {
        when (kind) {
            0 -> {
                val action = source as CastRowAdapter
                val frame = streamIdState as CastRowController
                val sparse = secondaryState as (RecyclerView) -> Unit
                val context = payload as ContentInfo?
                val mediaType = label as String
                val value = extraState as EpisodeRowController
                arg0 as RecyclerView
                action.controller = frame
                action.onItemClick = sparse
                // A new GuardedAction is installed on every call, built from the controller, media
                // type, scope, episode controller, visibility state and focus requester.
                action.focusListener = GuardedAction(frame, mediaType, scope, value, visibleState, focusRequester)
                val castState = selectedIdState
                // A non-empty cast list takes priority and is capped at 15 entries. Each id has
                // the form id_name, and any parenthesised part is removed from the name, so "Ann
                // Lee (voice)" becomes "Ann Lee". A missing profile path gives a null image.
                val newCast =
                    if ((castState.value as List<*>).isNotEmpty()) {
                        val casts = castState.value as List<TmdbCast>
                        val persons = casts.take(15)
                        persons.map { c ->
                            CastPerson(
                                "${c.id}_${c.name}",
                                c.name.orEmpty().replace(Regex("\\s*\\(.*?\\)"), "").trim(),
                                c.profilePath?.let { "https://image.tmdb.org/t/p/w185$it" },
                            )
                        }
                    } else {
                        // The fallback splits the content's cast text on commas, semicolons or
                        // bars and drops blanks, so "A, B;;C" yields A, B and C, each used as both
                        // id and name. Null info or cast gives an empty list.
                        val names = context?.cast?.split(Regex("[,;|]"))?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
                        names.map { name -> CastPerson(name, name, null) }
                    }
                // Lists are compared by equality, so an identical list skips notifyDataSetChanged
                // and the row is not rebound.
                if (newCast != action.persons) {
                    action.persons = newCast
                    action.notifyDataSetChanged()
                }
            }
            1 -> {
                val channels = source as List<LiveStream>
                val vm = streamIdState as LivePlayerViewModel
                val categoryState = secondaryState as MutableState<Any?>
                val openState = payload as MutableState<Any?>
                val infoState = label as MutableState<Any?>
                val infoTimeState = extraState as MutableState<Any?>
                val id = arg0 as Int
                // tappedCh is null when no channel has this id, and visibleState then receives
                // null.
                val tappedCh = channels.firstOrNull { it.streamId == id }
                visibleState.value = tappedCh
                selectedIdState.value = id
                // Without a usable category on the channel, use the cached category that lists it.
                val tappedCatId =
                    tappedCh?.categoryId?.takeUnless { it.isEmpty() || it == "0" }
                        ?: vm.categoryStreamsCache.entries
                            .firstOrNull { (_, chs) -> chs.any { it.streamId == id } }?.key
                // If neither the channel nor the cache yields a category, categoryState keeps its
                // previous value.
                if (tappedCatId != null) categoryState.value = tappedCatId
                openState.value = false
                // runCatching swallows any exception from focusRequester.b(), so the info bar
                // below is still shown.
                runCatching { focusRequester.b() }
                showFullscreenInfoBar(scope, infoState, infoTimeState)
            }
            else -> {
                val vm = source as LivePlayerViewModel
                val streamId = streamIdState as MutableIntState
                val previousId = secondaryState as MutableIntState
                val context = payload as Context
                val infoState = label as MutableState<Any?>
                val infoTimeState = extraState as MutableState<Any?>
                val ch = arg0 as LiveStream
                val ui = visibleState
                // The UI is hidden and focus requested before the stream changes.
                ui.value = false
                com.ralrizo.mertstreamtv.ui.theme.requestFocusSafely(focusRequester)
                // The order matters here. previousId receives streamId.e() before streamId is
                // overwritten, timeshift is cleared, and only then does streamId change. When
                // ch.streamId is null, streamId.h gets its own current e() value back.
                previousId.h(streamId.e())
                vm.clearTimeshift()
                streamId.h(ch.streamId ?: streamId.e())
                // The timer restarts only after the switch, using selectedIdState, the info states
                // and the visibility state.
                restartUiTimer(context, scope, selectedIdState, infoState, infoTimeState, ui)
            }
        }
    }
}
