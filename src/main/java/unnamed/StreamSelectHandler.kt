/*
 * A five-argument callback that copies a chosen stream's values into Compose state holders, with
 * the argument layout set by mode. Mode 0 reads string url and name plus nullable Long ids, then
 * navigates. Any other mode reads an Int index and four nullable strings, and also writes the
 * index into the MutableIntState passed as callback.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class StreamSelectHandler(
    val callback: Any,
    val urlState: MutableState<String?>,
    val nameState: MutableState<String?>,
    val idState: MutableState<Any?>,
    val extraIdState: MutableState<Any?>,
    val mode: Int
) : (Any?, Any?, Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        url: Any?,
        name: Any?,
        category: Any?,
        id: Any?,
        extra: Any?
    ): Any? {
        // The mode is fixed when the handler is built, so a caller that passes the other argument
        // layout fails with ClassCastException at the first cast that does not match.
        when (mode) {
            0 -> {
                val onNavigate = callback as (String, Boolean) -> Any?
                val streamUrl = url as String
                val streamName = name as String
                // This cast only checks the type; the category value is not stored anywhere.
                category as String?
                val categoryId = id as Long?
                val seriesId = extra as Long?
                
                urlState.value = streamUrl
                nameState.value = streamName
                idState.value = categoryId
                extraIdState.value = seriesId
                
                // All four states are set before navigation starts, and the false flag is passed
                // through unchanged.
                onNavigate("premium_folder_player", false)
            }
            else -> {
                val indexState = callback as MutableIntState
                val index = url as Int
                val streamUrl = name as String?
                val streamName = category as String?
                val categoryId = id as String?
                val seriesId = extra as String?
                
                indexState.intValue = index
                urlState.value = streamUrl
                nameState.value = streamName
                idState.value = categoryId
                extraIdState.value = seriesId
            }
        }
        return Unit
    }
}
