/*
 * Turns a long press on a channel row into a callback on the adapter that created the listener.
 * The kind chosen at construction decides how first and second are cast and which adapter callback
 * runs. A kind paired with objects of other types fails with ClassCastException on the first long
 * click.
 */
package unnamed;

import android.view.View;

import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter;
import com.ralrizo.mertstreamtv.ui.theme.LiveChannelRecyclerAdapter;

// View.OnLongClickListener
public final class ChannelLongClickListener implements View.OnLongClickListener {

    public final int kind;

    public final Object first;

    public final Object second;

    public ChannelLongClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                ChannelListAdapter.ChannelViewHolder channelViewHolder = (ChannelListAdapter.ChannelViewHolder) this.first;
                ChannelListAdapter channelListAdapter = (ChannelListAdapter) this.second;
                // The value from d() is used as the stream index. If it is -1, or showFavorites is
                // on, the method returns false, which leaves the long click unconsumed so the
                // view's default handling continues.
                int adapterPosition = channelViewHolder.d();
                if (adapterPosition == -1 || channelListAdapter.showFavorites) {
                    return false;
                }
                // The predicate's result is discarded, and true is returned whenever it ran.
                channelListAdapter.isHiddenPredicate.invoke(channelListAdapter.getStream(adapterPosition));
                return true;
            default:
                // Every kind other than 0 treats first as the adapter and second as the stream.
                LiveChannelRecyclerAdapter liveChannelRecyclerAdapter = (LiveChannelRecyclerAdapter) this.first;
                LiveStream liveStream = (LiveStream) this.second;
                liveChannelRecyclerAdapter.channelInfoProvider.invoke(liveStream);
                return true;
        }
    }
}
