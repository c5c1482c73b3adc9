/*
 * Selects behavior by `selector`. Most selectors redraw a composable that takes one string: they
 * pass `key`, treat the first argument as the `Composer`, and use `updateChangedFlags(1)` as the
 * changed mask. Selectors 1 and 2 build lazy-list item keys from an index and a `LiveStream`.
 * Selectors 7 and 8 delegate to `streamKey` with a `RecentEntry`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.radio.NowPlayingStatus
import com.ralrizo.mertstreamtv.sportshub.GuideMessage
import com.ralrizo.mertstreamtv.sportshub.SectionTitle
import com.ralrizo.mertstreamtv.ui.theme.ChannelNumberOverlay
import com.ralrizo.mertstreamtv.ui.theme.FavoriteInfoOverlay
import com.ralrizo.mertstreamtv.ui.theme.ImdbRatingBadge
import com.ralrizo.mertstreamtv.ui.theme.RecentEntry
import com.ralrizo.mertstreamtv.ui.theme.ShowCornerLabel
import com.ralrizo.mertstreamtv.ui.theme.remoteControl
import com.ralrizo.mertstreamtv.ui.theme.streamKey

/**
 * Recomposition callbacks for composables that take a single string,
 * plus item key builders for lazy lists.
 */
class ScreenLambda(
    val key: String,
    val selector: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Drops the middle Int; only `key` and `selector` are kept.
     */
    constructor(key: String, ignored: Int, selector: Int) : this(key, selector)

    override fun invoke(first: Any?, second: Any?): Any? {
        when (selector) {
            0 -> remoteControl(key, first as Composer, updateChangedFlags(1))
            1 -> {
                val index = first as Int
                val stream = second as LiveStream
                // The id falls back from `streamId` to `seriesId` to the literal "idx". For
                // example, null `streamId`, `seriesId` 42, index 3 and key "fav" give "42_3_fav".
                // The index keeps keys distinct when two entries share an id.
                val id: Any = stream.streamId ?: stream.seriesId ?: "idx"
                return "${id}_${index}_" + key
            }
            2 -> {
                val index = first as Int
                val stream = second as LiveStream
                // Same as selector 1 but without the `seriesId` fallback. For example, `streamId`
                // 7, index 0 and key "live" give "7_0_live".
                return "${stream.streamId ?: "idx"}_${index}_" + key
            }
            3 -> ChannelNumberOverlay(key, first as Composer, updateChangedFlags(1))
            4 -> ShowCornerLabel(key, first as Composer, updateChangedFlags(1))
            5 -> FavoriteInfoOverlay(key, first as Composer, updateChangedFlags(1))
            6 -> NowPlayingStatus(key, first as Composer, updateChangedFlags(1))
            // The first argument is ignored here; only the second, cast to `RecentEntry`, is used.
            7 -> return streamKey(key, second as RecentEntry)
            8 -> return streamKey(key, second as RecentEntry)
            9 -> ImdbRatingBadge(key, first as Composer, updateChangedFlags(1))
            10 -> GuideMessage(key, first as Composer, updateChangedFlags(1))
            else -> SectionTitle(key, first as Composer, updateChangedFlags(1))
        }
        // The composable selectors fall through to here and return Unit.
        return Unit
    }
}
