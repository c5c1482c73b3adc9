/*
 * Bundles many one-argument callbacks that each work on a single MutableState chosen at
 * construction, with caseIndex picking the branch. Most branches cast the input and store it as
 * is, so Compose readers of valueState recompose with the new value. A few branches filter the
 * input, pass image-load errors to home screen handlers, or read the state to answer a membership
 * or identity question instead of writing it. Casts throw ClassCastException when the input or
 * state has another type, and index 29 and above all reach the final LiveStream comparison.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImagePainter
import com.ralrizo.mertstreamtv.home.handlePlatformCardError
import com.ralrizo.mertstreamtv.home.onPlatformImageError
import com.ralrizo.mertstreamtv.model.Episode
import com.ralrizo.mertstreamtv.model.LiveStream

class StateSetterFunction(val caseIndex: Int, val valueState: MutableState<Any?>) :
    Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val value = input as String
                valueState.value = value
            }
            1 -> {
                val focusState = input as FocusState
                // Stores focusState.b() as the state value; case 16 stores focusState.a() instead.
                valueState.value = focusState.isFocused
            }
            2 -> {
                val value = input as String
                // Inputs longer than 15 characters are dropped and the previous value stays, so a
                // 16-character edit is ignored while a 15-character one is accepted.
                if (value.length <= 15) {
                    valueState.value = value
                }
            }
            3 -> {
                val value = input as String
                valueState.value = value
            }
            4 -> {
                val value = input as String
                valueState.value = value
            }
            5 -> {
                val value = input as String
                valueState.value = value
            }
            6 -> {
                val value = input as String
                valueState.value = value
            }
            7 -> {
                val value = input as String
                valueState.value = value
            }
            8 -> {
                val value = input as String
                valueState.value = value
            }
            9 -> {
                val value = input as String
                valueState.value = value
            }
            10 -> {
                val value = input as String
                valueState.value = value
            }
            11 -> {
                val value = input as String
                valueState.value = value
            }
            12 -> {
                val value = input as String
                valueState.value = value
            }
            13 -> {
                val value = input as String
                valueState.value = value
            }
            14 -> {
                val value = input as String
                valueState.value = value
            }
            15 -> {
                val value = input as String
                valueState.value = value
            }
            16 -> {
                val focusState = input as FocusState
                valueState.value = focusState.hasFocus
            }
            17 -> {
                val value = input as String
                valueState.value = value
            }
            18 -> {
                val episode = input as Episode
                valueState.value = episode
            }
            19 -> {
                val size = input as IntSize
                valueState.value = size
            }
            20 -> {
                val value = input as String
                valueState.value = value
            }
            21 -> {
                val value = input as String
                valueState.value = value
            }
            22 -> {
                val value = input as String
                valueState.value = value
            }
            23 -> {
                val value = input as Boolean
                valueState.value = value
            }
            24 -> {
                // The nullable cast lets a null input clear the stored message.
                val msg = input as String?
                valueState.value = msg
            }
            25 -> {
                val state = input as AsyncImagePainter.State.Error
                // Passes the state holder and the error to the shared handler and returns its
                // result rather than Unit.
                return onPlatformImageError(valueState, state)
            }
            26 -> {
                val state = input as AsyncImagePainter.State.Error
                // Same pattern as case 25, using the platform card handler.
                return handlePlatformCardError(valueState, state)
            }
            27 -> {
                val value = input as String
                valueState.value = value
            }
            28 -> {
                val stream = input as LiveStream
                // The state holds stream ids as strings, so the streamId is converted with
                // toString before the lookup; the state is only read, never changed.
                val current = valueState.value as Set<*>
                return current.contains(stream.streamId.toString())
            }
            else -> {
                val stream = input as LiveStream
                // A null state makes item?.streamId null, so the test then compares streamId
                // against null.
                val item = valueState.value as LiveStream?
                return stream.streamId == item?.streamId
            }
        }
        // Setter branches end here with Unit; only cases 25, 26, 28 and the final branch return a
        // value.
        return Unit
    }
}
