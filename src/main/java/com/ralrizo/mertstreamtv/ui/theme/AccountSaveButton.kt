/*
 * Composable body for a button. Its click action wraps a shared boolean state and is stored in the
 * composer's remembered slot, so one instance survives recompositions. The button's content is a
 * shared singleton label lambda.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import unnamed.ResetStateAction

// Button whose remembered click action is bound to the given state.
internal class AccountSaveButton(
    val loadingState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1
        // When nothing changed and skipping is allowed, the button is not re-emitted.
        if ((p2 and 3) != 2 || !composer.skipping) {
            composer.L(-977675217)
            val nextValue = composer.rememberedValue()
            val emptyValue = Composer.Empty
            var onClick: () -> Unit
            // Only the first composition finds the slot empty. It builds the action around the
            // state once and stores it, and later passes reuse that same object.
            if (nextValue == emptyValue) {
                val resetStateAction = ResetStateAction(15, loadingState)
                onClick = resetStateAction
                composer.updateRememberedValue(resetStateAction)
            } else {
                // On recomposition the stored action is cast back to a click lambda, so the slot
                // must only ever hold this action.
                onClick = nextValue as () -> Unit
            }
            composer.D()
            // The label is a shared singleton composable, so the click action is the only argument
            // that changes per instance.
            ButtonKt.b(
                onClick,
                null,
                false,
                null,
                null,
                null,
                null,
                `ComposableSingletons$AddEditAccountScreenKt`.buttonLabel,
                composer,
                805306374,
                510
            )
            return
        }
        composer.skipToGroupEnd()
    }
}
