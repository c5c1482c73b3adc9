/*
 * Applies a user's pick of one track to an ExoPlayer and, for audio or text tracks, remembers the
 * picked format's language and label as defaults. invoke first rebuilds the player's current track
 * selection parameters with the track type enabled and an override for trackIndex in the group's
 * media track group. Only then does it write the preferences, so a preference is saved only after
 * the player has been given the new parameters.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.ralrizo.mertstreamtv.PrefsHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TrackSelectionAction implements Function0<Unit> {
    public final ExoPlayer player;
    public final int trackType;
    public final Tracks.Group group;
    public final int trackIndex;
    public final Context context;
    public final Format format;

    public TrackSelectionAction(ExoPlayer exoPlayer, int trackType, Tracks.Group group, int trackIndex, Context context, Format format) {
        this.player = exoPlayer;
        this.trackType = trackType;
        this.group = group;
        this.trackIndex = trackIndex;
        this.context = context;
        this.format = format;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        String subtitleLabel;
        String subtitleLang;
        Format format = this.format;
        String label = format.label;
        String language = format.language;
        ExoPlayer exoPlayer = this.player;
        // Starting from getTrackSelectionParameters keeps every other setting, and clearing the
        // disable flag on this track type makes sure the override below applies to a type that is
        // switched on.
        TrackSelectionParameters.Builder builder = exoPlayer.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(this.trackType, false);
        Tracks.Group group = this.group;
        TrackGroup trackGroup = group.getMediaTrackGroup();
        TrackSelectionOverride trackSelectionOverride = new TrackSelectionOverride(trackGroup, this.trackIndex);
        TrackSelectionParameters.Builder overrideBuilder = builder.setOverrideForType(trackSelectionOverride);
        exoPlayer.setTrackSelectionParameters(overrideBuilder.build());
        Context context = this.context;
        int type = this.trackType;
        // Media3 uses 1 for audio and 3 for text tracks; a video or other track type gets the new
        // parameters but saves nothing.
        if (type == 1) {
            // A null language or label is saved as an empty string, so a format with language en
            // and no label stores en and an empty label.
            PrefsHelper.INSTANCE.setDefaultAudioLang(context, language == null ? "" : language);
            PrefsHelper.INSTANCE.setDefaultAudioLabel(context, label == null ? "" : label);
        } else if (type == 3) {
            // Choosing a subtitle track also clears the stored subtitles-off setting before the
            // language and label are written to player_prefs.
            PrefsHelper.INSTANCE.setDefaultSubtitleDisabled(context, false);
            if (language == null) {
                subtitleLang = "";
            } else {
                subtitleLang = language;
            }
            context.getSharedPreferences("player_prefs", Context.MODE_PRIVATE).edit().putString("default_subtitle_lang", subtitleLang).apply();
            if (label == null) {
                subtitleLabel = "";
            } else {
                subtitleLabel = label;
            }
            context.getSharedPreferences("player_prefs", Context.MODE_PRIVATE).edit().putString("default_subtitle_label", subtitleLabel).apply();
        }
        return Unit.INSTANCE;
    }
}
