/*
 * Packs three unrelated callbacks into one two-argument function type, chosen by a mode number
 * that each secondary constructor fixes. Modes 0 and 2 take the Composer as their first argument
 * and draw LockPasswordDialog or SportsGuideNewScreen from the captured values. Mode 1 takes a
 * Category and a Boolean and may call activateCategory. Each constructor stores its arguments in
 * the nine untyped slots in its own order, and the matching branch of invoke casts them back, so
 * the two orders must stay in step or the call fails with a ClassCastException.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.premiumfolders.activateCategory
import com.ralrizo.mertstreamtv.sportshub.SportsGuideNewScreen
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.LockPasswordDialog

import kotlinx.coroutines.CoroutineScope

/**
 * The primary constructor is private, so the mode and the slot layout can only come from the three
 * constructors below.
 */
class PlaybackHandler private constructor(
    private val mode: Int,
    private val focusOrCallback: Any?,
    private val first: Any?,
    private val second: Any?,
    private val onSelect: Any?,
    private val third: Any?,
    private val label: Any?,
    private val onDismiss: Any?,
    private val onAction: Any?
)
    : Function2<Any?, Any?, Any?> {

    /**
     * Mode 0 puts the first focus requester in focusOrCallback, onSubmit in third, the second and
     * third focus requesters in label and onDismiss, and onClose in onAction.
     */
    constructor(firstText: String, secondText: String, onTextChange: Function1<*, *>, firstFocus: FocusRequester, secondFocus: FocusRequester, thirdFocus: FocusRequester, onClose: Function0<*>, onSubmit: Function1<*, *>, marker: Int) : this(0, firstFocus, firstText, secondText, onTextChange, onSubmit, secondFocus, thirdFocus, onClose)

    /**
     * Mode 1 puts the focus requester in focusOrCallback, the scope in first and the controller in
     * label. The five states go in second, onSelect, third, onDismiss and onAction, in that order.
     */
    constructor(scope: CoroutineScope, firstState: MutableState<*>, secondState: MutableState<*>, thirdState: MutableState<*>, controller: CategoryListController, fourthState: MutableState<*>, focusRequester: FocusRequester, fifthState: MutableState<*>) : this(1, focusRequester, scope, firstState, secondState, thirdState, controller, fourthState, fifthState)

    /**
     * Mode 2 puts secondAction in focusOrCallback and firstAction in onAction, so the two actions
     * are stored out of their parameter order.
     */
    constructor(firstText: String, secondText: String, thirdText: String, firstAction: Function0<*>, secondAction: Function0<*>, selectAction: Function1<*, *>, fourthText: String, thirdAction: Function0<*>, marker: Int) : this(2, secondAction, firstText, secondText, selectAction, thirdText, fourthText, thirdAction, firstAction)

    /**
     * The second argument is read only in mode 1; the composing modes ignore it, and every mode
     * returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any mode other than 0 and 1 runs the last branch, which is the one the mode 2
        // constructor relies on.
        when (mode) {
            0 -> {
                val firstText = first as String
                val secondText = second as String
                // Only the erased function type is checked here; a lambda with other parameter
                // types would fail only when the dialog calls it.
                val onTextChange = onSelect as (String) -> Unit
                val firstFocus = focusOrCallback as FocusRequester
                val secondFocus = label as FocusRequester
                val thirdFocus = onDismiss as FocusRequester
                val onClose = onAction as () -> Unit
                val onSubmit = third as (String) -> Unit
                val composer = p1 as Composer
                val content: @Composable () -> Unit = { LockPasswordDialog(firstText, secondText, onTextChange, firstFocus, secondFocus, thirdFocus, onClose, onSubmit) }
                // A composable lambda is a (Composer, Int) function; changed = 1 forces recomposition.
                (content as kotlin.jvm.functions.Function2<Composer, Int, kotlin.Unit>).invoke(composer, 1)
            }
            1 -> {
                val scope = first as CoroutineScope
                val firstState = second as MutableState<String?>
                val secondState = onSelect as MutableState<String?>
                val thirdState = third as MutableState<String?>
                val controller = label as CategoryListController
                val fourthState = onDismiss as MutableState<Boolean>
                val focusRequester = focusOrCallback as FocusRequester
                val fifthState = onAction as MutableState<Boolean>
                val category = p1 as Category
                val booleanValue = p2 as Boolean
                // A true flag does nothing, so invoke(category, true) leaves every state
                // untouched.
                if (!booleanValue) activateCategory(scope, firstState, secondState, thirdState, controller, fourthState, focusRequester, fifthState, category)
            }
            else -> {
                val firstText = first as String
                val secondText = second as String
                val thirdText = third as String
                val firstAction = onAction as () -> Triple<String, String, String>
                val secondAction = focusOrCallback as () -> Unit
                val selectAction = onSelect as (Int) -> Unit
                val fourthText = label as String
                val thirdAction = onDismiss as () -> Unit
                val composer = p1 as Composer
                val content: @Composable () -> Unit = { SportsGuideNewScreen(firstText, secondText, thirdText, firstAction, secondAction, selectAction, fourthText, thirdAction) }
                // A composable lambda is a (Composer, Int) function; changed = 1 forces recomposition.
                (content as kotlin.jvm.functions.Function2<Composer, Int, kotlin.Unit>).invoke(composer, 1)
            }
        }
        return kotlin.Unit
    }
}
