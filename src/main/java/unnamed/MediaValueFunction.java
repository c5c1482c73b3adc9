/*
 * Collects several small, unrelated adapters in one class. Static helpers read fields off
 * MediaParser seek points and track data. Instance methods implement four callback interfaces, and
 * the type value fixed at construction picks the behaviour. Only isIncluded and apply consult
 * type, while evaluate and invoke act the same for every instance. One object can be handed to
 * code expecting any of the four interfaces, but apply only works when the caller passes the
 * argument class its branch casts to.
 */
package unnamed;

import android.media.MediaFormat;
import android.media.MediaParser;
import android.media.metrics.LogSessionId;
import android.text.PrecomputedText;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.chunk.ChunkSampleStream;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Lists;
import com.google.common.net.MediaType;

import java.util.Collection;

public final class MediaValueFunction implements Function, Id3Decoder.FramePredicate, DoubleFunction, TextInclusionStrategy {
    /**
     * Picks the branch in isIncluded (27 or anything else) and in apply (3, 4, 5, 7 or the
     * default). It is final, so an instance keeps one branch for its whole life.
     */
    public final int type;

    public MediaValueFunction(int type) {
        this.type = type;
    }

    public static long getSeekPosition(MediaParser.SeekPoint point) {
        return point.position;
    }

    public static MediaFormat getMediaFormat(MediaParser.TrackData data) {
        return data.mediaFormat;
    }

    public static MediaParser.SeekPoint getStartSeekPoint() {
        return MediaParser.SeekPoint.START;
    }

    /**
     * Plain cast: a non-SeekPoint value throws ClassCastException here, and null passes through as
     * null.
     */
    public static MediaParser.SeekPoint asSeekPoint(Object value) {
        return (MediaParser.SeekPoint) value;
    }

    public static LogSessionId getNoneLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static boolean isPrecomputedText(Object value) {
        return value instanceof PrecomputedText;
    }

    public static long getSeekTimeMicros(MediaParser.SeekPoint point) {
        return point.timeMicros;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double d) {
        return d;
    }

    @Override // androidx.compose.ui.text.TextInclusionStrategy
    public boolean isIncluded(Rect textBounds, Rect rect) {
        // Type 27 keeps text whose bounds overlap the given rect. Every other type, including the
        // types apply uses, falls to the alternative test in the default branch.
        switch (this.type) {
            case 27:
                return textBounds.overlaps(rect);
            default:
                return rect.a(textBounds.c());
        }
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Accepts exactly two four-character frame IDs, compared code by code. When majorVersion
        // is 2 the fourth code is not checked, so any ID whose first three codes match either
        // prefix passes.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    }

    @Override // com.google.common.base.Function
    public Object apply(Object value) {
        // Each branch casts value to the class it needs, so an argument that does not match the
        // instance's type throws ClassCastException.
        switch (this.type) {
            case 3:
                // Quote the value unless it is a non-empty token
                String str = (String) value;
                if (!MediaType.g.n(str) || str.isEmpty()) {
                    // The 16 extra characters leave room for the two surrounding quotes and a few
                    // escapes before the builder has to grow.
                    StringBuilder sb = new StringBuilder(str.length() + 16);
                    sb.append('\"');
                    for (int i = 0; i < str.length(); i++) {
                        char charAt = str.charAt(i);
                        // Only carriage return, backslash and double quote get a preceding
                        // backslash; newline and all other characters are copied as they are. For
                        // example, the three characters a, quote, b come out as quote, a,
                        // backslash, quote, b, quote, and an empty input becomes just two quotes.
                        if (charAt == '\r' || charAt == '\\' || charAt == '\"') {
                            sb.append('\\');
                        }
                        sb.append(charAt);
                    }
                    sb.append('\"');
                    str = sb.toString();
                }
                return str;
            case 4:
                return ImmutableMultiset.p((Collection) value);
            case 5:
                return ImmutableList.t(Lists.d(new MappingFunction(3), ((MediaPeriod) value).n().b));
            case 7:
                Track track = (Track) value;
                int i = Mp4Extractor.G;
                // Type 7 returns its argument itself, cast to Track, so a non-Track value still
                // throws.
                return track;
            default:
                // Every type not listed, including 27, lands here and expects a ChunkSampleStream.
                return ImmutableList.y(((ChunkSampleStream) value).j);
        }
    }
}
