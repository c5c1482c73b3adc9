/*
 * Media3 ExtractorsFactory that hands out one container extractor chosen by an integer selector,
 * so only that format is tried. Each createExtractors call builds new instances, so repeated
 * extractions never share parser state.
 */
package unnamed;

import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.amr.AmrExtractor;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.extractor.ts.PsExtractor;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.wav.WavExtractor;

import com.google.common.collect.ImmutableList;

public final class MediaExtractorsFactory implements ExtractorsFactory {
    /**
     * The field is public and mutable with no validation. The default of 0 selects the AC-3
     * extractor, and any value outside 0..10, including a negative one, falls to the WAV case.
     */
    public int extractorType;

    @Override
    public final Extractor[] createExtractors() {
        switch (this.extractorType) {
            case 0:
                return new Extractor[]{new Ac3Extractor()};
            case 1:
                return new Extractor[]{new Ac4Extractor()};
            case 2:
                return new Extractor[]{new AdtsExtractor(0)};
            case 3:
                return new Extractor[]{new AmrExtractor(0)};
            case 4:
                // Selector 4 returns an empty array, so no extractor is offered at all.
                return new Extractor[0];
            case 5:
                return new Extractor[]{new FlacExtractor()};
            case 6:
                return new Extractor[]{new FlvExtractor()};
            case 7:
                SubtitleParser.Factory factory = SubtitleParser.Factory.UNSUPPORTED;
                // The MP4 extractor is built with subtitle parsing unsupported and a flags value
                // of 16 passed as given.
                return new Extractor[]{new Mp4Extractor(factory, 16)};
            case 8:
                return new Extractor[]{new OggExtractor()};
            case 9:
                return new Extractor[]{new PsExtractor()};
            case 10:
                // The TS extractor gets its own TimestampAdjuster starting at 0 and a payload
                // reader factory with an empty format list, again without subtitle parsing.
                return new Extractor[]{new TsExtractor(1, 1, SubtitleParser.Factory.UNSUPPORTED, new TimestampAdjuster(0L), new DefaultTsPayloadReaderFactory(0, ImmutableList.of()), TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES)};
            default:
                return new Extractor[]{new WavExtractor()};
        }
    }
}
