/*
 * Captures a player, title, enabled flag, season, episode and movie flag, and replays them into
 * TraktScrobbleEffect whenever the composer calls this Function2.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.media3.exoplayer.ExoPlayer;

import com.ralrizo.mertstreamtv.subtitles.TraktScrobbleEffectKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScrobbleEffectLambda implements Function2 {
    public final boolean enabled;
    public final Integer episodeNumber;
    public final boolean isMovie;
    public final ExoPlayer player;
    public final int paramBits;
    /**
     * seasonNumber and episodeNumber are boxed and passed on as they are, null included.
     */
    public final Integer seasonNumber;
    public final String title;

    public ScrobbleEffectLambda(ExoPlayer player, String title, boolean enabled, Integer seasonNumber, Integer episodeNumber, boolean isMovie, int paramBits) {
        this.player = player;
        this.title = title;
        this.enabled = enabled;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.isMovie = isMovie;
        this.paramBits = paramBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // paramBits | 1 sets the lowest bit before RecomposeScopeImplKt.a, so paramBits 4 becomes
        // 5; the caller's flags are unboxed but not forwarded.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.paramBits | 1);
        TraktScrobbleEffectKt.TraktScrobbleEffect(this.player, this.title, this.enabled, this.seasonNumber, this.episodeNumber, this.isMovie, composer, changed);
        return Unit.INSTANCE;
    }
}
