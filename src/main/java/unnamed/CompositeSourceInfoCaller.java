/*
 * MediaSourceCaller bound to one child of a CompositeMediaSource. When the child reports a new
 * Timeline through b, the report is forwarded to the composite's i0 together with the stored
 * childId, which identifies the child this caller was created for.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.MediaSource;

public final class CompositeSourceInfoCaller implements MediaSource.MediaSourceCaller {

    public final CompositeMediaSource compositeSource;
    public final Object childId;

    public CompositeSourceInfoCaller(CompositeMediaSource compositeSource, Object childId) {
        this.compositeSource = compositeSource;
        this.childId = childId;
    }

    @Override // androidx.media3.exoplayer.source.MediaSource.MediaSourceCaller
    public final void b(BaseMediaSource baseMediaSource, Timeline timeline) {
        this.compositeSource.i0(this.childId, baseMediaSource, timeline);
    }
}
