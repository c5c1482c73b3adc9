/*
 * Stores a chosen value into shared state and then calls onSelect with a fixed key chosen by the
 * mode and false as the second argument.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account

class SelectionCallback(
    val onSelect: Function2<Any?, Any?, Any?>,
    val selectedItem: MutableState<Any?>,
    val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(selected: Any?) {
        when (mode) {
            0 -> {
                // The state is written before onSelect runs, so whatever handles the key already
                // sees the new selection; the cast type must match the mode.
                selectedItem.value = selected as Long
                onSelect.invoke("premium_folders", false)
            }
            1, 2 -> {
                selectedItem.value = selected as Account
                onSelect.invoke("edit_account", false)
            }
            3 -> {
                selectedItem.value = selected as Int
                onSelect.invoke("radio", false)
            }
            else -> {
                selectedItem.value = selected as String
                onSelect.invoke("sports_guide", false)
            }
        }
    }
}
