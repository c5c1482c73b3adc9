/*
 * Builds the disposable for a Compose DisposableEffect that scrobbles ExoPlayer playback to Trakt.
 * When every gate passes, it creates an IO coroutine scope plus shared progress and started
 * holders, attaches a TraktScrobbleListener to the player, and returns a ScrobbleDisposable built
 * from the same listener, holders and scope. Otherwise it returns a ScrobbleEmptyDisposable.
 */
package unnamed

import android.content.Context

import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer

import com.ralrizo.mertstreamtv.subtitles.ScrobbleDisposable
import com.ralrizo.mertstreamtv.subtitles.ScrobbleEmptyDisposable
import com.ralrizo.mertstreamtv.subtitles.TraktClient
import com.ralrizo.mertstreamtv.subtitles.TraktScrobbleListener
import com.ralrizo.mertstreamtv.subtitles.TraktTitle

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ScrobbleEffectInitializer(val scrobbleEnabled: Boolean, val context: Context?, val isEpisode: Boolean, val season: Int?, val episode: Int?, val mediaTitle: String, val player: ExoPlayer) : (DisposableEffectScope) -> Any {

    override fun invoke(scope: DisposableEffectScope): Any {
        // The gates are checked in order: the caller flag, Trakt login, the scrobble_enabled
        // preference (default true), and, for episodes only, season and episode both above zero.
        // Context must be non-null once the flag is true, and season and episode must be non-null
        // for episodes; an episode with season 0 gets the empty disposable.
        return if (scrobbleEnabled && TraktClient.isLoggedIn(context!!) && context.getSharedPreferences("trakt_prefs", Context.MODE_PRIVATE).getBoolean("scrobble_enabled", true) && (!isEpisode || season!! > 0 && episode!! > 0)) {
            val titleAndYear = TraktTitle.splitTitleAndYear(mediaTitle)
            val title = titleAndYear.component1()
            val year = titleAndYear.component2()
            val scrobbleScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            // These refs are passed to both the listener and the disposable, so both read and
            // write the same progress value and started flag.
            val progressRef = Ref.DoubleRef()
            val startedRef = Ref.BooleanRef()
            val listener = TraktScrobbleListener(startedRef, player, progressRef, scrobbleScope, context, title, isEpisode, year, season, episode)
            player.addListener(listener)
            ScrobbleDisposable(startedRef, player, listener, progressRef, scrobbleScope, context, title, isEpisode, year, season, episode)
        } else {
            ScrobbleEmptyDisposable()
        }
    }
}
