/*
 * The detail of one Plex item, run by PlexServer.withAuthToken with the server token: kind 1 a
 * movie (its info and playable stream), kind 0 a show (its info and its episodes by season).
 */
package unnamed

import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.api.PlexServer
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.Episode
import com.ralrizo.mertstreamtv.model.EpisodeInfo

class PlexContentLoader(
    private val app: MertStreamApp,
    private val baseUrl: String,
    private val itemId: Int,
    private val kind: Int
) : (String) -> Any? {

    override fun invoke(token: String): Any? {
        val meta = PlexServer.fetchJson(app, baseUrl, token, "library/metadata/$itemId")
            .optJSONObject("MediaContainer")?.optJSONArray("Metadata")?.optJSONObject(0)
            ?: return ContentDetailResponse()
        val info = PlexServer.toContentInfo(baseUrl, token, meta)
        if (kind == 1) {
            PlexServer.syncViewState(app, itemId.toString(), meta)
            return ContentDetailResponse(info = info, movieData = PlexServer.toLiveStream(baseUrl, token, meta, "", false))
        }
        val leaves = PlexServer.fetchJson(app, baseUrl, token, "library/metadata/$itemId/allLeaves")
            .optJSONObject("MediaContainer")?.optJSONArray("Metadata")
        val bySeason = sortedMapOf<Int, MutableList<Episode>>()
        for (i in 0 until (leaves?.length() ?: 0)) {
            val ep = leaves?.optJSONObject(i) ?: continue
            val key = ep.optString("ratingKey").takeIf { it.isNotBlank() } ?: continue
            PlexServer.syncViewState(app, key, ep)
            val stream = PlexServer.toLiveStream(baseUrl, token, ep, "", false)
            val season = ep.optInt("parentIndex", 1)
            bySeason.getOrPut(season) { mutableListOf() }.add(
                Episode(
                    id = key,
                    episodeNum = ep.optInt("index").takeIf { it > 0 }?.toString(),
                    title = ep.optString("title"),
                    extension = stream.containerExtension,
                    info = EpisodeInfo(
                        movieImage = stream.streamIcon,
                        plot = stream.plot,
                        releasedate = ep.optString("originallyAvailableAt").take(10).ifBlank { null },
                        rating = stream.rating,
                        duration = null
                    ),
                    season = season
                )
            )
        }
        return ContentDetailResponse(info = info, episodes = bySeason.mapKeys { it.key.toString() })
    }
}
