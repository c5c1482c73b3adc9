/*
 * Acts as a `DisposableEffect` body. It builds a `LiveLifecycleObserver` from the captured view
 * model, context, stream details and four `MutableState` flags. It adds the observer to the
 * owner's lifecycle and returns an `onDispose` result that removes that same observer, so each
 * setup is paired with one removal. The two public constructors take the same values with context
 * and view model swapped, and that order alone picks selector 1 or 0. The selectors differ in
 * logging and in which observer constructor they call.
 */
package unnamed

import com.ralrizo.mertstreamtv.model.LiveStream
import android.content.Context
import android.util.Log
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

/**
 * Registers a lifecycle observer for the live EPG screens and removes it again when the effect is disposed.
 */
class LifecycleEffectLambda private constructor(
    val selector: Int,
    val owner: LifecycleOwner,
    val context: Context,
    val playerViewModel: LivePlayerViewModel,
    val name: String,
    val streamUrl: String,
    val categoryId: String,
    val streamedAtEpochMs: Int,
    val isTmdbSelected: MutableState<*>,
    val showClassicLiveEpgFlags: MutableState<*>,
    val showTmdbPanelFlags: MutableState<*>,
    val showClassicLiveHomeFlags: MutableState<*>,
) : (Any?) -> Any? {

    /**
     * Owner, context and then view model selects 1, the branch that logs each mount.
     */
    constructor(
        owner: LifecycleOwner,
        context: Context,
        playerViewModel: LivePlayerViewModel,
        name: String,
        streamUrl: String,
        categoryId: String,
        streamedAtEpochMs: Int,
        isTmdbSelected: MutableState<*>,
        showClassicLiveEpgFlags: MutableState<*>,
        showTmdbPanelFlags: MutableState<*>,
        showClassicLiveHomeFlags: MutableState<*>,
    ) : this(
        1, owner, context, playerViewModel, name, streamUrl, categoryId, streamedAtEpochMs,
        isTmdbSelected, showClassicLiveEpgFlags, showTmdbPanelFlags, showClassicLiveHomeFlags,
    )

    /**
     * View model before context selects 0, the branch that does not log.
     */
    constructor(
        owner: LifecycleOwner,
        playerViewModel: LivePlayerViewModel,
        context: Context,
        name: String,
        streamUrl: String,
        categoryId: String,
        streamedAtEpochMs: Int,
        isTmdbSelected: MutableState<*>,
        showClassicLiveEpgFlags: MutableState<*>,
        showTmdbPanelFlags: MutableState<*>,
        showClassicLiveHomeFlags: MutableState<*>,
    ) : this(
        0, owner, context, playerViewModel, name, streamUrl, categoryId, streamedAtEpochMs,
        isTmdbSelected, showClassicLiveEpgFlags, showTmdbPanelFlags, showClassicLiveHomeFlags,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // The argument must be a `DisposableEffectScope`; anything else throws
        // `ClassCastException`.
        val scope = arg as DisposableEffectScope
        when (selector) {
            0 -> {
                // Uses the observer constructor that takes the view model first.
                val observer = LiveLifecycleObserver(playerViewModel, context, name, streamUrl, categoryId, streamedAtEpochMs, isTmdbSelected as MutableState<String>, showClassicLiveEpgFlags as MutableState<Set<String>>, showTmdbPanelFlags as MutableState<LiveStream?>, showClassicLiveHomeFlags as MutableState<Int?>)
                owner.lifecycle.addObserver(observer)
                // The disposal lambda captures this observer instance, so the removal targets
                // exactly the observer added above.
                return scope.onDispose {
                    owner.lifecycle.removeObserver(observer)
                }
            }
            else -> {
                // Logs at warn level each time the effect is set up, which includes restarts when
                // its key changes.
                Log.w("ScreenDebug", "LiveEpgScreen DisposableEffect(lifecycleOwner) SETUP (mount)")
                // Uses the observer constructor that takes the context first.
                val observer = LiveLifecycleObserver(context, playerViewModel, name, streamUrl, categoryId, streamedAtEpochMs, isTmdbSelected as MutableState<Set<String>>, showClassicLiveEpgFlags as MutableState<String>, showTmdbPanelFlags as MutableState<LiveStream?>, showClassicLiveHomeFlags as MutableState<Int?>)
                owner.lifecycle.addObserver(observer)
                return scope.onDispose {
                    owner.lifecycle.removeObserver(observer)
                }
            }
        }
    }
}
