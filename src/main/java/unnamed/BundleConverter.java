/*
 * A single variant-tagged object that serves several Media3, Guava and Compose callback
 * interfaces, plus static helpers that cast or type-test platform classes. The variant matters
 * only for apply and invoke. apply reads a Range bound, opens an iterator, or converts between
 * StreamKey or SubtitleConfiguration objects and Bundles, and invoke sends one fixed
 * Player.Listener callback. The other interface methods ignore the variant.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.media.MediaCodecInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.DeleteRangeGesture;
import android.view.inputmethod.InsertGesture;

import androidx.compose.foundation.MarqueeSpacing;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Player;
import androidx.media3.common.StreamKey;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import com.google.common.base.Function;
import com.google.common.collect.Range;

import java.nio.file.LinkOption;
import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.math.MathKt;

public final class BundleConverter implements Id3Decoder.FramePredicate, Function, Consumer, LoudnessCodecController.LoudnessParameterUpdateListener, MarqueeSpacing, MediaCodecSelector, ListenerSet.Event {
    /**
     * Chooses the branch in apply and invoke separately, so one value reaches a branch in each;
     * variant 24, for example, takes invoke's first branch and apply's default branch.
     */
    public final int variant;

    public BundleConverter(int variant) {
        this.variant = variant;
    }

    /**
     * These casts throw ClassCastException for any other type; the instanceof helpers below return
     * false for null.
     */
    public static ForegroundServiceStartNotAllowedException asForegroundServiceStartNotAllowedException(Object value) {
        return (ForegroundServiceStartNotAllowedException) value;
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint asPerformancePoint(Object value) {
        return (MediaCodecInfo.VideoCapabilities.PerformancePoint) value;
    }

    public static DeleteRangeGesture asDeleteRangeGesture(Object value) {
        return (DeleteRangeGesture) value;
    }

    public static InsertGesture asInsertGesture(Object value) {
        return (InsertGesture) value;
    }

    /**
     * Returns the option that makes java.nio file calls act on a symbolic link itself rather than
     * on its target.
     */
    public static LinkOption noFollowLinks() {
        return LinkOption.NOFOLLOW_LINKS;
    }

    public static boolean isDeleteRangeGesture(Object value) {
        return value instanceof DeleteRangeGesture;
    }

    public static boolean isInsertGesture(Object value) {
        return value instanceof InsertGesture;
    }

    public static boolean isForegroundServiceStartNotAllowedException(Object value) {
        return value instanceof ForegroundServiceStartNotAllowedException;
    }

    // Spacing of one third of the given width
    @Override
    public final int a(int width) {
        // Rounds a third of the width to the nearest int: 100 gives 33.33 and so 33, and 200 gives
        // 66.67 and so 67.
        return MathKt.roundToInt(width * 0.33333334f);
    }

    /**
     * Calls shutdown on the given ExecutorService: tasks already submitted still run, new ones are
     * refused, and the call does not wait for them.
     */
    @Override
    public final void accept(Object executor) {
        ((ExecutorService) executor).shutdown();
    }

    @Override
    public final Object apply(Object input) {
        // Filled by variants 26 and 27 and returned after the switch; all other branches return
        // directly.
        Bundle bundle;
        switch (this.variant) {
            case 7:
                return ((Range) input).j;
            case 8:
                return ((Range) input).k;
            case 9:
                return ((Iterable) input).iterator();
            case 26:
                StreamKey streamKey = (StreamKey) input;
                // Throws NullPointerException at once on a null key.
                streamKey.getClass();
                bundle = new Bundle();
                int periodIndex = streamKey.j;
                // Only non-zero indices are written, so a key with all three at zero gives an
                // empty Bundle; a reader using 0 as the default gets the same values back.
                if (periodIndex != 0) {
                    bundle.putInt(StreamKey.m, periodIndex);
                }
                int groupIndex = streamKey.k;
                if (groupIndex != 0) {
                    bundle.putInt(StreamKey.n, groupIndex);
                }
                int streamIndex = streamKey.l;
                if (streamIndex != 0) {
                    bundle.putInt(StreamKey.o, streamIndex);
                    break;
                }
                break;
            case 27:
                MediaItem.SubtitleConfiguration subtitleConfiguration = (MediaItem.SubtitleConfiguration) input;
                subtitleConfiguration.getClass();
                bundle = new Bundle();
                // The Uri is always stored; the strings below are written only when non-null and
                // the int flags only when non-zero.
                bundle.putParcelable(MediaItem.SubtitleConfiguration.h, subtitleConfiguration.a);
                String mimeType = subtitleConfiguration.b;
                if (mimeType != null) {
                    bundle.putString(MediaItem.SubtitleConfiguration.i, mimeType);
                }
                String language = subtitleConfiguration.c;
                if (language != null) {
                    bundle.putString(MediaItem.SubtitleConfiguration.j, language);
                }
                int selectionFlags = subtitleConfiguration.d;
                if (selectionFlags != 0) {
                    bundle.putInt(MediaItem.SubtitleConfiguration.k, selectionFlags);
                }
                int roleFlags = subtitleConfiguration.e;
                if (roleFlags != 0) {
                    bundle.putInt(MediaItem.SubtitleConfiguration.l, roleFlags);
                }
                String label = subtitleConfiguration.f;
                if (label != null) {
                    bundle.putString(MediaItem.SubtitleConfiguration.m, label);
                }
                String id = subtitleConfiguration.g;
                if (id != null) {
                    bundle.putString(MediaItem.SubtitleConfiguration.n, id);
                    break;
                }
                break;
            default:
                // Reverses variant 27: missing string keys read back as null and missing flags as
                // 0, matching what that branch left out.
                Bundle source = (Bundle) input;
                Uri uri = (Uri) source.getParcelable(MediaItem.SubtitleConfiguration.h);
                // A Bundle with no Uri under that key throws NullPointerException here.
                uri.getClass();
                String storedMimeType = source.getString(MediaItem.SubtitleConfiguration.i);
                String storedLanguage = source.getString(MediaItem.SubtitleConfiguration.j);
                int storedSelectionFlags = source.getInt(MediaItem.SubtitleConfiguration.k, 0);
                int storedRoleFlags = source.getInt(MediaItem.SubtitleConfiguration.l, 0);
                String storedLabel = source.getString(MediaItem.SubtitleConfiguration.m);
                String storedId = source.getString(MediaItem.SubtitleConfiguration.n);
                MediaItem.SubtitleConfiguration.Builder builder = new MediaItem.SubtitleConfiguration.Builder(uri);
                // The stored MIME type goes through MimeTypes.p before it reaches the builder; the
                // other values are set as read.
                builder.b = MimeTypes.p(storedMimeType);
                builder.c = storedLanguage;
                builder.d = storedSelectionFlags;
                builder.e = storedRoleFlags;
                builder.f = storedLabel;
                builder.g = storedId;
                return new MediaItem.SubtitleConfiguration(builder);
        }
        return bundle;
    }

    /**
     * Returns false for every version and frame id, so this predicate accepts no ID3 frame.
     */
    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }

    /**
     * Forwards all three arguments unchanged to MediaCodecUtil.getDecoderInfos and returns its
     * list; a DecoderQueryException from it propagates to the caller.
     */
    @Override
    public final List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
    }

    @Override
    public final void invoke(Object listener) {
        // Variant 24 calls U with 1 on the Player.Listener; every other variant reports a volume
        // of 0.0.
        switch (this.variant) {
            case 24:
                ((Player.Listener) listener).U(1);
                return;
            default:
                ((Player.Listener) listener).onVolumeChanged(0.0f);
                return;
        }
    }
}
