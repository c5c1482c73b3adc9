/*
 * Routes list events by kind: each branch casts the incoming value to a String, Category or
 * LiveStream, updates the shared state, and passes the value or its id to the callback. invoke
 * always returns Unit, so the callback's result is used only by kind 2.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Job

class ListEventHandler(
    val callback: (Any?) -> Any?,
    val state: MutableState<Any?>,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val groupName = value as String
                this@ListEventHandler.state.value = groupName
                callback(groupName)
            }
            1 -> {
                val groupName = value as String
                this@ListEventHandler.state.value = groupName
                callback(groupName)
            }
            2 -> {
                val category = value as Category
                // Account header rows are not selectable categories
                if (!category.categoryId.startsWith("__acct_header__::")) {
                    // The callback result must be a Boolean; when it is false, the Job held in the
                    // state, if any, is cancelled.
                    val accepted = callback(category.categoryId) as Boolean
                    if (!accepted) {
                        val job = this@ListEventHandler.state.value as kotlinx.coroutines.Job?
                        job?.cancel()
                    }
                }
                return Unit
            }
            3 -> {
                val item = value as LiveStream
                // The item reaches the callback only while the state holds false.
                if (!(this@ListEventHandler.state.value as Boolean))
                    callback(item)
                return Unit
            }
            4 -> {
                val channel = value as LiveStream
                // This branch and the final one both set the state to false before forwarding the
                // channel.
                this@ListEventHandler.state.value = false
                callback(channel)
            }
            5 -> {
                val group = value as String
                this@ListEventHandler.state.value = null
                callback(group)
            }
            else -> {
                val channel = value as LiveStream
                this@ListEventHandler.state.value = false
                callback(channel)
            }
        }
        return Unit
    }
}
