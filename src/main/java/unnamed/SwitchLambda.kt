/*
 * Packs many small one-argument callbacks into a single function object: an integer kind picks a
 * branch, and three stored slots carry whatever that branch captured. The branches cover focus and
 * selection updates, pinning channels, building stream URLs, fetching and grouping series
 * episodes, feeding lazy lists, keeping a player view in sync, persisting a preference, and
 * drawing a bar meter. invoke casts the slots and its argument to the types that kind expects, so
 * a caller must store values in the slot order that kind reads. Most branches write to Compose
 * state they were given and return Unit.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.media3.ui.PlayerView
import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PlayerFrame
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.applyAspectRatio
import com.ralrizo.mertstreamtv.api.MediaServer
import com.ralrizo.mertstreamtv.home.HomeRowFocus
import com.ralrizo.mertstreamtv.home.homeRowItems
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.Episode
import com.ralrizo.mertstreamtv.model.EpisodeInfo
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.radio.RadioHistory
import com.ralrizo.mertstreamtv.radio.RadioPlayer
import com.ralrizo.mertstreamtv.sportshub.CategoryChip
import com.ralrizo.mertstreamtv.sportshub.GuideUi
import com.ralrizo.mertstreamtv.sportshub.HubEvent
import com.ralrizo.mertstreamtv.sportshub.ListRow
import com.ralrizo.mertstreamtv.ui.theme.PresetRowContent
import com.ralrizo.mertstreamtv.ui.theme.PresetRowKey
import com.ralrizo.mertstreamtv.ui.theme.showTouchControls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONArray

/**
 * Holds a branch selector and three captured values, and acts as a function from one argument to a
 * result; there is no other state, so an instance behaves the same on every call.
 */
class SwitchLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Function1<Any?, Any?> {

    /**
     * Stores the state in the second slot and the third value in the third, for branches that read
     * their state from second.
     */
    constructor(kind: Int, state: MutableState<*>, first: Any?, third: Any?) : this(kind, first, state, third)

    /**
     * Takes the kind last but keeps the slots in the order given.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(kind, first, second, third)

    /**
     * Fixes kind 1 and stores the episodes in first, the callback in second and the cover URL in
     * third, matching what branch 1 reads.
     */
    constructor(
        onPlayEpisode: Function6<*, *, *, *, *, *, *>,
        seasonCoverUrl: String,
        sortedEpisodes: List<*>
    ) : this(1, sortedEpisodes, onPlayEpisode, seasonCoverUrl)

