/*
 * Packs eleven unrelated two-argument callbacks into one class, with kind choosing the branch. The
 * three fields are captured values that each branch casts to its own types, and the two invoke
 * arguments are the call-time inputs. Several branches forward to a composable together with a
 * Composer and fixed changed flags. Others update Compose state, drive a LivePlayerViewModel or an
 * ExoPlayer, or gate an action behind the parental lock. A field or argument of the wrong type for
 * the chosen kind fails with a ClassCastException at the cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer
import com.google.common.collect.ImmutableList
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.TmdbResult
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.radio.StationGrid
import com.ralrizo.mertstreamtv.sports.BroadcasterRow
import com.ralrizo.mertstreamtv.ui.theme.EpgUrlEditDialog
import com.ralrizo.mertstreamtv.ui.theme.KidsModeScreen
import com.ralrizo.mertstreamtv.ui.theme.SimpleCategoryCard
import com.ralrizo.mertstreamtv.ui.theme.showBulkFolderSelectionDialog
import java.io.File
import java.util.Locale

// Two-argument callback whose behaviour is selected by [kind].
class MultiActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any> {

    /**
     * The extra Int is ignored, and the fields are stored in the order given.
     */
    constructor(first: Any?, second: Any?, third: Any?, unusedArg: Int, kind: Int) : this(first, second, third, kind)

    /**
     * The second and third arguments are stored swapped: the value passed third becomes the field
     * second, and the value passed second becomes third.
     */
    constructor(first: Any?, third: Any?, second: (() -> Unit)?, unusedArg: Int, kind: Int) : this(first, second, third, kind)

    /**
     * Every branch returns Unit. Any kind not matched below, including negative values or values
     * above 10, falls into the final menu-visibility branch.
     */
    override fun invoke(firstArg: Any?, secondArg: Any?): Any {
        when (kind) {
            0 -> {
                val folders = first as ArrayList<*>
                val onFirst = second as () -> Unit
                val onSecond = third as () -> Unit
                val composer = firstArg as Composer
                // The Composer comes from the first invoke argument; the second argument is not
                // read in this branch.
                showBulkFolderSelectionDialog(folders, onFirst, onSecond, composer, updateChangedFlags(49))
                return kotlin.Unit
            }
            1 -> {
                val context = first as Context
                val contentType = second as String
                val pin = third as String
                val catId = firstArg as String
                val onSuccess = secondArg as () -> Unit
                // The callback is skipped only when all four conditions hold: the lock is enabled,
                // the session is not unlocked, catId is among the locked ids for contentType, and
                // the pin is non-empty.
                if (PrefsHelper.isParentLockEnabled(context) && !PrefsHelper.isParentUnlocked()) {
                    val lockedIds = PrefsHelper.getLockedIdsForProfile(context, contentType, null)
                    val containsId = lockedIds.contains(catId)
                    val hasPin = pin.isNotEmpty()
                    // Example: with the lock on and catId "7" locked but pin "" empty, onSuccess
                    // still runs. Once a pin is set, the same call returns without running it.
                    if (containsId && hasPin) {
                        // locked category: onSuccess is not called here
                    } else {
                        onSuccess()
                    }
                } else {
                    onSuccess()
                }
                return kotlin.Unit
            }
            2 -> {
                val category = first as Category
                val modifier = third as Modifier
                val onClick = second as () -> Unit
                val composer = firstArg as Composer
                SimpleCategoryCard(category, modifier, onClick, composer, updateChangedFlags(1))
                return kotlin.Unit
            }
            3 -> {
                val entries = first as List<*>
                val onSelect = third as (Any?) -> Unit
                val onBack = second as () -> Unit
                val composer = firstArg as Composer
                KidsModeScreen(entries, onSelect, onBack, composer, updateChangedFlags(385))
                return kotlin.Unit
            }
            4 -> {
                val model = first as LivePlayerViewModel
                val streams = second as List<LiveStream>
                val currentStreamId = third as MutableIntState
                val command = firstArg as String
                // Commands other than the four listed are ignored. PREV and NEXT both start with a
                // linear search for the stream whose id equals currentStreamId, and streams with a
                // null id never match.
                when (command) {
                    "PLAY" -> model.player.h()
                    "PREV" -> {
                        var foundIdx = -1
                        var idx = 0
                        val listIter = streams.iterator()
                        while (true) {
                            if (!listIter.hasNext()) {
                                break
                            }
                            val ch = listIter.next()
                            val chId = ch.streamId
                            val currentIntId = currentStreamId.intValue
                            val matched = (chId != null) && (chId == currentIntId)
                            if (matched) {
                                foundIdx = idx
                                break
                            }
                            idx = idx + 1
                        }
                        // Example: for ids [5, 7, 9] with current 7, foundIdx is 1, so PREV
                        // selects 5. With current 5, foundIdx is 0 and nothing changes, as it does
                        // when the id is absent and foundIdx stays -1.
                        val canGoPrev = foundIdx > 0
                        if (canGoPrev) {
                            // The view model is prepared before the id state changes. If the
                            // neighbour's streamId is null, the state keeps its old value even
                            // though the switch was prepared.
                            model.prepareChannelSwitch()
                            val prevIdx = foundIdx - 1
                            val prevStream = streams[prevIdx]
                            val prevId = prevStream.streamId
                            currentStreamId.intValue = prevId ?: currentStreamId.intValue
                        }
                    }
                    "NEXT" -> {
                        var foundIdx2 = -1
                        var idx2 = 0
                        val listIter2 = streams.iterator()
                        while (true) {
                            if (!listIter2.hasNext()) {
                                break
                            }
                            val ch2 = listIter2.next()
                            val chId2 = ch2.streamId
                            val currentIntId2 = currentStreamId.intValue
                            val matched2 = (chId2 != null) && (chId2 == currentIntId2)
                            if (matched2) {
                                foundIdx2 = idx2
                                break
                            }
                            idx2 = idx2 + 1
                        }
                        val hasNext = foundIdx2 != -1
                        val listSize = streams.size
                        val lastIdx = listSize - 1
                        // Example: for ids [5, 7, 9] with current 7, lastIdx is 2 and foundIdx2 is
                        // 1, so NEXT selects 9. At 9, 2 < 2 fails and nothing moves. In an empty
                        // list hasNext is false.
                        val canGoNext = foundIdx2 < lastIdx
                        if (hasNext && canGoNext) {
                            model.prepareChannelSwitch()
                            val nextIdx = foundIdx2 + 1
                            val nextStream = streams[nextIdx]
                            val nextId = nextStream.streamId
                            currentStreamId.intValue = nextId ?: currentStreamId.intValue
                        }
                    }
                    "PAUSE" -> model.player.e()
                }
                return kotlin.Unit
            }
            5 -> {
                val navigate = first as (String, Boolean) -> Unit
                val selectedResult = second as MutableState<TmdbResult?>
                val detailFlagState = third as MutableState<Boolean>
                val result = firstArg as TmdbResult
                val detailFlag = secondArg as Boolean
                // Both states are written before navigate is called, so they already hold the
                // chosen result and flag when the detail route is requested.
                selectedResult.value = result
                detailFlagState.value = detailFlag
                navigate("tmdb_discover_detail", false)
                return kotlin.Unit
            }
            6 -> {
                val name = first as String
                val modifier = third as Modifier
                val onClick = second as () -> Unit
                val composer = firstArg as Composer
                BroadcasterRow(name, modifier, onClick, composer, updateChangedFlags(1))
                return kotlin.Unit
            }
            7 -> {
                val stations = first as List<LiveStream>
                val selected = second as String
                val modifier = third as Modifier
                val composer = firstArg as Composer
                // The selected value is passed as a String, while the stations are the same
                // LiveStream type used for live channels.
                StationGrid(stations, selected, modifier, composer, updateChangedFlags(1))
                return kotlin.Unit
            }
            8 -> {
                val url = first as String
                val onDismiss = second as () -> Unit
                val onSave = third as (String) -> Unit
                val composer = firstArg as Composer
                // onDismiss and onSave are forwarded unchanged; this branch does not close
                // anything itself.
                EpgUrlEditDialog(url, onDismiss, onSave, composer, updateChangedFlags(49))
                return kotlin.Unit
            }
            9 -> {
                val player = first as ExoPlayer
                val onNext = second as (() -> Unit)?
                val onPrev = third as (() -> Unit)?
                val command = firstArg as String
                // PREV and NEXT call the stored callbacks only when they are non-null, so a
                // missing neighbour action makes those commands do nothing.
                when (command) {
                    "PLAY" -> player.h()
                    "PREV" -> onPrev?.invoke()
                    "NEXT" -> onNext?.invoke()
                    "PAUSE" -> player.e()
                }
                return kotlin.Unit
            }
            10 -> {
                val player = first as ExoPlayer
                val context = second as Context
                val dialogVisible = third as MutableState<Boolean>
                val file = firstArg as File
                val lang = secondArg as String
                // The dialog is hidden first, so it closes even when no media item is loaded and
                // nothing else happens.
                dialogVisible.value = false
                val currentItem = player.M0()
                if (currentItem != null) {
                    // Position and playing state are read before the media item is replaced, so
                    // playback can resume from the same point afterwards.
                    val currentPosition = player.j()
                    val isPlayingNow = player.u()
                    val subConfigBuilder = MediaItem.SubtitleConfiguration.Builder(Uri.fromFile(file))
                    subConfigBuilder.b = MimeTypes.p("application/x-subrip")
                    subConfigBuilder.c = lang
                    // Locale.ROOT keeps the label independent of the device locale: "tr" always
                    // becomes "TR". For lang "en" the label reads "OpenSubtitles (EN)".
                    val langCodeUpper = lang.uppercase(Locale.ROOT)
                    subConfigBuilder.f = "OpenSubtitles ($langCodeUpper)"
                    subConfigBuilder.d = 1
                    val newSubConfig = MediaItem.SubtitleConfiguration(subConfigBuilder)
                    val localCfg = currentItem.b
                    val existingSubs = localCfg?.g ?: emptyList<MediaItem.SubtitleConfiguration>()
                    // The new subtitle is placed ahead of any already attached to the item, and a
                    // null local configuration is treated as having none.
                    val newSubsList = listOf(newSubConfig) + existingSubs
                    val immutableSubsList = ImmutableList.t(newSubsList)
                    val mediaItemBuilder = currentItem.a()
                    mediaItemBuilder.h = immutableSubsList
                    val newMediaItem = mediaItemBuilder.a()
                    // The rebuilt item replaces the current one at the saved position rather than
                    // starting from zero.
                    player.l0(newMediaItem, currentPosition)
                    // Track selection parameters are derived from the player's current ones plus
                    // the language string, and they are applied only after the new item is set.
                    val paramBuilder = player.C0().a()
                    val trackParamBuilder = paramBuilder.o(3, false)
                    val trackLangParamBuilder = trackParamBuilder.l(lang)
                    val finalParams = trackLangParamBuilder.b()
                    player.r0(finalParams)
                    player.k()
                    // The playing flag captured before the swap is passed back, and the toast
                    // confirms the load only on this path.
                    player.X(isPlayingNow)
                    Toast.makeText(context, AppStrings.getLocalizedString(context, R.string.subtitles_loaded_successfully), Toast.LENGTH_SHORT).show()
                }
                return kotlin.Unit
            }
            else -> {
                val audioState = first as MutableState<Boolean>
                val subtitleState = second as MutableState<Boolean>
                val speedState = third as MutableState<Boolean>
                val menuKind = firstArg as String
                val shown = secondArg as Boolean
                // Each menu has its own flag, and only the named one is set to the given value. An
                // unknown menuKind leaves all three unchanged.
                when (menuKind) {
                    "audio" -> audioState.value = shown
                    "subtitle" -> subtitleState.value = shown
                    "speed" -> speedState.value = shown
                }
                return kotlin.Unit
            }
        }
    }
}
