/*
 * Packs many unrelated callbacks into one function object. The mode set at construction decides
 * which branch invoke runs and how the five slots and the argument are cast. Modes 0 and 4 set up
 * effects and return a dispose handler, and modes 1–3 and 8 fill a LazyListScope with rows. Modes
 * 5–7 react to dialog input, a chosen stream or a category, and every other mode gates the adult
 * filter toggle behind the parent password. All casts are unchecked, so a slot layout that does
 * not match its mode throws ClassCastException only when invoke runs.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleOwner
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.home.HomeRowFocus
import com.ralrizo.mertstreamtv.home.datedRowItems
import com.ralrizo.mertstreamtv.home.focusRowItems
import com.ralrizo.mertstreamtv.home.mappedRowItems
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemsDefault1
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemsDefault2
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemsDefault3
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import com.ralrizo.mertstreamtv.ui.theme.ContentGridOnDispose
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerOnDispose
import com.ralrizo.mertstreamtv.ui.theme.onCategorySelected
import com.ralrizo.mertstreamtv.ui.theme.requestParentPassword
import java.text.DateFormat
import kotlinx.coroutines.CoroutineScope

// Shared lambda for several screens; mode selects which captured values are used and how.
@Suppress("UNCHECKED_CAST")
class ScreenActionLambda private constructor(
    val mode: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?
) : (Any?) -> Any? {

    /**
     * Fixes mode 9, which the else branch handles. It stores the context in third and dialogState
     * in fifth, matching the casts there.
     */
    constructor(context: Context, dialogState: MutableState<*>, firstState: MutableState<*>, secondState: MutableState<*>, thirdState: MutableState<*>) : this(9, firstState, secondState, context, thirdState, dialogState)
    /**
     * Fixes mode 4. The argument order differs from the slot order: holder goes to fifth and
     * visible to first.
     */
    constructor(holder: MutableState<*>, visible: MutableState<*>, scope: CoroutineScope, listState: LazyListState, items: List<*>) : this(4, visible, scope, listState, items, holder)
    constructor(first: Any?, fifth: MutableState<*>, second: Any?, third: MutableState<*>, fourth: MutableState<*>, mode: Int) : this(mode, first, second, third, fourth, fifth)
    /**
     * Keeps the caller's slot order. The caller must pass a mode whose branch casts each slot to
     * the type actually supplied.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, mode: Int) : this(mode, first, second, third, fourth, fifth)

    override operator fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val lifecycleOwner = first as LifecycleOwner
                val label = second as String
                val ctx = third as Context
                val artwork = fourth as SnapshotStateList<LiveStream>
                val destination = fifth as MutableState<LiveStream?>

                // A HistoryLoader is registered on the owner's lifecycle. The returned
                // ContentGridOnDispose is handed that same owner and observer.
                val observer = HistoryLoader(label, ctx, artwork, destination)
                lifecycleOwner.lifecycle.addObserver(observer)

                ContentGridOnDispose(lifecycleOwner, observer)
            }
            // Modes 1–3 forward the five slots in order, with the list scope last, to the matching
            // row builder.
            1 -> focusRowItems(
                first as List<*>,
                second as (Any?) -> Any?,
                third as (Any?) -> Any?,
                fourth as HomeRowFocus,
                fifth as () -> Any?,
                p1 as LazyListScope
            )
            2 -> mappedRowItems(
                first as List<*>,
                second as Map<*, *>,
                third as List<*>,
                fourth as (Any?) -> Any?,
                fifth as (Any?) -> Any?,
                p1 as LazyListScope
            )
            3 -> datedRowItems(
                first as List<*>,
                second as String,
                third as HomeRowFocus,
                fourth as (Any?) -> Any?,
                fifth as DateFormat,
                p1 as LazyListScope
            )
            4 -> {
                val holder = fifth as MutableState<Any?>
                val visible = first as MutableState<Boolean>
                val scope = second as CoroutineScope
                val listState = third as LazyListState
                val items = fourth as List<*>

                // holder gets a fresh SeriesDialogActions only while visible is true. When the
                // dialog is hidden, holder is set back to null.
                holder.value = if (visible.value) {
                    SeriesDialogActions(0, listState, visible, items, scope)
                } else {
                    null
                }
                LivePlayerOnDispose(holder)
            }
            5 -> {
                val onSelect = first as (Any?) -> Any?
                val showDialog = fifth as MutableState<Any?>
                val inputText = second as MutableState<Any?>
                val pendingValue = third as MutableState<Any?>
                val retryCounter = fourth as MutableIntState

                // All three dialog states are reset before branching, so the dialog closes either
                // way. A non-null string goes to onSelect, whose result must be a Number. Null
                // instead bumps retryCounter, for example from 2 to 3.
                val s = p1 as String?
                showDialog.value = false
                inputText.value = ""
                pendingValue.value = null
                if (s != null) {
                    (onSelect.invoke(s) as Number).toInt()
                } else {
                    retryCounter.intValue = retryCounter.intValue + 1
                }
                Unit
            }
            6 -> {
                val addToPlaylist = first as (Any?, Any?) -> Any?
                val categoryState = fifth as MutableState<Any?>
                val onFavoriteChange = second as (Any?, Any?) -> Any?
                val loadingCount = third as MutableIntState
                val resultState = fourth as MutableState<Any?>

                val stream = p1 as LiveStream
                // streamId takes precedence over seriesId. If both are null, nothing is added.
                val id = stream.streamId ?: stream.seriesId

                if (id != null) {
                    // Falls back to the category held in categoryState when the stream has none,
                    // and the result may still be null.
                    val categoryId = stream.categoryId ?: categoryState.value as String?
                    addToPlaylist.invoke(
                        categoryId,
                        StreamActionCallback(id, stream, onFavoriteChange, loadingCount, resultState)
                    )
                }
                Unit
            }
            7 -> {
                // The slots are passed in the order onCategorySelected expects, so fifth comes
                // second here.
                onCategorySelected(
                    first as ChannelListController,
                    fifth as MutableState<Category?>,
                    second as MutableState<String>,
                    third as MutableState<List<LiveStream>>,
                    fourth as MutableState<String?>,
                    p1 as Category
                )
                Unit
            }
            8 -> {
                val folders = first as List<*>
                val selectedId = second as Long?
                val configs = third as List<*>
                val onSelect = fourth as (Any?) -> Any?
                val onBack = fifth as () -> Any?
                val scope = p1 as LazyListScope

                // The same folders list feeds the key, content-type and body callbacks, so the
                // item count and keys stay in step.
                val keySelector = DispatchFunction2(26)
                scope.items(
                    folders.size,
                    PremiumFolderItemsDefault1(keySelector, folders),
                    PremiumFolderItemsDefault2(folders),
                    composableLambdaInstance(
                        -1091073711,
                        true,
                        PremiumFolderItemsDefault3(folders, selectedId, configs, onSelect, onBack)
                    )
                )
                Unit
            }
            else -> {
                val ctx = third as Context
                val dialogState = fifth as MutableState<Any?>
                val firstState = first as MutableState<Any?>
                val secondState = second as MutableState<Any?>
                val thirdState = fourth as MutableState<Any?>
                val enabled = p1 as Boolean

                // One action object serves both paths: it runs at once when enabling, or becomes
                // the callback after the password check.
                val onPinVerified = AdultFilterAction(enabled, ctx, dialogState, 3)

                // Enabling needs no password. Disabling needs the parent password, and if none is
                // stored only the provider-locked toast is shown.
                if (enabled) {
                    onPinVerified.invoke()
                } else if (PrefsHelper.getParentPassword(ctx).isEmpty()) {
                    AppToast.showToast(ctx, AppStrings.getLocalizedString(ctx, R.string.provider_locked_message), 1)
                } else {
                    requestParentPassword(
                        ctx,
                        firstState,
                        secondState,
                        thirdState,
                        onPinVerified
                    )
                }
                Unit
            }
        }
    }
}
