/*
 * Delivers one media load event to a MediaSourceEventListener, for use with a listener set that
 * calls accept once for each registered listener. The dispatcher's a and b fields, the load info
 * and the media load data are captured at construction. The kind value decides which listener
 * method receives them.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class MediaLoadEventCall implements Consumer {
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final LoadEventInfo info;
    public final MediaLoadData data;
    public final int kind;

    public MediaLoadEventCall(MediaSourceEventListener.EventDispatcher eventDispatcher, LoadEventInfo loadEventInfo,
                              MediaLoadData mediaLoadData, int n) {
        this.kind = n;
        this.dispatcher = eventDispatcher;
        this.info = loadEventInfo;
        this.data = mediaLoadData;
    }

    @Override
    public final void accept(Object object) {
        int n = this.kind;
        // A ClassCastException is thrown if the consumer is handed anything other than a
        // MediaSourceEventListener.
        MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener)object;
        switch (n) {
            default: {
                // Any kind other than 0 calls y0, and kind 0 calls E, each with the same four
                // arguments.
                mediaSourceEventListener.y0(this.dispatcher.a, this.dispatcher.b, this.info, this.data);
                return;
            }
            case 0: {
                mediaSourceEventListener.E(this.dispatcher.a, this.dispatcher.b, this.info, this.data);
                return;
            }
        }
    }
}
