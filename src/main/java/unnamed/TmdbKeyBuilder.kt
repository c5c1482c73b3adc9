/*
 * Builds a list key from a tm_ or ts_ prefix plus the item id, so a movie and a show with the same
 * id still get distinct keys.
 */
package unnamed

import com.ralrizo.mertstreamtv.model.TmdbResult

/**
 * Key lambda for TMDB list rendering.
 *
 * Produces a key from a type prefix and the item's id.
 */
internal class TmdbKeyBuilder(
    private val isMovie: Boolean,
) : (Int, TmdbResult) -> String {
    override fun invoke(index: Int, item: TmdbResult): String {
        val prefix = if (isMovie) "tm_" else "ts_"
        return prefix + item.id
    }
}
