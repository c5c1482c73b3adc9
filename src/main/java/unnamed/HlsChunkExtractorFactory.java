/*
 * HLS extractor factory that hands every request to MediaParserHlsMediaChunkExtractor's static a,
 * whatever the segment URI. The uri and map arguments are not forwarded. Only the format, list,
 * timestamp adjuster, extractor input and player id are passed on, so nothing here chooses an
 * extractor based on the URI.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.hls.HlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor;
import androidx.media3.exoplayer.hls.MediaParserHlsMediaChunkExtractor;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class HlsChunkExtractorFactory implements HlsExtractorFactory {

    @Override // androidx.media3.exoplayer.hls.HlsExtractorFactory
    public final HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput defaultExtractorInput, PlayerId playerId) throws IOException {
        // Any IOException raised by this call propagates to the caller, as the throws clause
        // allows.
        return MediaParserHlsMediaChunkExtractor.FACTORY.createExtractor(uri, format, list, timestampAdjuster, map, defaultExtractorInput, playerId);
    }
}
