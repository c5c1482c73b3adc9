/*
 * Adapts a FragmentedMp4Extractor to two callback interfaces. apply passes a Track through
 * unchanged, and consume forwards timed sample data to CeaUtil.consume together with the
 * extractor's L field.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Track;

import com.google.common.base.Function;

public final class FragmentedMp4Output implements Function, ReorderingBufferQueue.OutputConsumer {
    public final FragmentedMp4Extractor extractor;

    public FragmentedMp4Output(FragmentedMp4Extractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public Object apply(Object input) {
        Track track = (Track) input;
        // A non-Track input throws ClassCastException at the cast; null passes through as null.
        return track;
    }

    @Override
    public void consume(long timestampUs, ParsableByteArray data) {
        CeaUtil.consume(timestampUs, data, extractor.L);
    }
}
