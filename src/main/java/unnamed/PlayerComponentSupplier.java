/*
 * Supplies player building blocks from one Context, chosen by kind. Kind 0 returns
 * AudioManagerCompat.b(context), kinds 1 and 3 a media source factory with default extractors,
 * kind 2 a renderers factory, kind 4 a track selector, and any other kind the bandwidth meter.
 * Every kind except the default builds a new object on each get.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;

public final class PlayerComponentSupplier implements Supplier {
    public final int kind;
    public final Context context;

    public PlayerComponentSupplier(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AudioManagerCompat.b(this.context);
            case 1:
                Context context = this.context;
                return new DefaultMediaSourceFactory(context, new DefaultExtractorsFactory());
            case 2:
                Context context2 = this.context;
                return new DefaultRenderersFactory(context2);
            case 3:
                Context context3 = this.context;
                return new DefaultMediaSourceFactory(context3, new DefaultExtractorsFactory());
            case 4:
                Context context4 = this.context;
                return new DefaultTrackSelector(context4);
            default:
                Context context5 = this.context;
                ImmutableList immutableList = DefaultBandwidthMeter.p;
                // Shared bandwidth meter, created once on first use.
                synchronized (DefaultBandwidthMeter.class) {
                    if (DefaultBandwidthMeter.v == null) {
                        // Only the first caller's context reaches the builder; later calls with
                        // other contexts get the instance already stored.
                        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context5);
                        DefaultBandwidthMeter.v = new DefaultBandwidthMeter(builder.a, builder.b, builder.c, builder.d, builder.e);
                    }
                    return DefaultBandwidthMeter.v;
                }
        }
    }
}
