/*
 * Implements one two-argument function type whose behaviour is picked once by the integer passed
 * at construction and stays fixed for the object's life. Most branches turn an (index, item) or
 * (ignored, item) pair into a key or id. Two branches render a composable with the Composer passed
 * as the first argument, and two branches fold coroutine context elements. Every branch casts its
 * arguments to the types it expects, so a value of another type fails with a ClassCastException.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.`BackupHelper$importBackupFromReader$Entry`
import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.epg.EpgProgram
import com.ralrizo.mertstreamtv.epg.EpgReminderEntry
import com.ralrizo.mertstreamtv.home.AccountStatusEntry
import com.ralrizo.mertstreamtv.home.PlatformMatch
import com.ralrizo.mertstreamtv.home.accountDetailsKey
import com.ralrizo.mertstreamtv.home.accountStatusKey
import com.ralrizo.mertstreamtv.home.platformMatchKey
import com.ralrizo.mertstreamtv.home.recentChannelKey
import com.ralrizo.mertstreamtv.home.recentPosterKey
import com.ralrizo.mertstreamtv.home.recentRadioKey
import com.ralrizo.mertstreamtv.home.RemindersRowKey
import com.ralrizo.mertstreamtv.home.simplePosterKey
import com.ralrizo.mertstreamtv.home.todayLiveMatchKey
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemEntity
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems
import com.ralrizo.mertstreamtv.radio.RadioHistoryItem
import com.ralrizo.mertstreamtv.radio.RadioStation
import com.ralrizo.mertstreamtv.sports.SportsMatch
import com.ralrizo.mertstreamtv.ui.theme.LiveEpgLoadingIndicator
import com.ralrizo.mertstreamtv.ui.theme.RemoteShortcutsGuideButton
import com.ralrizo.mertstreamtv.ui.theme.accountKey
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Shared two-argument function; [branch] selects which behaviour runs. */
class DispatchFunction2(private val branch: Int) : (Any?, Any?) -> Any? {

    /**
     * The first integer is ignored; only the second becomes the branch selector.
     */
    constructor(unused: Int, branch: Int) : this(branch)

    /**
     * Branches that key an item by its position receive the index as p1; branches that need only
     * the item ignore p1.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (branch) {
        0 -> {
            // Renders with the caller's Composer and a changed-flags value of 1, then returns
            // Unit.
            RemoteShortcutsGuideButton(p1 as Composer, updateChangedFlags(1))
            Unit
        }
        1 -> accountKey(p2 as Account)
        2 -> `BackupHelper$importBackupFromReader$Entry`("string", p1 as String, p2 as String)
        // Only checks that p2 is a Boolean and p1 is a Category; a wrong type throws, otherwise
        // nothing else happens and Unit is returned.
        3 -> Unit.also { p2 as Boolean; p1 as Category }
        // Falls back from streamId to seriesId to the stream's hash code, so the key is never
        // null; for example a null streamId and a seriesId of 12 give "12".
        4 -> (p2 as LiveStream).let { stream -> (stream.streamId ?: stream.seriesId ?: stream.hashCode()).toString() }
        5 -> (p2 as Category).categoryId
        // Combines an id or name with the position so that repeated ids stay distinct: index 3, no
        // streamId and the name "News" give "News_3"; with neither id nor name the text idx is
        // used.
        6 -> ((p1 as Int) to (p2 as LiveStream)).let { (index, stream) -> "${stream.streamId ?: stream.name ?: "idx"}_$index" }
        // Folds context elements into a comma-separated string: starting from an empty
        // accumulator, element A gives "A", then B gives "A, B".
        7 -> ((p1 as String) to (p2 as CoroutineContext.Element)).let { (acc, element) -> if (acc.isEmpty()) element.toString() else "$acc, $element" }
        8 -> (p2 as CustomFolder).id
        // Yields 0 when the stream has neither a streamId nor a seriesId.
        9 -> (p2 as PreparedSearchItem).let { item -> item.stream.streamId ?: item.stream.seriesId ?: 0 }
        10 -> ((p1 as CoroutineContext) to (p2 as CoroutineContext.Element)).let { (acc, element) ->
            // Same merge as CoroutineContext.plus: the interceptor is always kept last
            val removed = acc.minusKey(element.key)
            if (removed === EmptyCoroutineContext) element else removed.let { ctx: CoroutineContext ->
                val interceptor = ctx[ContinuationInterceptor]
                if (interceptor == null) {
                    ctx + element
                } else {
                    val left = ctx.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext) interceptor + element
                    else interceptor + (left + element)
                }
            }
        }
        11 -> (p2 as CustomFolder).id
        // Branches 12 to 20 hand both the position and the item to a key function, so these keys
        // may depend on both.
        12 -> todayLiveMatchKey(p1 as Int, p2 as SportsMatch)
        13 -> accountStatusKey(p1 as Int, p2 as AccountStatusEntry)
        14 -> RemindersRowKey(p1 as Int, p2 as EpgReminderEntry)
        15 -> recentChannelKey(p1 as Int, p2 as RecentItem)
        16 -> platformMatchKey(p1 as Int, p2 as PlatformMatch)
        17 -> simplePosterKey(p1 as Int, p2 as Pair<*, *>)
        18 -> recentRadioKey(p1 as Int, p2 as RadioHistoryItem)
        19 -> recentPosterKey(p1 as Int, p2 as RecentItem)
        20 -> accountDetailsKey(p1 as Int, p2 as AccountStatusEntry)
        21 -> {
            LiveEpgLoadingIndicator(p1 as Composer, updateChangedFlags(1))
            Unit
        }
        22 -> (p2 as Category).categoryId
        23 -> (p2 as EpgProgram).startMillis
        // Copies the snapshot list into a new ArrayList, so later changes to the state list do not
        // alter the returned list.
        24 -> ArrayList(p2 as SnapshotStateList<*>)
        25 -> p2 as String
        26 -> (p2 as PremiumFolderItemEntity).id
        27 -> (p2 as PremiumFolderWithItems).folder.id
        28 -> (p2 as PremiumFolderItemEntity).id
        else -> (p2 as RadioStation).streamId
    }
}
