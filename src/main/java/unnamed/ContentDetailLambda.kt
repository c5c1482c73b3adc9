/*
 * Two unrelated jobs share this class. The first constructor sets type 0, a fetch of one item's
 * details for a media server session, and the second sets type 1, which fills a LazyListScope with
 * selectable rows. The fields provider, callback and onSelect hold different types depending on
 * which constructor ran, so invoke casts them back according to type.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.api.MediaServer
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.ui.theme.`VideoPlayerScreenKt$AspectRatioSelectionListHorizontal$lambda$520$lambda$519$$inlined$itemsIndexed$default$2`
import com.ralrizo.mertstreamtv.ui.theme.`VideoPlayerScreenKt$AspectRatioSelectionListHorizontal$lambda$520$lambda$519$$inlined$itemsIndexed$default$3`

class ContentDetailLambda : Function1<Any?, Any?> {
    val type: Int
    /**
     * Holds the app for type 0 and the item list for type 1; callback and onSelect are reused the
     * same way.
     */
    val provider: Any?
    val callback: Any?
    val onSelect: Any?
    val selectedId: Int

    constructor(
        app: MertStreamApp,
        serverId: String,
        itemId: String,
        selectedId: Int
    ) {
        this.type = 0
        this.provider = app
        this.callback = serverId
        this.onSelect = itemId
        this.selectedId = selectedId
    }

    constructor(
        items: List<*>,
        modifier: Modifier,
        selectedId: Int,
        onSelect: Function1<*, *>
    ) {
        this.type = 1
        this.provider = items
        this.callback = modifier
        this.selectedId = selectedId
        this.onSelect = onSelect
    }

    /**
     * Type 0 returns a ContentDetailResponse built from the session argument; the other type takes
     * a LazyListScope and returns Unit.
     */
    override fun invoke(session: Any?): Any? {
        return when (type) {
            0 -> {
                val app = provider as MertStreamApp
                val id = callback as String
                val contentId = onSelect as String
                val sess = session as MediaServer.Session
                // Requests the item under the session's user, with extra fields (overview, genres,
                // people, creation date, rating, container), so one response can feed both halves
                // of the result.
                val detailKey = "Users/${sess.userId}/Items/$contentId?Fields=Overview,Genres,People,DateCreated,CommunityRating,Container"
                val detailJson = MediaServer.fetchJson(app, id, sess, detailKey)
                // selectedId is not part of the request; it goes to syncUserData as text, together
                // with the fetched JSON.
                val playKeyHash = selectedId.toString()
                MediaServer.syncUserData(app, playKeyHash, detailJson)
                // Both parts come from the same detailJson: content info through toContentInfo and
                // a LiveStream through toLiveStream, called with an empty string and false.
                ContentDetailResponse(
                    MediaServer.toContentInfo(id, detailJson),
                    movieData = MediaServer.toLiveStream(app, id, detailJson, "", false)
                )
            }
            else -> {
                // One row per list element, keyed by position; each row receives the list, the
                // modifier, selectedId and onSelect, so the selection callback is shared by all
                // rows.
                val lazyListScope = session as LazyListScope
                val items = provider as List<*>
                lazyListScope.items(
                    count = items.size,
                    key = null,
                    contentType = `VideoPlayerScreenKt$AspectRatioSelectionListHorizontal$lambda$520$lambda$519$$inlined$itemsIndexed$default$2`(items),
                    itemContent = composableLambdaInstance(
                        -1091073711,
                        true,
                        `VideoPlayerScreenKt$AspectRatioSelectionListHorizontal$lambda$520$lambda$519$$inlined$itemsIndexed$default$3`(
                            items, callback as Modifier, selectedId, onSelect as Function1<*, *>
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
        }
    }
}
