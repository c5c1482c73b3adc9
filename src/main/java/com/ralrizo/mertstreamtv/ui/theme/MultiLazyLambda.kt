/*
 * Packs several small callbacks into one Function1 whose kind field picks the body. Kinds 0 and 2
 * fill a lazy list: kind 0 adds EPG day rows, and kind 2 adds profile rows followed by add and ask
 * items. Kind 1 launches a live EPG panel refresh for a channel id, and any other kind tracks a
 * player's measured size. The five untyped slots are cast back to their real types inside invoke,
 * so each kind depends on its values being stored in a fixed order; the secondary constructors set
 * that order for kinds 2 and 3. A value of the wrong type in a slot fails with a
 * ClassCastException when invoke runs.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import unnamed.ItemKeySelector
import unnamed.ListKeySelector

class MultiLazyLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : Function1<Any?, kotlin.Unit> {

    /**
     * Stores context, kidName, kidEmoji, profilesState and variants in slots one to five, which is
     * the order the kind 2 branch reads them back.
     */
    constructor(
        context: Context,
        profilesState: MutableState<*>,
        variants: MutableState<*>,
        kidName: MutableState<*>,
        kidEmoji: MutableState<*>,
    ) : this(context, kidName, kidEmoji, profilesState, variants, 2)

    /**
     * Stores player, scope, nudgeJob, sizeState and frameState in slots one to five with kind 3,
     * which is handled by the else branch.
     */
    constructor(
        player: ExoPlayer,
        sizeState: MutableState<*>,
        frameState: MutableState<*>,
        scope: CoroutineScope,
        nudgeJob: MutableState<*>,
    ) : this(player, scope, nudgeJob, sizeState, frameState, 3)

    // kind selects which of the merged lambda bodies runs
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val list = first as List<*>
                val dayOption: DayOption = second as DayOption
                val minProgramPx = third as Function3<*, *, *, *>
                val zappingBusy = fourth as MutableState<*>
                val zappingStatus = fifth as MutableState<*>
                (p1 as LazyListScope).items(
                    list,
                    key = ListKeySelector(3),
                ) { item ->
                    EpgGuideDayRow(item, dayOption, minProgramPx, zappingBusy, zappingStatus)
                }
            }

            1 -> {
                val scope: CoroutineScope = first as CoroutineScope
                val vm: LivePlayerViewModel = second as LivePlayerViewModel
                val channelName: String = third as String
                val baseUrl: String = fourth as String
                val sessionToken: String = fifth as String
                // Here the argument is the channel id, so this callback expects an Int. The
                // refresh runs in a coroutine on the stored scope, and invoke returns at once.
                val channelId: Int = p1 as Int
                scope.launch {
                    vm.liveEpgPanelRefresh(channelName = channelName, baseUrl = baseUrl, sessionToken = sessionToken, channelId = channelId)
                }
            }

            2 -> {
                val profilesState = fourth as MutableState<*>
                val variants = fifth as MutableState<*>
                val context: Context = first as Context
                val kidName = second as MutableState<*>
                val kidEmoji = third as MutableState<*>
                val scope = p1 as LazyListScope
                // The profile list is read from the state when the builder runs, so the rows show
                // the value current at that time. The add and ask items always follow the
                // profiles, even when the list is empty.
                val profiles = profilesState.value as List<*>
                scope.items(
                    profiles,
                    key = ItemKeySelector(13),
                ) { profile ->
                    ProfileManageRow(profile, variants, context)
                }
                scope.item(key = "add") {
                    ProfileAddItem(kidName)
                }
                scope.item(key = "ask") {
                    ProfileAskItem(context, kidEmoji)
                }
            }

            else -> {
                val player = first as ExoPlayer
                val sizeState = fourth as MutableState<IntSize>
                val frameState = fifth as MutableState<Boolean>
                val scope = second as CoroutineScope
                val nudgeJob = third as MutableState<Job?>
                val size = p1 as IntSize?
                // Re-arm the first-frame nudge when the measured size changes
                if (sizeState.value != IntSize.Zero) {
                    // Only a change from an already measured size re-arms the nudge; the first
                    // measurement, while the stored size is still IntSize.Zero, is just recorded.
                    // For example, with a stored 1920x1080, a new 1280x720 and player.isPlaying true,
                    // the frame flag is cleared, any running nudge job is cancelled, and a new one
                    // is launched.
                    val lastSize: IntSize = sizeState.value
                    if (size != lastSize && player.isPlaying) {
                        setFirstFrameShown(frameState, false)
                        // Cancelling first keeps at most one nudge coroutine running per state.
                        // The new Job is stored so that the next size change can cancel it.
                        nudgeJob.value?.cancel(null)
                        nudgeJob.value = scope.launch {
                            nudgeFirstFrame(player, frameState)
                        }
                    }
                }
                // The new size is stored on every call, including calls that re-armed nothing; a
                // null argument throws here.
                sizeState.value = size!!
            }
        }
    }
}
