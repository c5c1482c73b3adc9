/*
 * A single Function1 whose classId picks one of many small callbacks around one shared
 * MutableState. Branches 0, 1, 8 and 9 act as predicates: they compare the incoming LiveStream or
 * Category with the state and return a Boolean. Every other branch writes into the state, or hands
 * it to a helper, and returns Unit. Each branch casts both the argument and the state to the types
 * it expects, so an instance must only receive input that matches its classId, or a
 * ClassCastException is thrown.
 */
package unnamed

import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream

@Suppress("UNCHECKED_CAST")
class StateUpdateLambda2(
    val classId: Int,
    val state: MutableState<Any?>) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (classId) {
            0 -> {
                val stream = value as LiveStream
                // A null state matches only a null streamId; branch 9 repeats the same comparison.
                return stream.streamId == state.value as Int?
            }
            1 -> {
                val category = value as Category
                return category.categoryId == state.value as String?
            }
            2 -> {
                // Branches 2, 11, 21 and 26 all store the b() result of the focus state, while 5
                // and 6 store its a() result.
                state.value = (value as FocusState).isFocused
                return Unit
            }
            3 -> {
                val input = value as String
                // Accepts up to four digits only
                if (input.all { it.isDigit() } && input.length <= 4) {
                    // Rejected input leaves the previous value in place, so "123" is stored while
                    // "12a" or "12345" are dropped. An empty string passes, since all() is true
                    // when there are no characters and its length is 0.
                    state.value = input
                }
                return Unit
            }
            4 -> {
                state.value = value as String
                return Unit
            }
            5 -> {
                state.value = (value as FocusState).hasFocus
                return Unit
            }
            6 -> {
                state.value = (value as FocusState).hasFocus
                return Unit
            }
            7 -> {
                state.value = value as LiveStream
                return Unit
            }
            8 -> {
                val stream = value as LiveStream
                // The state holds ids as strings, so streamId is converted first: id 42 matches
                // only when the set contains "42".
                return (state.value as Set<*>).contains(stream.streamId.toString())
            }
            9 -> {
                val stream = value as LiveStream
                return stream.streamId == state.value as Int?
            }
            10 -> {
                val focusState = value as FocusState
                // This branch only logs and leaves the state unchanged.
                Log.d(
                    "KeyDebug",
                    "mainBox focus changed: isFocused=" + focusState.isFocused + " showPanel=" + ((state as MutableState<Boolean>).value as Boolean)
                )
                return Unit
            }
            11 -> {
                state.value = (value as FocusState).isFocused
                return Unit
            }
            12 -> {
                val input = value as String
                // Accepts up to four digits only
                if (input.all { it.isDigit() } && input.length <= 4) {
                    state.value = input
                }
                return Unit
            }
            13 -> {
                (state as MutableState<Boolean>).value = value as Boolean
                return Unit
            }
            14 -> {
                (state as MutableState<Boolean>).value = value as Boolean
                return Unit
            }
            15 -> {
                (state as MutableState<Boolean>).value = value as Boolean
                return Unit
            }
            16 -> {
                state.value = value as String
                return Unit
            }
            17 -> {
                // The cast only checks the argument's type; the flag is set to true whatever
                // stream arrives.
                value as LiveStream
                (state as MutableState<Boolean>).value = true
                return Unit
            }
            18 -> {
                state.value = value as String
                return Unit
            }
            19 -> {
                // This branch only ever raises the state to true; a false a() leaves it as it was.
                if ((value as FocusState).hasFocus) state.value = true
                return Unit
            }
            20 -> {
                // Upper 32 bits of the packed size hold the width
                state.value = (value as LayoutCoordinates).size.width
                return Unit
            }
            21 -> {
                state.value = (value as FocusState).isFocused
                return Unit
            }
            22 -> {
                state.value = value as String
                return Unit
            }
            23 -> {
                state.value = value as String
                return Unit
            }
            24 -> {
                state.value = value as String
                return Unit
            }
            25 -> {
                state.value = value as String
                return Unit
            }
            26 -> {
                state.value = (value as FocusState).isFocused
                return Unit
            }
            27 -> {
                state.value = value as String
                return Unit
            }
            28 -> {
                state.value = value as String
                return Unit
            }
            else -> {
                // Any classId not listed above, negative ones included, ends here and stores the
                // string unchanged.
                state.value = value as String
                return Unit
            }
        }
    }

}
