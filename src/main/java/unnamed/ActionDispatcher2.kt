/*
 * Packs many small UI callbacks into one function object: each constructor stores up to three
 * untyped values plus a mode, and invoke casts them back according to that mode before acting. The
 * casts only succeed if the constructor was given the types the chosen branch expects, so a caller
 * must pair each mode with matching arguments. Branches touch Compose state, shared preferences,
 * billing, navigation and playback, and any mode outside 0 to 14 falls through to the final player
 * branch.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import androidx.compose.runtime.LongState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.MainActivity
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowController
import com.ralrizo.mertstreamtv.ui.theme.MultiScreenChannelSource
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipController

// Shared no-argument action callback; [mode] selects which action runs.
class ActionDispatcher2 : () -> Unit {
    /**
     * Selects the branch of invoke; the second and fourth constructors fix it at 5 and 6, and the
     * other two take it from the caller.
     */
    val mode: Int
    val receiver: Any?
    val holder: Any?
    val payload: Any?

    constructor(mode: Int, state: MutableState<*>, receiver: Any?, payload: Any?) {
        this.mode = mode
        this.receiver = receiver
        this.holder = state
        this.payload = payload
    }

    /**
     * Fixed to mode 5: the list goes in payload, the context in receiver and the flag state in
     * holder, matching the casts of that branch.
     */
    constructor(list: SnapshotStateList<*>, context: Context, state: MutableState<*>) {
        this.mode = 5
        this.payload = list
        this.receiver = context
        this.holder = state
    }

    /**
     * Generic form; unlike the first constructor, holder may be any value, which lets branches
     * such as 8, 13 or 14 receive a callback, a product id or a billing manager there.
     */
    constructor(receiver: Any?, payload: Any?, holder: Any?, mode: Int) {
        this.mode = mode
        this.receiver = receiver
        this.payload = payload
        this.holder = holder
    }

    /**
     * Fixed to mode 6: options go in payload, the view model in holder and the context in
     * receiver.
     */
    constructor(options: List<*>, model: LivePlayerViewModel, context: Context) {
        this.mode = 6
        this.payload = options
        this.holder = model
        this.receiver = context
    }

    override fun invoke() {
        when (this.mode) {
            0 -> {
                val context = receiver as Context
                val premiumState = payload as State<*>
                val dialogState = holder as MutableState<Boolean>
                // Without an active premium state the dialog is opened instead of turning
                // premium-only mode on.
                if (!(premiumState.value as Boolean)) {
                    dialogState.value = true
                } else {
                    PremiumOnlyMode.setPremiumOnlyMode(context, true)
                }
            }
            1 -> {
                val context = receiver as Context
                val type = payload as String
                val state = holder as MutableState<Boolean>
                state.value = !state.value
                val enabled = state.value
                // The key is suffixed with the type, so each type keeps its own flag; for type
                // "live" the key is force_phone_tv_layout_live. The value is read back after the
                // toggle, so the stored flag matches the state.
                val key = "force_phone_tv_layout_$type"
                context.getSharedPreferences("example_stream_prefs", 0).edit().putBoolean(key, enabled).apply()
            }
            2 -> {
                val episodes = receiver as List<*>
                val chipCtrl = payload as SeasonChipController
                val controller = holder as EpisodeRowController
                // An empty episode list leaves both the generation counter and the scroll position
                // untouched.
                if (episodes.isNotEmpty()) {
                    chipCtrl.scrollGeneration++
                    controller.scrollToPosition(0)
                }
            }
            3 -> {
                val onPlay = receiver as (LiveStream, Any?, Any?) -> Any?
                val channel = payload as LiveStream
                val expanded = holder as MutableState<Any?>
                // The expanded state is cleared before onPlay runs, so the callback already sees
                // it closed; the two extra arguments are always null.
                expanded.value = null
                onPlay.invoke(channel, null, null)
            }
            4 -> {
                val fn = receiver as (LiveStream) -> Any?
                val ch = payload as LiveStream
                val expanded = holder as MutableState<Boolean>
                // The order is the reverse of mode 3: the callback runs first and the expanded
                // flag is cleared afterwards.
                fn.invoke(ch)
                expanded.value = false
            }
            5 -> {
                val list = payload as SnapshotStateList<*>
                val context = receiver as Context
                (holder as MutableState<Boolean>).value = false
                // The flag is set false before the list is cleared, then a toast with a fixed
                // string resource is shown through the same context.
                list.clear()
                AppToast.showToast(context, AppStrings.getString(context, 2131886355), 0)
            }
            6 -> {
                val options = payload as List<*>
                val modeState = holder as LivePlayerViewModel
                val context = receiver as Context
                // Cycles to the option after the current one, wrapping around.
                val idx = options.indexOfFirst { ((it as Pair<*, *>).second as Number).toInt() == modeState.resizeMode }
                // Options are pairs whose second element is the numeric value. With values 0, 3, 4
                // and a current value of 3, idx is 1 and the next value is 4; at 4, idx is 2 and
                // (2 + 1) % 3 wraps to 0. A current value that is not in the list gives idx -1, so
                // the first option is chosen. The new value is written to the state and then
                // persisted.
                val nextIdx = (idx + 1) % options.size
                val v = ((options[nextIdx] as Pair<*, *>).second as Number).toInt()
                modeState.resizeMode = v
                PrefsHelper.setResizeMode(context, v)
            }
            7 -> {
                val navStack = receiver as SnapshotStateList<String>
                val activity = payload as MainActivity
                val screenState = holder as MutableState<String>
                // The "selection" entry is pushed onto the back stack before the screen switches
                // to settings, and restoreNormalWindow runs last, after both changes.
                navStack.add("selection")
                screenState.value = "settings"
                MainActivity.restoreNormalWindow(activity)
            }
            8 -> {
                val playerModel = receiver as LivePlayerViewModel
                val model = payload as DashboardViewModel
                val cb = holder as () -> Any?
                playerModel.resetCategoryState()
                model.resetState()
                cb.invoke()
            }
            9 -> {
                val sources = receiver as List<*>
                val selected = holder as MutableState<*>
                val requesters = payload as List<*>
                // A selection not found in the sources yields -1, which is clamped to 0, so focus
                // goes to the first requester.
                var idx = sources.indexOf(selected.value as MultiScreenChannelSource)
                if (idx < 0) idx = 0
                // Focus failures are ignored.
                runCatching {
                    // getOrNull returns null when there are fewer requesters than the index needs,
                    // and then no focus request is made.
                    val target = requesters.getOrNull(idx) as FocusRequester?
                    if (target != null) {
                        target.requestFocus()
                    }
                }
            }
            10 -> {
                val onConfirm = receiver as (String) -> Any?
                val promptText = holder as MutableState<String>
                val showPrompt = payload as MutableState<Boolean>
                // Whitespace-only input does nothing and keeps the prompt open. Otherwise the
                // trimmed text is passed on, for example "abc" from "  abc ", and then the text is
                // reset and the prompt hidden.
                if (promptText.value.trim().isNotEmpty()) {
                    onConfirm.invoke(promptText.value.trim())
                    promptText.value = ""
                    showPrompt.value = false
                }
            }
            11 -> {
                val onDismissed = receiver as () -> Any?
                val prefs = payload as SharedPreferences
                val show = holder as MutableState<Boolean>
                // The dismissal is persisted with apply before the banner state is hidden and the
                // callback runs.
                prefs.edit().putBoolean("profiles_promo_dismissed", true).apply()
                show.value = false
                onDismissed.invoke()
            }
            12 -> {
                val keyboardController = receiver as SoftwareKeyboardController?
                val onSubmit = payload as (String) -> Any?
                val text = holder as State<*>
                // A null keyboard controller skips the hide, but the text is still submitted; the
                // state value must be a String for the cast to succeed.
                keyboardController?.hide()
                onSubmit.invoke(text.value as String)
            }
            13 -> {
                val activity = receiver as Activity?
                val billing = payload as BillingManager
                val productId = holder as String
                // With no activity the purchase is skipped without any message; the product id
                // comes from the holder.
                if (activity != null) {
                    billing.launchPurchaseFlow(activity, productId)
                }
            }
            14 -> {
                val activity = receiver as Activity?
                val premiumState = payload as State<*>
                val billing = holder as BillingManager
                // Unlike mode 13, the product is fixed, and the flow starts only when premium is
                // not already active and an activity is available.
                if (!(premiumState.value as Boolean) && activity != null) {
                    billing.launchPurchaseFlow(activity, "premium_features_unlock")
                }
            }
            else -> {
                val videoPlayer: Player = receiver as ExoPlayer
                val seekTarget: LongState = payload as MutableLongState
                val isDragging = holder as MutableState<Boolean>
                // The dragging flag is cleared only after both player calls, which receive the
                // seek target's long value and true.
                videoPlayer.seekTo(seekTarget.longValue)
                videoPlayer.playWhenReady = true
                isDragging.value = false
            }
        }
    }
}
