/*
 * Toggles a recent item's favorite status and republishes the live favorites, in one of two modes
 * chosen by which secondary constructor is used. Both modes read favorites back from PrefsHelper
 * after toggling and keep only entries of type "live". They store the id set of those entries in a
 * Compose state. When type is "favorites", they also rebuild the player's favorites channel list
 * from them. The modes differ in the guard they check, what runs before the toggle, and which
 * state receives the id set.
 */
package unnamed

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

/**
 * 항목의 즐겨찾기 상태를 바꾸고, 라이브 즐겨찾기 목록을 다시 읽어
 * 상태와 "favorites" 카테고리 채널 목록에 반영한다.
 */
class RecentLiveSync private constructor(
    /** 분기 선택자. */
    private val mode: Int,
    private val context: Context,
    private val item: RecentItem,
    private val type: String,
    private val playerViewModel: LivePlayerViewModel,
    private val categoryName: String,
    private val sourceId: String,
    private val sourceName: String,
    private val visibleState: MutableState<Boolean>,
    private val idsState: MutableState<Any?>,
    private val action: Any,
) : () -> Unit {
    /**
     * Selects mode 1, which runs only when getFlag(visibleState) returns true. In this mode
     * idsState is set to false before the toggle, and state receives the favorite id set.
     */
    constructor(
        context: Context,
        item: RecentItem,
        type: String,
        playerViewModel: LivePlayerViewModel,
        categoryName: String,
        sourceId: String,
        sourceName: String,
        visibleState: MutableState<Boolean>,
        idsState: MutableState<Any?>,
        state: MutableState<Any?>,
    ) : this(
        1,
        context,
        item,
        type,
        playerViewModel,
        categoryName,
        sourceId,
        sourceName,
        visibleState,
        idsState,
        state,
    )

    /**
     * Selects mode 0, which runs only when readFlag(visibleState) returns true. In this mode
     * action runs first and idsState receives the favorite id set.
     */
    constructor(
        action: () -> Unit,
        context: Context,
        item: RecentItem,
        type: String,
        playerViewModel: LivePlayerViewModel,
        categoryName: String,
        sourceId: String,
        sourceName: String,
        visibleState: MutableState<Boolean>,
        idsState: MutableState<Any?>,
    ) : this(
        0,
        context,
        item,
        type,
        playerViewModel,
        categoryName,
        sourceId,
        sourceName,
        visibleState,
        idsState,
        action,
    )

    /**
     * The action field is typed Any because it holds a function in mode 0 and a MutableState in
     * mode 1; each branch casts it back to the type its constructor supplied.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                (action as Function0<Unit>).let { fn ->
                    if ((visibleState.value as Boolean)) {
                        fn()
                        // Favorites are re-read after the toggle so that the published ids reflect
                        // the stored list, including the change just made.
                        PrefsHelper.toggleFavorite(context, item)
                        val liveFavorites = PrefsHelper.getFavorites(context).filter { t -> t.type == "live" }
                        idsState.value = liveFavorites.map { f -> f.id }.toSet()
                        // Only the favorites type triggers a channel reload; any other type stops
                        // after updating the id set.
                        if (type == "favorites") {
                            // Each live favorite becomes a minimal LiveStream. An id that is not
                            // an integer yields a null streamId: "42" gives 42, but "a1" gives
                            // null.
                            val channels =
                                liveFavorites.map { fav ->
                                    LiveStream(
                                        streamId = fav.id.toIntOrNull(),
                                        categoryId = "favorites",
                                        name = fav.name,
                                        streamIcon = fav.poster,
                                    )
                                }
                            // Reloads under category id "favorites" while passing the original
                            // category name and source fields through unchanged.
                            playerViewModel.loadChannelsForCategory(
                                categoryName,
                                sourceId,
                                sourceName,
                                "favorites",
                                channels.mapNotNull { it.streamId },
                            )
                        }
                    }
                }
            }
            else -> {
                (action as MutableState<Any?>).let { state ->
                    if ((visibleState.value as Boolean)) {
                        // Unlike mode 0, mode 1 writes false into idsState before toggling and
                        // publishes the id set into the separate state instead.
                        idsState.value = false
                        PrefsHelper.toggleFavorite(context, item)
                        val liveFavorites = PrefsHelper.getFavorites(context).filter { t -> t.type == "live" }
                        val favIds = liveFavorites.map { f -> f.id }.toSet()
                        state.value = favIds
                        if (type == "favorites") {
                            val channels =
                                liveFavorites.map { fav ->
                                    LiveStream(
                                        streamId = fav.id.toIntOrNull(),
                                        categoryId = "favorites",
                                        name = fav.name,
                                        streamIcon = fav.poster,
                                    )
                                }
                            playerViewModel.loadChannelsForCategory(
                                categoryName,
                                sourceId,
                                sourceName,
                                "favorites",
                                channels.mapNotNull { it.streamId },
                            )
                        }
                    }
                }
            }
        }
    }
}
