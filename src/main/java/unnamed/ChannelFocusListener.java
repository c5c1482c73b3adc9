/*
 * Ties one channel row's focus changes to its adapter. Every focus gain or loss restyles the row
 * through applyFocusState, and a gain also reports the row's LiveStream to the adapter's
 * onChannelFocused callback.
 */
package unnamed;

import android.view.View;

import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.ui.theme.LiveChannelRecyclerAdapter;

public final class ChannelFocusListener implements View.OnFocusChangeListener {
    public final LiveChannelRecyclerAdapter adapter;

    public final LiveStream liveStream;

    public final LiveChannelRecyclerAdapter.ViewHolder holder;

    /**
     * Fixed when the listener is created, so a later change to the row's highlight needs a new
     * listener.
     */
    public final boolean highlighted;

    public ChannelFocusListener(LiveChannelRecyclerAdapter adapter, LiveStream liveStream, LiveChannelRecyclerAdapter.ViewHolder holder, boolean highlighted) {
        this.adapter = adapter;
        this.liveStream = liveStream;
        this.holder = holder;
        this.highlighted = highlighted;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        LiveChannelRecyclerAdapter.ViewHolder holder = this.holder;
        boolean highlighted = this.highlighted;
        LiveChannelRecyclerAdapter adapter = this.adapter;
        LiveChannelRecyclerAdapter.applyFocusState(holder, adapter, highlighted, z);
        // Only a focus gain triggers the callback, and only after the row has been restyled.
        if (z) {
            adapter.onChannelFocused.invoke(this.liveStream);
        }
    }
}
