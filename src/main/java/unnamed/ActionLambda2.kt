/*
 * Packs up to four captured values and a case number into one single-argument function, so many
 * Compose and view callbacks can share one class. invoke casts the captures back to the types its
 * case expects and runs that body on the argument. The secondary constructors only reorder their
 * parameters into the four slots, and some also fix the case number, so the slot each value lands
 * in must match the casts in the chosen branch. The cases fill lazy lists or grids, update
 * RecyclerView adapters, or handle choices such as search, channel selection and backup toggles.
 * Others register player listeners and lifecycle observers inside a disposable effect and return
 * the object that effect keeps.
 */
package unnamed

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PlayerFrame
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.applyAspectRatio
import com.ralrizo.mertstreamtv.api.PlexServer
import com.ralrizo.mertstreamtv.home.HomeRowFocus
import com.ralrizo.mertstreamtv.home.buildAccountStatusRow
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.AudioEffectManager
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.AccountRepository
import com.ralrizo.mertstreamtv.radio.scrollToStationIndex
import com.ralrizo.mertstreamtv.sync.AutoBackupManager
import com.ralrizo.mertstreamtv.sync.AutoBackupReceiver
import com.ralrizo.mertstreamtv.ui.theme.AccountManagementItems3
import com.ralrizo.mertstreamtv.ui.theme.AccountManagementItems4
import com.ralrizo.mertstreamtv.ui.theme.ContentDetailItems1
import com.ralrizo.mertstreamtv.ui.theme.ContentDetailItems2
import com.ralrizo.mertstreamtv.ui.theme.ContentDetailItems3
import com.ralrizo.mertstreamtv.ui.theme.ContentGridController
import com.ralrizo.mertstreamtv.ui.theme.KidsItems4
import com.ralrizo.mertstreamtv.ui.theme.KidsItems5
import com.ralrizo.mertstreamtv.ui.theme.LiveChannelRecyclerAdapter
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerLifecycleOnDispose
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerListener
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerOnDispose1
import com.ralrizo.mertstreamtv.ui.theme.MultiScreenChannelSource
import com.ralrizo.mertstreamtv.ui.theme.MultiScreenSelection
import com.ralrizo.mertstreamtv.ui.theme.ProfileItems2
import com.ralrizo.mertstreamtv.ui.theme.ProfileItems3
import com.ralrizo.mertstreamtv.ui.theme.ProfileItems4
import com.ralrizo.mertstreamtv.ui.theme.SearchListAdapter
import com.ralrizo.mertstreamtv.ui.theme.SharedPlayerPanelHolder
import com.ralrizo.mertstreamtv.ui.theme.UserAgentPresets
import com.ralrizo.mertstreamtv.ui.theme.VideoAudioListener
import com.ralrizo.mertstreamtv.ui.theme.VideoDisposable1
import com.ralrizo.mertstreamtv.ui.theme.VideoDisposable2
import com.ralrizo.mertstreamtv.ui.theme.VideoFrameRateListener
import com.ralrizo.mertstreamtv.ui.theme.isPremiumUnlocked
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function5
import kotlin.math.roundToInt
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared single-argument callback; [caseId] selects which body runs on the captured values.
 */
