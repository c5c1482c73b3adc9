/*
 * Ties a live stream to its screen's lifecycle. On resume it keeps the window awake and, when a
 * channel number is set, rebuilds the stream URL and restarts playback through the view model. On
 * pause it pauses the view model's player. Other events are ignored.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;

import androidx.compose.runtime.MutableIntState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralrizo.mertstreamtv.PrefsHelper;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;

import kotlin.text.StringsKt;

public final class LiveStreamLifecycleObserver implements LifecycleEventObserver {
    public final Activity activity;
    public final MutableIntState channelNumberState;
    public final String baseUrl;
    public final String categoryId;
    public final String streamName;
    public final LivePlayerViewModel viewModel;

    public LiveStreamLifecycleObserver(Activity activity, String baseUrl, String categoryId, String streamName, LivePlayerViewModel livePlayerViewModel, MutableIntState mutableIntState) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.categoryId = categoryId;
        this.streamName = streamName;
        this.viewModel = livePlayerViewModel;
        this.channelNumberState = mutableIntState;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        Window window;
        LivePlayerViewModel livePlayerViewModel = this.viewModel;
        switch (event) {
            case ON_RESUME:
                Activity activity = this.activity;
                // A null activity or window skips only the flag, not the restart below.
                if (activity != null && (window = activity.getWindow()) != null) {
                    // Keep the screen on during playback
                    window.addFlags(128);
                }
                MutableIntState mutableIntState = this.channelNumberState;
                // Both 0 and -1 leave playback alone; any other number, negative ones included,
                // triggers a rebuild.
                if (mutableIntState.getIntValue() != 0 && mutableIntState.getIntValue() != -1) {
                    String base = StringsKt.removeSuffix(this.baseUrl, "/");
                    int channelNumber = mutableIntState.getIntValue();
                    String extension = PrefsHelper.INSTANCE.getLiveStreamExtension();
                    // Base B, category u, stream name p, channel 42 and extension ts give
                    // B/live/u/p/42.ts. The extension is read from PrefsHelper again on every
                    // resume.
                    String streamUrl = new StringBuilder().append(base).append("/live/").append(this.categoryId).append("/").append(this.streamName).append("/").append(channelNumber).append(".").append(extension).toString();
                    // No comparison with the current stream is made, so every qualifying resume
                    // clears timeshift and replays, even for the same URL.
                    livePlayerViewModel.clearTimeshift();
                    livePlayerViewModel.playStream(streamUrl, false);
                }
                break;
            case ON_PAUSE:
                livePlayerViewModel.getPlayer().pause();
                break;
            default:
                break;
        }
    }
}
