/*
 * Takes a card size picked in the browsing grid's sort menu: writes it into the state so the grid
 * redraws, then keeps it as the content poster size.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState

class ContextStateUpdater(val context: Context, val state: MutableState<String>, val variant: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("content_poster_size", value).apply()
    }
}
