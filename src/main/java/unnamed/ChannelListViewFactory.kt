/*
 * Factory for an AndroidView host that builds a RecyclerView from the given controller and
 * adapter; only mode 0 changes the created view, by starting it hidden.
 */
package unnamed

import android.content.Context
import android.view.View
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import com.ralrizo.mertstreamtv.ui.theme.createRecyclerView

class ChannelListViewFactory(
    val adapter: ChannelListController,
    val arg: ChannelListAdapter,
    val mode: Int
) : Function1<Context, Any?> {

    override fun invoke(context: Context): Any? {
        return when (mode) {
            0 -> {
                val recyclerView: View = createRecyclerView(context, adapter, arg)
                // INVISIBLE hides the view but keeps its layout space; the other modes return the
                // view as created.
                recyclerView.visibility = View.INVISIBLE
                recyclerView
            }
            1 -> createRecyclerView(context, adapter, arg)
            2 -> createRecyclerView(context, adapter, arg)
            else -> createRecyclerView(context, adapter, arg)
        }
    }
}
