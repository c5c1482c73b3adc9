/*
 * Starts playback of a movie or a series episode through the arg2 callback when invoked. For "vod"
 * it plays arg3 directly. Otherwise it plays the episode in arg8 matching the saved last-episode
 * info, falling back to the first episode.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.Episode

class PlayEpisodeAction(
    private val arg1: String,
    private val arg2: (String, String, String, List<Episode>, Int?, Boolean?) -> Unit,
    private val arg3: Int,
    private val arg4: String,
    private val arg5: List<Episode>,
    private val arg6: Int,
    private val arg7: PrefsHelper.LastEpisodeInfo?,
    private val arg8: List<Episode>,
    private val arg9: MutableState<ContentDetailResponse?>,
    private val arg10: Int
) : Function0<Unit> {
    override fun invoke() {
        if (arg1 == "vod") {
            // The final flag is true for any nonzero arg10, in every branch.
            arg2.invoke(
                arg3.toString(),
                arg9.value?.movieData?.containerExtension ?: "mp4",
                arg4,
                arg5,
                arg6,
                arg10 != 0
            )
        } else {
            val lastEpisode = arg7
            if (lastEpisode != null) {
                // If arg7's episodeId is not found in arg8 (index -1), playback falls back to the
                // first episode at index 0, as when no last-episode info exists.
                val index = arg8.indexOfFirst { it.id == lastEpisode.id }
                if (index != -1) {
                    val episode = arg8[index]
                    arg2.invoke(
                        episode.id,
                        episode.extension ?: "mp4",
                        arg4,
                        arg8,
                        index,
                        arg10 != 0
                    )
                } else if (!arg8.isEmpty()) {
                    // If arg8 is empty, the non-vod path plays nothing.
                    arg2.invoke(
                        arg8[0].id,
                        arg8[0].extension ?: "mp4",
                        arg4,
                        arg8,
                        0,
                        arg10 != 0
                    )
                }
            } else if (!arg8.isEmpty()) {
                arg2.invoke(
                    arg8[0].id,
                    arg8[0].extension ?: "mp4",
                    arg4,
                    arg8,
                    0,
                    arg10 != 0
                )
            }
        }
    }
}