class ActionLambda2(
    val capturedA: Any?,
    val capturedB: Any?,
    val capturedC: Any?,
    val capturedD: Any?,
    val caseId: Int
) : Function1<Any?, Any?> {

    /**
     * Swaps arguments into the slots: o goes to capturedA and context to capturedB. The two states
     * are crossed, so state1 becomes capturedC and state becomes capturedD. The caller picks the
     * case through i.
     */
    constructor(context: Context, o: Any?, state: MutableState<*>, state1: MutableState<*>, i: Int) :
        this(o, context, state1, state, i)

    /**
     * Always case 10: the view model goes to capturedA, the shared view to capturedB, the optional
     * frame to capturedC and the holder state to capturedD, matching the casts in that branch.
     */
    constructor(k: MutableState<*>, l: LivePlayerViewModel, m: View, n: PlayerFrame?) :
        this(l, m, n, k, 10)

    /**
     * Keeps the owner in capturedA but swaps the next two, so context lands in capturedB and o in
     * capturedC; o1 becomes capturedD and i picks the case.
     */
    constructor(owner: LifecycleOwner, o: Any?, context: Context, o1: Any?, i: Int) :
        this(owner, context, o, o1, i)

    /**
     * Always case 11: the repository goes to capturedA, the selection callback to capturedB, the
     * default account to capturedC and the source state to capturedD.
     */
    constructor(n: Account, l: AccountRepository, m: Function1<*, *>, k: MutableState<*>) :
        this(l, m, n, k, 11)

    /**
     * Always case 7: the stream id string goes to capturedA, context to capturedB, the view model
     * to capturedC and the label state to capturedD.
     */
    constructor(n: LivePlayerViewModel, m: Context, k: MutableState<*>, l: String) :
        this(l, m, n, k, 7)

    /**
     * Uses the same crossing of the two states as the Context overload, with o and o1 left in
     * order: for (x, y, s, t, i) the slots become x, y, t, s.
     */
    constructor(o: Any?, o1: Any?, state: MutableState<*>, state1: MutableState<*>, i: Int) :
        this(o, o1, state1, state, i)

    /**
     * Always case 12: the item id goes to capturedA, context to capturedB, the scope to capturedC
     * and the server URL string to capturedD.
     */
    constructor(l: String, n: CoroutineScope, k: String, m: Context) :
        this(l, m, n, k, 12)

    /**
     * Puts the string first and the list second, so for (list, s, o, f, i) the slots are s, list,
     * o, f.
     */
    constructor(list: List<*>, s: String, o: Any?, function: Function1<*, *>, i: Int) :
        this(s, list, o, function, i)

    /**
     * Every branch casts p1 and the captures without checks. A caller that pairs a case with the
     * wrong argument or slot order therefore fails with ClassCastException when the function is
     * invoked, not when it is constructed.
     */
    override fun invoke(p1: Any?): Any? {
        // Branches that fill lists or change state return Unit. Branches 7, 9 and 16 and the
        // default branch return the object that the enclosing disposable effect keeps, and branch
        // 12 returns a URL string.
        return when (caseId) {
            // Emits one lazy-list row per user agent preset. The key argument is null, so rows are
            // identified by position; each row's content is built from the presets together with
            // the captured string, context, account and state.
            0 -> {
                val str = capturedA as String
                val context = capturedB as Context
                val account = capturedC as Account
                val mutState = capturedD as MutableState<*>
                val scope = p1 as LazyListScope
                val presets = UserAgentPresets.presets
                scope.items(
                    presets.size,
                    null,
                    AccountManagementItems3(presets),
                    ComposableLambdaImpl(-632812321, true, AccountManagementItems4(presets, str, context, account, mutState))
                )
                Unit
            }
            // Emits one row per category, with a key factory built from DispatchFunction2 case 9
            // over the list, so rows keep their identity when categories shift. Each row also gets
            // the click callback, the shared focus requester and the focused-index state.
            1 -> {
                val categories = capturedA as List<*>
                val onCategoryClick = capturedB as Function5<*, *, *, *, *, *>
                val focusRequester = capturedC as FocusRequester
                val focusedCategoryIndex = capturedD as MutableState<*>
                val scope = p1 as LazyListScope
                scope.items(
                    categories.size,
                    ContentDetailItems1(DispatchFunction2(9), categories),
                    ContentDetailItems2(categories),
                    ComposableLambdaImpl(-1091073711, true, ContentDetailItems3(categories, onCategoryClick, focusRequester, categories, focusedCategoryIndex))
                )
                Unit
            }
            2 -> {
                // Runs as a view update. It points the adapter at the current grid controller and
                // a fresh label provider on every pass. The data is replaced and fully redrawn
                // only when the list object differs by identity, so an equal but newly built list
                // still triggers notifyDataSetChanged.
                val adapter = capturedA as SearchListAdapter
                val contentGrid = capturedB as ContentGridController
                val newList = capturedC as List<*>
                val label = capturedD as (LiveStream?, String?, String?, Triple<String, String, String>?) -> Unit
                p1 as RecyclerView
                adapter.contentGrid = contentGrid
                adapter.stringProvider = SearchItemCallback(label, 0)
                if (newList !== adapter.query) {
                    adapter.query = newList
                    adapter.notifyDataSetChanged()
                }
                Unit
            }
            3 -> {
                // Delegates to buildAccountStatusRow, passing capturedB as the list and capturedA
                // as the string, in that order.
                buildAccountStatusRow(
                    capturedB as List<*>,
                    capturedA as String,
                    capturedC as HomeRowFocus,
                    capturedD as Function1<*, *>,
                    p1 as LazyListScope
                )
            }
            // Grid counterpart of case 0. It calls scope.b with the item count, null, KidsItems4
            // over the list, and composable content built from the context, the count state, the
            // list and the click callback.
            4 -> {
                val list = capturedA as List<*>
                val context = capturedB as Context
                val onItemClick = capturedC as Function1<*, *>
                val totalCategoryCount = capturedD as MutableState<*>
                val scope = p1 as LazyGridScope
                scope.b(
                    list.size,
                    null,
                    KidsItems4(list),
                    ComposableLambdaImpl(699646206, true, KidsItems5(context, totalCategoryCount, list, onItemClick))
                )
                Unit
            }
            5 -> {
                // Writing into the snapshot map stores the focused adapter position under the
                // current channel id; for position 3 under id "x", the map gets x mapped to 3. The
                // position is then also published to the state, so readers of either one
                // recompose.
                val focusedPosition = capturedA as SnapshotStateMap<String?, Int>
                val itemIds = capturedB as List<*>
                val channelId = capturedD as MutableState<*>
                val onPositionChanged = capturedC as MutableState<Any?>
                val position = p1 as Int
                focusedPosition.put(channelId.value as String?, position)
                onPositionChanged.value = position
                // getOrNull keeps an out-of-range position from throwing; the log then shows a
                // null id.
                val ch = itemIds.getOrNull(position) as LiveStream?
                Log.d("ChannelFocusDiag", "onChildFocusChanged: pos=$position channelId=${ch?.streamId}")
                Unit
            }
            6 -> {
                val context = capturedB as Context
                // Submits the sorted list through submitList together with a
                // ChannelListSubmitCallback. That callback receives the previous and new lists,
                // the RecyclerView and both selection states.
                val sorted = capturedA as List<LiveStream>
                val currentSelectedId = capturedD as MutableState<*>
                val onChannelSelected = capturedC as MutableState<*>
                val rv = p1 as RecyclerView
                val adapter = rv.adapter as LiveChannelRecyclerAdapter
                // The EPG preference is reread on every update, so a settings change shows at the
                // next update of this view.
                adapter.showProgress = PrefsHelper.isEpgShownInChannelList(context)
                // Read before submitList so the callback gets the list that was on screen before
                // this submission.
                val previousList = adapter.currentList
                adapter.submitList(sorted, ChannelListSubmitCallback(previousList, sorted, rv, currentSelectedId, onChannelSelected))

                // Redraw only the rows whose selection state changed.
                val newId = currentSelectedId.value as Int?
                val oldId = adapter.lastFocusedId
                // Only rows whose id matches the old or new selection are rebound. If the
                // selection moves from id 5 to id 9, only the rows with streamId 5 or 9 get
                // notifyItemChanged; when the ids are equal, nothing is redrawn.
                if (oldId != newId) {
                    // Stored before the loop so the next update compares against the new id.
                    adapter.lastFocusedId = newId
                    adapter.currentList.forEachIndexed { index, channel ->
                        if (channel.streamId == oldId || channel.streamId == newId) adapter.notifyItemChanged(index)
                    }
                }
                Unit
            }
            7 -> {
                // Effect body: it attaches a LivePlayerListener to the view model's player through
                // u0. It returns LivePlayerOnDispose1 holding the stream id, the view model and
                // that same listener instance, which the effect keeps for when it leaves.
                val viewModel = capturedC as LivePlayerViewModel
                val context = capturedB as Context
                val labelRef = capturedD as MutableState<*>
                val liveStreamId = capturedA as String
                p1 as DisposableEffectScope
                val listener = LivePlayerListener(context, labelRef)
                viewModel.player.u0(listener)
                // Apply audio effects
                val audioSessionId = viewModel.player.audioSessionId
                // An audio session id of 0 is Android's unset value, so boost, dialog and night
                // settings are applied only once a real session exists.
                if (audioSessionId != 0) {
                    AudioEffectManager.applyAudioEffects(
                        audioSessionId,
                        PrefsHelper.getAudioBoost(context),
                        PrefsHelper.isDialogBoost(context),
                        PrefsHelper.isNightMode(context)
                    )
                }
                LivePlayerOnDispose1(liveStreamId, viewModel, listener)
            }
            8 -> {
                // If onQueryChanged returns true, the text is written back into the query state
                // and the keyboard flag is raised; otherwise the text goes to onSearch. Exactly
                // one path runs per call.
                val onQueryChanged = capturedA as Function1<String, Boolean>
                val onSearch = capturedB as Function1<String, Any?>
                val query = capturedD as MutableState<String>
                val keyboardVisible = capturedC as MutableState<Boolean>
                val catId = p1 as String
                val shouldClear = onQueryChanged.invoke(catId)
                if (shouldClear) {
                    query.value = catId
                    keyboardVisible.value = true
                } else {
                    onSearch.invoke(catId)
                }
                Unit
            }
            9 -> {
                // Adds a LifecycleEffectObserver built with case 2 to the owner's lifecycle. It
                // returns LivePlayerLifecycleOnDispose holding the owner and the same observer
                // instance, so the pair that was added stays together.
                val lifecycleOwner = capturedA as LifecycleOwner
                val viewModel = capturedC as LivePlayerViewModel
                val context = capturedB as Context
                val currentStreamIdRef = capturedD as MutableState<*>
                p1 as DisposableEffectScope
                val observer = LifecycleEffectObserver(viewModel, context, currentStreamIdRef, 2)
                lifecycleOwner.lifecycle.addObserver(observer)
                LivePlayerLifecycleOnDispose(lifecycleOwner, observer)
            }
            10 -> {
                // Runs on each update of the host FrameLayout. All work goes through the holder
                // read from state, so with no holder set yet, the call does nothing.
                val holderState = capturedD as MutableState<*>
                val viewModel = capturedA as LivePlayerViewModel
                val sharedPlayerView = capturedB as View
                val frame = capturedC as PlayerFrame?
                p1 as FrameLayout

                val holder = holderState.value as SharedPlayerPanelHolder?
                if (holder != null) {
                    val previewContainer = holder.primaryFrame
                    val playerView = holder.playerView
                    val currentPlayer = playerView.player
                    val aspectRatio = viewModel.aspectRatio

                    // The identity check rebinds only when the view shows a different player
                    // object. Rebinding clears firstFrameRendered and nudgeAttempts, then calls
                    // restartForAudioFix, so those counters start fresh for the new binding.
                    if (currentPlayer !== viewModel.player) {
                        playerView.player = viewModel.player
                        viewModel.firstFrameRendered = false
                        viewModel.nudgeAttempts = 0
                        viewModel.restartForAudioFix()
                    }

                    // The aspect ratio state's int serves both as the view's resize mode and as
                    // the argument to applyAspectRatio. The resize mode is written only when it
                    // differs from the current one.
                    val resizeMode = aspectRatio.intValue
                    if (playerView.resizeMode != resizeMode) {
                        playerView.resizeMode = resizeMode
                    }

                    playerView.applyAspectRatio(aspectRatio.intValue)

                    // The shutter is transparent when the freeze-on-channel-change preference is
                    // on and black otherwise. The holder caches the last applied color, so
                    // setShutterBackgroundColor runs only when the color changes.
                    val bgColor = if (PrefsHelper.isFreezeOnChannelChange(sharedPlayerView.context)) {
                        Color.TRANSPARENT
                    } else {
                        Color.BLACK
                    }

                    if (holder.backgroundColor != bgColor) {
                        playerView.setShutterBackgroundColor(bgColor)
                        holder.backgroundColor = bgColor
                    }

                    // The preview container is shown only when a frame is given and the host view
                    // has a nonzero laid-out size; otherwise it is set to GONE.
                    if (frame != null && sharedPlayerView.width > 0 && sharedPlayerView.height > 0) {
                        val width = sharedPlayerView.width
                        val height = sharedPlayerView.height
                        val secondaryFrame = holder.secondaryFrame
                        if (width > 0 && height > 0) {
                            // The frame gives size as fractions of the host view and position in pixels.
                            val frameWidth = (frame.widthFraction * width).roundToInt().coerceAtLeast(1)
                            val frameHeight = (frame.heightFraction * height).roundToInt().coerceAtLeast(1)
                            val left = frame.left.roundToInt()
                            val top = frame.top.roundToInt()
                            // New layout params are built only when the size or offset changed, so
                            // repeated updates with the same frame leave the view alone. Params
                            // that are not FrameLayout params cast to null and count as changed.
                            val params = secondaryFrame.layoutParams as? FrameLayout.LayoutParams
                            if (params == null || params.width != frameWidth || params.height != frameHeight ||
                                params.leftMargin != left || params.topMargin != top
                            ) {
                                val newParams = FrameLayout.LayoutParams(frameWidth, frameHeight)
                                // TOP or START gravity makes the margins act as offsets from the
                                // top-left corner of the host.
                                newParams.gravity = Gravity.TOP or Gravity.START
                                newParams.leftMargin = left
                                newParams.topMargin = top
                                secondaryFrame.layoutParams = newParams
                            }
                        }
                        previewContainer.visibility = View.VISIBLE
                    } else {
                        previewContainer.visibility = View.GONE
                    }

                    // While streams load, the player view is made INVISIBLE, which keeps its size.
                    // It becomes visible again only when the preview container is visible.
                    if (viewModel.isLoadingStreams.value) {
                        if (playerView.visibility != View.INVISIBLE) playerView.visibility = View.INVISIBLE
                    } else if (previewContainer.visibility == View.VISIBLE && playerView.visibility != View.VISIBLE) {
                        playerView.visibility = View.VISIBLE
                    }
                }
                Unit
            }
            11 -> {
                // Chooses the account to pair with the picked stream. An account source replaces
                // the default account and favorites keep it. A folder source looks up an account
                // by the stream's category id and keeps the default when none is found.
                var currentAccount = capturedC as Account
                val accountRepository = capturedA as AccountRepository
                val source = capturedB as Function1<MultiScreenSelection, Any?>
                val slots = capturedD as MutableState<*>

                val stream = p1 as LiveStream
                when (val cs = slots.value as MultiScreenChannelSource) {
                    is MultiScreenChannelSource.FromAccount -> currentAccount = cs.account
                    MultiScreenChannelSource.Favorites -> {}
                    is MultiScreenChannelSource.Folder -> {
                        val folderAccount = accountRepository.findByKey(stream.categoryId ?: "")
                        if (folderAccount != null) {
                            currentAccount = folderAccount
                        }
                    }
                }
                // The callback always gets exactly one MultiScreenSelection per picked stream,
                // whatever the source.
                source.invoke(MultiScreenSelection(stream, currentAccount))
                Unit
            }
            12 -> {
                // Builds a playable URL for a media item from the server URL, a part path and the
                // token passed as p1.
                val itemId = capturedA as String
                val serverUrl = capturedD as String
                val context = capturedB as Context
                val token = p1 as String
                // The cached part path is used when present. On a miss, the item's metadata is
                // fetched, the first Metadata entry is handed to cachePartKey, and the cache is
                // read again.
                val part = PlexServer.partKeys[itemId]
                val actualPart = if (part != null) part else {
                    val metadata = PlexServer.fetchJson(context, serverUrl, token, "library/metadata/$itemId").optJSONObject("MediaContainer")
                        ?.optJSONArray("Metadata")?.optJSONObject(0)
                    PlexServer.cachePartKey(itemId, metadata)
                    // If the cache still has no entry after fetching, invoke returns an empty
                    // string instead of a URL.
                    PlexServer.partKeys[itemId] ?: return ""
                }
                "${serverUrl}${actualPart}${if (actualPart.contains('?')) '&' else '?'}X-Plex-Token=${token}"
            }
            13 -> {
                // Same shape as case 1 for profiles, with a key factory from MixedCaseFunction
                // case 12. Each row gets the action string, the focus requester and the callback.
                val profiles = capturedB as List<*>
                val action = capturedA as String
                val focusRequester = capturedC as FocusRequester
                val type = capturedD as Function1<*, *>
                val scope = p1 as LazyListScope
                scope.items(
                    profiles.size,
                    ProfileItems2(MixedCaseFunction(12), profiles),
                    ProfileItems3(profiles),
                    ComposableLambdaImpl(-632812321, true, ProfileItems4(profiles, action, focusRequester, type))
                )
                Unit
            }
            14 -> {
                // Forwards the requested index, which may be null, to scrollToStationIndex along
                // with both lists, the coroutine scope and the list state.
                scrollToStationIndex(
                    capturedA as List<*>,
                    capturedB as CoroutineScope,
                    capturedC as LazyListState,
                    capturedD as List<*>,
                    p1 as Int?
                )
                Unit
            }
            15 -> {
                // Turning backup on requires premium. If it is not unlocked, only the premium
                // dialog flag is raised and the method returns, so the switch state, the stored
                // preference and any alarm stay unchanged. Turning backup off is never blocked.
                val bl = p1 as Boolean
                val context = capturedB as Context
                val booleanValue = bl
                val showSheet = capturedA as State<*>
                val premiumRepository = capturedC as MutableState<Boolean>
                val showPremiumDialog = capturedD as MutableState<Boolean>
                if (booleanValue && !isPremiumUnlocked(showSheet)) {
                    showPremiumDialog.value = true
                    return Unit
                }
                // The order is state first, then the persisted flag, then scheduling or
                // cancelling, so the UI and storage agree before alarms change. apply() saves
                // asynchronously.
                premiumRepository.value = bl
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs").putBoolean("auto_backup_enabled", booleanValue).apply()
                if (booleanValue) {
                    AutoBackupManager.scheduleBackup(context)
                } else {
                    // AlarmManager matches pending intents by request code and intent, not extras,
                    // so only an alarm set with this code and receiver is removed.
                    // pendingIntent.cancel then also invalidates the intent itself.
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    if (alarmManager != null) {
                        val pendingIntent = PendingIntent.getBroadcast(
                            context, 778899,
                            Intent(context, AutoBackupReceiver::class.java),
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        alarmManager.cancel(pendingIntent)
                        pendingIntent.cancel()
                    }
                }
                Unit
            }
            16 -> {
                // Registers a PlayerLifecycleObserver that shares the AtomicBoolean with the
                // player, and attaches a VideoAudioListener through u0. It applies audio effects
                // under the same nonzero session rule as case 7.
                val lifecycleOwner = capturedA as LifecycleOwner
                val player = capturedC as ExoPlayer
                val context = capturedB as Context
                val isPlayingRef = capturedD as AtomicBoolean
                p1 as DisposableEffectScope

                val observer = PlayerLifecycleObserver(isPlayingRef, player)
                lifecycleOwner.lifecycle.addObserver(observer)
                val listener = VideoAudioListener(context)
                player.u0(listener)

                val audioSessionId = player.audioSessionId
                if (audioSessionId != 0) {
                    AudioEffectManager.applyAudioEffects(
                        audioSessionId,
                        PrefsHelper.getAudioBoost(context),
                        PrefsHelper.isDialogBoost(context),
                        PrefsHelper.isNightMode(context)
                    )
                }
                // The returned object holds the owner, observer, player, listener and flag, the
                // same instances that were registered above.
                VideoDisposable1(lifecycleOwner, observer, player, listener, isPlayingRef)
            }
            else -> {
                // Any case number not listed above lands here. It attaches a
                // VideoFrameRateListener through u0 and returns VideoDisposable2 holding the
                // player, that listener, the activity and the frame-rate state.
                val player = capturedA as ExoPlayer
                val context = capturedB as Context
                val activity = capturedC as Activity
                val frameRateState = capturedD as MutableState<*>
                p1 as DisposableEffectScope
                val listener = VideoFrameRateListener(context, player, activity, frameRateState)
                player.u0(listener)
                VideoDisposable2(player, listener, activity, frameRateState)
            }
        }
    }
}
