/*
 * Packs four different click handlers into one no-argument function object. Each public
 * constructor stores its arguments in the shared primary to quaternary slots under a fixed kind,
 * and invoke casts them back according to that kind. Kinds 0 and 3 use the state as a Boolean busy
 * flag: they set it true before launching their coroutine and pass it to the launched function, so
 * further invocations are ignored while the flag stays true. Kind 1 scrolls the season chips to
 * the selected season and the detail list to the top. Kind 2 either relaunches a cast-loading job
 * or resets the episode row.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * The constructor is private, so the kind and the slot layout can only come from the four
 * constructors below.
 */
internal class GuardedAction private constructor(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val state: MutableState<*>,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?
) : () -> Any {
    /**
     * In kind 0 the statusState goes to primary, detailState to secondary, the Context to tertiary
     * and the Mutex to quaternary, which is not the parameter order.
     */
    constructor(
        scope: CoroutineScope,
        checkingState: MutableState<*>,
        context: Context,
        statusState: MutableState<*>,
        mutex: Mutex,
        detailState: MutableState<*>
    ) : this(0, scope, checkingState, statusState, detailState, context, mutex)

    constructor(
        episodeController: EpisodeRowController,
        seasons: List<*>,
        seasonChipController: SeasonChipController,
        scope: CoroutineScope,
        selectedSeason: MutableState<*>,
        listState: LazyListState
    ) : this(1, scope, selectedSeason, episodeController, seasons, seasonChipController, listState)

    constructor(
        castController: CastRowController,
        contentType: String,
        scope: CoroutineScope,
        episodeController: EpisodeRowController,
        jobState: MutableState<*>,
        focusRequester: FocusRequester
    ) : this(2, scope, jobState, castController, contentType, episodeController, focusRequester)

    /**
     * In kind 3 the two strings go to primary and secondary, the Context to tertiary and the
     * refresh counter to quaternary.
     */
    constructor(
        scope: CoroutineScope,
        refreshingState: MutableState<*>,
        context: Context,
        firstValue: String,
        secondValue: String,
        refreshCount: MutableIntState
    ) : this(3, scope, refreshingState, firstValue, secondValue, context, refreshCount)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        val flag = state as MutableState<Boolean>
        when (kind) {
            0 -> {
                val context = tertiary as Context
                val statusState = primary as MutableState<*>
                val detailState = secondary as MutableState<*>
                val mutex = quaternary as Mutex
                // The check and the set happen on the calling thread before launch, so a second
                // call made before the flag is cleared sees true and does nothing.
                if (!flag.value) {
                    flag.value = true
                    scope.launch { checkAllAccountStatuses(true, context, statusState, mutex, detailState, flag) }
                }
            }
            1 -> {
                val episodeController = primary as EpisodeRowController
                val seasons = secondary as List<Any?>
                val seasonChipController = tertiary as SeasonChipController
                val listState = quaternary as LazyListState
                // scrollToken changes on every call, even when the selected season stays the same.
                episodeController.scrollToken++
                val selected = state.value as String?
                val position = seasons.indexOf(selected)
                // For example, if "S2" is selected in ["S1","S2"], indexOf gives 1; a null or
                // missing selection gives -1 and falls back to chip 0.
                val target = if (position >= 0) position else 0
                seasonChipController.scrollAndFocus(target)
                scope.launch { scrollContentDetailToTop(listState) }
            }
            2 -> {
                val castController = primary as CastRowController
                val contentType = secondary as String
                val episodeController = tertiary as EpisodeRowController
                val focusRequester = quaternary as FocusRequester
                // requestId is incremented on every call, before either branch runs.
                castController.requestId++
                if (contentType == "vod") {
                    (state.value as Job?)?.cancel()
                    (state as MutableState<Job?>).value = scope.launch { loadCastRequester(focusRequester) }
                } else {
                    // Content types other than "vod" launch no job; the episode row simply returns
                    // to position 0.
                    episodeController.scrollToPosition(0)
                }
            }
            else -> {
                val context = tertiary as Context
                val firstValue = primary as String
                val secondValue = secondary as String
                val refreshCount = quaternary as MutableIntState
                // This uses the same busy-flag guard as kind 0, applied to the refreshing state.
                if (!flag.value) {
                    flag.value = true
                    scope.launch { refreshHomeContent(context, firstValue, secondValue, refreshCount, flag) }
                }
            }
        }
        // Every kind returns Unit, including the branches that launch nothing.
        return Unit
    }
}
