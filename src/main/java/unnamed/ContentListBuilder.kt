/*
 * Builds the item section of a lazy list for one movie section. invoke hands the list scope the
 * item count, a key lambda made from the section id and title, a second lambda over the same
 * items, and a composable item body. That body receives every other field unchanged, so each row
 * is drawn by CategoryItemContent with the shared focus, selection and callback state.
 */
package unnamed

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester

import com.ralrizo.mertstreamtv.ui.theme.CategoryItemContent
import com.ralrizo.mertstreamtv.ui.theme.ContentGridController
import com.ralrizo.mertstreamtv.ui.theme.IndexedItemContent
import com.ralrizo.mertstreamtv.ui.theme.NullIndexedKey

import kotlinx.coroutines.CoroutineScope

class ContentListBuilder(
    val sectionMoviesKey: List<Any?>,
    val sectionId: String,
    val sectionTitle: String,
    val isMoviesTagPanelScreen: Boolean,
    val movieFavoriteStreamIds: Set<String>,
    val onMovieSelected: String,
    val context: Context,
    val moviePanelFocusedStream: (Any?, Any?) -> Unit,
    val selectedMovieStream: MutableState<Any?>,
    val selectedMovieStreamForInfo: MutableState<Any?>,
    val onMoviePanelFocusedStream: (Any?, Any?) -> Unit,
    val rowConfig: List<Any?>,
    val focusStates: ContentGridController,
    val scope: CoroutineScope,
    val focusedIndex: MutableIntState,
    val focusedItem: FocusRequester,
    val rowRequesters: FocusRequester,
    val focusedStreamId: MutableState<Any?>,
    val onMovieLongPress: MutableState<Any?>,
    val onMovieKeyEvent: FocusRequester,
    val onMovieBackPress: MutableIntState,
    val onMoviePinPress: MutableState<Any?>) : Function1<LazyListScope, Unit> {
    override fun invoke(listScope: LazyListScope) {
		// The key lambda is built again on every invoke, from sectionId, the constant 2 and
		// sectionTitle.
		val itemKey = SectionItemKeyLambda(sectionId, 2, sectionTitle)
		val items = sectionMoviesKey
		// The count is read once, so the list shows exactly as many items as sectionMoviesKey held
		// when invoke ran.
		val size = items.size
		// The items list reaches CategoryItemContent twice, as its first and eleventh arguments.
		listScope.a(
			size,
			
			IndexedItemContent(itemKey, items),
			
			NullIndexedKey(items),
			
			ComposableLambdaImpl(
				-1091073711,
				true,
				CategoryItemContent(
					items,
					isMoviesTagPanelScreen,
					movieFavoriteStreamIds,
					onMovieSelected,
					context,
					moviePanelFocusedStream,
					selectedMovieStream,
					selectedMovieStreamForInfo,
					onMoviePanelFocusedStream,
					rowConfig,
					items,
					focusStates,
					scope,
					focusedIndex,
					focusedItem,
					rowRequesters,
					focusedStreamId,
					onMovieLongPress,
					onMovieKeyEvent,
					onMovieBackPress,
					onMoviePinPress
				)
			)
		)
	}

}
