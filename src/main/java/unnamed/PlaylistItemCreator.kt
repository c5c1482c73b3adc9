/*
 * A five-argument callback that casts an index, a name and three nullable strings. It wraps them,
 * together with the shared state holders and the context, in a PlaybackActionHandler. It then
 * passes that handler to onSave along with the name state's value. No state is written directly
 * here.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PlaybackActionHandler

class PlaylistItemCreator(
    val onSave: (Any?, Any?) -> Any?,
    val nameState: MutableState<String?>,
    val onAction: Function2<*, *, *>,
    val indexState: MutableIntState,
    val groupState: MutableState<Any?>,
    val languageState: MutableState<Any?>,
    val context: Context,
    val urlState: MutableState<Any?>,
    val idState: MutableState<Any?>,
    val extraState: MutableState<Any?>
) : (Any?, Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(
        index: Any?,
        name: Any?,
        category: Any?,
        streamIcon: Any?,
        extra: Any?
    ): Any? {
        val idx = index as Int
        val nm = name as String
        val cat = category as String?
        val ic = streamIcon as String?
        val ex = extra as String?
        
        val currentName = nameState.value
        
        val actionHandler = PlaybackActionHandler(
            idx,
            nm,
            onAction,
            cat,
            ic,
            ex,
            indexState,
            groupState,
            languageState,
            nameState,
            context,
            urlState,
            idState,
            extraState
        )
        
        onSave(currentName, actionHandler)
        return Unit
    }
}
