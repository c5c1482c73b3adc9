/*
 * Stores an owner, a payload and an int, and when run passes them to one of five receivers chosen
 * by kind. The kinds cover an activity-result delivery, an intent-sender failure report, a
 * profile-writer callback, a DRM event and an episode-row selection. Both constructors fill the
 * same fields and differ only in argument order.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.profileinstaller.DeviceProfileWriter;

import com.ralrizo.mertstreamtv.model.Episode;
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowAdapter;

import java.io.Serializable;

public final class ResultDispatchTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final int requestCode;
    public final Object payload;

    /**
     * Argument order is owner, int, payload, kind.
     */
    public ResultDispatchTask(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.requestCode = i;
        this.payload = obj2;
    }

    /**
     * Argument order is owner, payload, int, kind; the int still goes to requestCode.
     */
    public ResultDispatchTask(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.payload = obj2;
        this.requestCode = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Delivers a contract's synchronous result: the payload's field a is passed to
                // registry.a along with the request code.
                ActivityResultRegistry registry = (ComponentActivity$activityResultRegistry$1) this.owner;
                Serializable result = ((ActivityResultContract.SynchronousResult) this.payload).a;
                registry.a(this.requestCode, result);
                return;
            // Reports a failed intent-sender launch to the registry. It passes 0 and an Intent
            // whose action and extra key are the intent-sender contract's, with the payload's
            // SendIntentException as the extra.
            case 1:
                ((ComponentActivity$activityResultRegistry$1) this.owner).b(this.requestCode, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.payload));
                return;
            case 2:
                DeviceProfileWriter writer = (DeviceProfileWriter) this.owner;
                Object obj = this.payload;
                int i = this.requestCode;
                // Forwards requestCode and the payload, in that order, to the writer's b.b.
                writer.b.b(i, obj);
                return;
            case 3:
                // Calls the listener's s0 with the dispatcher's a and b fields and requestCode as
                // the third argument.
                DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.owner;
                ((DrmSessionEventListener) this.payload).s0(eventDispatcher.a, eventDispatcher.b, this.requestCode);
                return;
            default:
                EpisodeRowAdapter.EpisodeViewHolder epHolder = (EpisodeRowAdapter.EpisodeViewHolder) this.owner;
                EpisodeRowAdapter adapter = (EpisodeRowAdapter) this.payload;
                // Marks the holder selected before invoking onKey. requestCode is used as the
                // position in adapter.episodes, and that item is cast to Episode.
                epHolder.isSelected = true;
                adapter.onKey.invoke((Episode) adapter.episodes.get(this.requestCode));
                return;
        }
    }
}