    /**
     * Each branch casts unchecked, so a slot or argument of the wrong type fails with
     * ClassCastException only when invoked, not when built; kinds 10 and 12 return real values,
     * the rest return Unit or their last expression, and any kind above 17 takes the guide branch.
     */
    override fun invoke(value: Any?): Any? {
        return when(kind) {
            0 -> {
				val list = first as List<LiveStream>
				val selectedCategory = second as MutableState<LiveStream?>
				val focusedIndex = third as MutableIntState
				
				// An index past the list end leaves the selected category unchanged, but the focus
				// index is still updated.
				val index = value as Int
				val category = list.getOrNull(index)
				
				if (category != null) {
					selectedCategory.value = category
				}
				focusedIndex.intValue = index
				Unit
			}
            1 -> {
				val onPlayEpisode = second as (String, String, String, List<Episode>, Int, Boolean) -> Unit
				val sortedEpisodes = first as List<Episode>
				val seasonCoverUrl = third as String
				
				val episode = value as Episode
				
				// indexOf matches with equals and returns -1 if the episode is not in the list; a
				// missing extension is sent as mp4.
				onPlayEpisode(
					episode.id,
					episode.extension ?: "mp4",
					seasonCoverUrl,
					sortedEpisodes,
					sortedEpisodes.indexOf(episode),
					false,
				)
				Unit
			}
            2 -> {
				val pinnedRecents = first as CustomFolder
				val selectedPinnedRecent = second as MutableState<Pair<String, RecentItem>?>
				val playerStreamTitle = third as MutableState<String>
				
				val recent = value as RecentItem
				// Pairs the folder's id with the item so the selection records which pinned folder
				// it came from.
				selectedPinnedRecent.value = pinnedRecents.id to recent
				playerStreamTitle.value = recent.name
				Unit
			}
            3 -> {
				val orderedTypes = first as List<String>
				val onVodDoubleClick = second as () -> Unit
				val onContentFocus = third as HomeRowFocus
				
				val scope = value as LazyListScope
				
				// Passes the lazy list scope through so the row items are added to the caller's
				// list.
				homeRowItems(
					orderedTypes,
					onVodDoubleClick,
					onContentFocus,
					scope,
				)
			}
            4 -> {
				val playerFrame = second as State<Int?>
				val forceFrame = third as MutableState<PlayerFrame?>
				val onPlayerViewportChanged = first as (PlayerFrame?) -> Unit
				
				val coordinates = value as LayoutCoordinates
				
				fun syncLivePlayerFrame() {
					// A non-null playerFrame means a frame should be reported; otherwise any
					// reported frame is cleared once, only if one was set.
					if (playerFrame.value != null) {
						val layoutBounds = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true)
						val screenSizePx = coordinates.findRootCoordinates().size
						val screenWidthPx = screenSizePx.width
						val screenHeightPx = screenSizePx.height
						val isLayoutLaidOut =
							screenWidthPx > 0 && screenHeightPx > 0
						// Very small bounds are ignored, e.g. 50x30 px while still measuring, so
						// no near-empty frame is reported.
						val hasMeaningfulSize =
							layoutBounds.width >= 60f && layoutBounds.height >= 40f
						if (isLayoutLaidOut && hasMeaningfulSize) {
							// The frame is given as a fraction of the root size, e.g. 960x540
							// bounds on a 1920x1080 root give 0.5 by 0.5, plus the left and top in
							// pixels.
							val widthFraction = layoutBounds.width / screenWidthPx
							val heightFraction = layoutBounds.height / screenHeightPx
							if (widthFraction.isFinite() && heightFraction.isFinite() &&
								layoutBounds.left.isFinite() && layoutBounds.top.isFinite()
							) {
								val frame = PlayerFrame(
									widthFraction,
									heightFraction,
									layoutBounds.left,
									layoutBounds.top,
									12f
								)
								// Comparing with the last frame avoids calling back on every
								// layout pass when nothing moved.
								if (frame != forceFrame.value) {
									forceFrame.value = frame
									onPlayerViewportChanged(frame)
								}
							}
						}
					} else if (forceFrame.value != null) {
						forceFrame.value = null
						onPlayerViewportChanged(null)
					}
				}
				
				syncLivePlayerFrame()
			}
            5 -> {
				val livePlayerViewModel = first as LivePlayerViewModel
				val previousChannelSyncId = second as MutableState<String?>
				val logoSelectionUserDriven = third as MutableState<Boolean>
				
				val id = value as String
				
				// The view model is told only when the id differs, so repeated calls with the same
				// id do nothing; the first call, with the previous id still null, always selects.
				if (previousChannelSyncId.value != id) {
					livePlayerViewModel.refreshCategoryFromCache(id)
					logoSelectionUserDriven.value = true
				}
				previousChannelSyncId.value = id
				Unit
			}
            6 -> {
				val scope = first as CoroutineScope
				val showTouchControls = second as MutableState<Boolean>
				val touchControlsJob = third as MutableState<Job?>
				
				val offset = value as Offset
				
				showTouchControls(scope, showTouchControls, touchControlsJob)
				Unit
			}
            7 -> {
				val pinnedIds = first as SnapshotStateList<Int>
				val selectedGroupIds = second as State<Boolean>
				val onOpenChannelPlayer = third as (Int) -> Unit
				
				val stream = value as LiveStream
				
				// In selection mode a tap toggles the stream's pin and a stream with no id is
				// ignored; otherwise it opens the player, using 0 when the id is null.
				if (selectedGroupIds.value) {
					stream.streamId?.let { id ->
						if (pinnedIds.contains(id)) pinnedIds.remove(id) else pinnedIds.add(id)
					}
				} else {
					onOpenChannelPlayer(stream.streamId ?: 0)
				}
				Unit
			}
            8 -> {
				val state = second as LivePlayerViewModel
				val resize = state.resizeMode
				
				val aspectRatio = third as IntArray
				val similarState = first as BooleanArray
				
				fun syncResizeMode(view: PlayerView) {
					// The flag in slot zero, when true, stops the view from being given the
					// model's current player; otherwise the player is set only when it differs.
					if (!similarState[0] && view.player != state.player) {
						view.player = state.player
					}
					val targetMode = resize
					// requestLayout runs only when the mode really changes, so an unchanged mode
					// triggers no relayout.
					if (view.resizeMode != targetMode) {
						view.resizeMode = targetMode
						view.requestLayout()
					}
					applyAspectRatio(view, resize)
					val bg = if (PrefsHelper.isFreezeOnChannelChange(view.context)) {
						android.graphics.Color.TRANSPARENT
					} else {
						android.graphics.Color.BLACK
					}
					// Slot zero of the int array caches the last shutter colour set, so the view
					// is updated only when the preference flips between transparent and black.
					if (aspectRatio[0] != bg) {
						view.setShutterBackgroundColor(bg)
						aspectRatio[0] = bg
					}
					val vis = if (state.isPlayerHidden.value) android.view.View.INVISIBLE else android.view.View.VISIBLE
					if (view.visibility != vis) {
						view.visibility = vis
					}
				}
				
				syncResizeMode(value as PlayerView)
			}
            9 -> {
				val iptvVm = first as LivePlayerViewModel
				val categoryFocusIndex = third as MutableIntState
				val channelFocused = second as MutableState<Boolean>
				
				val index = value as Int
				
				// Focusing a category clears the channel focus flag so focus is tracked on one
				// list at a time.
				iptvVm.onCategoryFocused()
				categoryFocusIndex.intValue = index
				channelFocused.value = false
				Unit
			}
            10 -> {
				val app = first as MertStreamApp
				val userId = second as String
				val serverType = third as String
				
				val session = value as MediaServer.Session
				val uid = session.userId
				
				val item = MediaServer.fetchJson(
					app,
					userId,
					session,
					"Users/$uid/Items/$serverType?Fields=Overview,Genres,People,DateCreated,CommunityRating"
				)
				val episodesJson = MediaServer.fetchJson(
					app,
					userId,
					session,
					"Shows/$serverType/Episodes?UserId=$uid&Fields=Overview,Container&enableUserData=true",
				)
					.optJSONArray("Items") ?: JSONArray()
				// A sorted map keeps seasons in numeric order; mapKeys at the end copies them in
				// that order, so seasons 1, 2, 10 stay in that order even though their keys become
				// strings.
				val bySeason = sortedMapOf<Int, MutableList<Episode>>()
				for (j in 0 until episodesJson.length()) {
					val src = episodesJson.getJSONObject(j)
					val id = src.optString("Id")
					
					// An episode with no parent index, or a null one, is placed in season 1.
					val seasonNumber =
						if (src.has("ParentIndexNumber") && !src.isNull("ParentIndexNumber")) {
							src.optInt("ParentIndexNumber")
						} else {
							1
						}
					MediaServer.syncUserData(app, id, src)
					val info = EpisodeInfo(
						MediaServer.imageUrl(userId, id, src),
						src.optString("Overview").ifBlank { null },
						src.optString("PremiereDate").take(10).ifBlank { null },
						MediaServer.communityRating(src),
						MediaServer.formatRunTime(src.optLong("RunTimeTicks")),
					)
					bySeason.getOrPut(seasonNumber) { mutableListOf() }.add(
						Episode(
							id,
							if (src.has("IndexNumber") && !src.isNull("IndexNumber")) src.optInt("IndexNumber")
								.toString() else null,
							src.optString("Name"),
							src.optString("Container").substringBefore(',').trim().ifBlank { "mkv" },
							info,
							seasonNumber
						)
					)
				}
				ContentDetailResponse(MediaServer.toContentInfo(userId, item), bySeason.mapKeys { it.key.toString() })
			}
            11 -> {
				val radioHistory = first as Context
				val userId = second as String
				val logState = third as String
				
				val scope = value as DisposableEffectScope
				
				// Runs as a disposable effect: history is loaded when the effect starts and saved
				// when it leaves composition, so changes made meanwhile are written back.
				RadioPlayer.history = RadioHistory.historyKey(radioHistory, userId, logState)
				scope.onDispose {
					RadioHistory.save(radioHistory)
				}
			}
            12 -> {
				val baseUrl = first as String
				val username = second as String
				val caller = third as String
				
				val stream = value as LiveStream
				
				// A stream with its own URL skips the built path entirely.
				if (!stream.customUrl.isNullOrEmpty()) return stream.customUrl
				
				buildString {
					// Removing a trailing slash from the base keeps the path to one slash, e.g.
					// stream 42 ends in /live/<username>/<caller>/42.<format>.
					append(baseUrl.removeSuffix("/"))
					append("/live/$username/$caller/${stream.streamId}.${PrefsHelper.getLiveStreamExtension()}")
				}
			}
            13 -> {
				val ySpeeds = first as FloatArray
				val xSpeeds = second as FloatArray
				val linePhase = third as MutableLongState
				
				val scope = value as DrawScope
				
				// Reading the state makes the canvas redraw on every tick
				linePhase.longValue
				val lineCount = 20
				// For a 1000x560 canvas: spacing 12, each bar (1000 - 19*12)/20 = 38.6 wide, step
				// 20 and blocks 16 high.
				val lineSpacing = scope.size.width * 0.012f
				val lineWidth = (scope.size.width - (lineCount - 1) * lineSpacing) / lineCount
				val minLineHeight = scope.size.height / 28f
				
				val scrollForwardGradient = Brush.verticalGradient(
					colors = listOf(Color(0xFFFF3B30), Color(0xFFFFE100), Color(0xFF39FF14)),
					startY = 0f,
					endY = scope.size.height
				)
				
				for (i in 0 until lineCount) {
					val leftPx = (lineWidth + lineSpacing) * i
					val targetHeight = scope.size.height * ySpeeds[i]
					val legoSquareH = minLineHeight * 0.8f
					var currentY = scope.size.height
					// Blocks stack up from the bottom until the next would pass the target height;
					// with ySpeeds 0.5 on 560 px the target is 280, so blocks start at 560, 540
					// down to 300, fourteen in all.
					while (currentY - legoSquareH >= scope.size.height - targetHeight) {
						scope.drawRect(
							brush = scrollForwardGradient,
							topLeft = Offset(leftPx, currentY - legoSquareH),
							size = Size(lineWidth, legoSquareH)
						)
						currentY -= minLineHeight
					}
					val line = scope.size.height - scope.size.height * xSpeeds[i]
					// The white marker is drawn at the height given by xSpeeds only above 0.02, so
					// a near-zero value shows no marker.
					if (xSpeeds[i] > 0.02f) {
						scope.drawRect(
							color = Color.White.copy(alpha = 0.9f),
							topLeft = Offset(leftPx, line - minLineHeight * 0.5f),
							size = Size(lineWidth, minLineHeight * 0.5f)
						)
					}
				}
				Unit
			}
            14 -> {
				val items = first as List<String>
				val focusedPresetIndex = second as MutableIntState
				val directionalInfoContentIndex = third as MutableIntState
				
				val listState = value as LazyListScope
				
				// Item keys come from PresetRowKey built on the info content index, and each row
				// gets the shared focused preset index.
				listState.itemsIndexed(
					items = items,
					key = PresetRowKey(directionalInfoContentIndex) as (Int, Any?) -> Any
				) { i, item ->
					PresetRowContent(
						index = i,
						indexedValue = item,
						focusedPresetIndex = focusedPresetIndex
					)
				}
				Unit
			}
            15 -> {
				val onSearch = third as (String) -> Unit
				val query = second as State<String>
				val keyboardController = first as SoftwareKeyboardController?
				
				val actionScope = value as KeyboardActionScope
				
				// The keyboard is hidden before the search runs; a null controller just skips the
				// hide.
				keyboardController?.hide()
				onSearch(query.value)
				Unit
			}
            16 -> {
				val context = first as Context
				val showContentInfoPanel = second as MutableState<Boolean?>
				val contentGridColumns = third as MutableIntState
				
				val newVal = value as Boolean
				
				showContentInfoPanel.value = newVal
				// The choice is written to shared preferences with apply, so it is saved in the
				// background and survives a restart.
				context.getSharedPreferences("nova_stream_prefs", Context.MODE_PRIVATE)
					.edit()
					.putBoolean("show_content_info_panel", newVal)
					.apply()
				// Turning the panel on also sets six columns and saves that value; turning it off
				// leaves the column count as it was.
				if (newVal) {
					contentGridColumns.intValue = 6
					context.getSharedPreferences("nova_stream_prefs", Context.MODE_PRIVATE)
						.edit()
						.putInt(
							"content_grid_columns",
							6
						)
						.apply()
				}
				Unit
			}
            17 -> {
				val categories = first as List<String>
				val gridCategory = second as String
				val onCategorySelected = third as (String) -> Unit
				
				val scope = value as LazyListScope
				
				scope.items(
					items = categories,
					key = ItemKeyLambda(27) as (Any?) -> Any
				) { category ->
					CategoryChip(
						category = category,
						selected = category == gridCategory,
						onCategorySelected = onCategorySelected
					)
				}
				Unit
			}
            else -> {
				val guideUi = first as GuideUi
				val focusedGridDate = second as Map<String, Int>
				val onGuideCellSelected = third as (HubEvent) -> Unit
				
				val listState = value as LazyListScope
				
				// Every guide event becomes one row, keyed through ItemKeyLambda, and each row gets
				// the focused grid dates map and the selection callback.
				val events = guideUi.live
				
				listState.items(
					items = events,
					key = ItemKeyLambda(29) as (Any?) -> Any
				) { event ->
					ListRow(
						epoch = event,
						focusedGridDateFlat = focusedGridDate,
						onListChannelSelected = onGuideCellSelected,
					)
				}
				Unit
			}
        }
    }
}
