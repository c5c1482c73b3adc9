/*
 * Orders values of several unrelated types with one Comparator, taking the rule from the sortKind
 * fixed at construction. Each branch casts both arguments to the type it expects, so an instance
 * must only sort lists of that type; a mismatch throws ClassCastException.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode
import androidx.media3.common.Format
import androidx.media3.exoplayer.dash.manifest.BaseUrl
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.extractor.text.webvtt.WebvttCueInfo

/**
 * Shared [Comparator] for several sort orders, selected by [sortKind].
 *
 * 0: Format, descending by its int field
 * 1: BaseUrl, by its int field, then by its string field
 * 2: Int ascending, with -1 placed first
 * 3: ClientDefinedAttribute by name
 * 4: Pair by the span (second - first)
 * 5: LayoutNode by its float field, then by its int order
 * else: WebvttCueInfo by its long field
 */
internal class SortComparator(private val sortKind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (sortKind) {
            0 -> {
                val fa = a as Format
                val fb = b as Format
                // Subtracting a from b reverses the order. If fa.j is 3 and fb.j is 5, the result
                // is 2, so a sorts after b.
                fb.j - fa.j
            }
            1 -> {
                val ua = a as BaseUrl
                val ub = b as BaseUrl
                run {
                    val nameCmp = ua.c.compareTo(ub.c)
                    // The second field is compared only when the first fields are equal.
                    if (nameCmp != 0) nameCmp else ua.b.compareTo(ub.b)
                }
            }
            2 -> {
                val ia = a as Int
                val ib = b as Int
                // -1 sorts ahead of every other value and ties with itself, and the rest sort
                // ascending, so [3, -1, 1] becomes [-1, 1, 3].
                if (ia == -1) {
                    if (ib == -1) 0 else -1
                } else if (ib == -1) 1 else (ia - ib)
            }
            3 -> {
                val attrA = a as HlsMediaPlaylist.ClientDefinedAttribute
                val attrB = b as HlsMediaPlaylist.ClientDefinedAttribute
                attrA.a.compareTo(attrB.a)
            }
            4 -> {
                // Both pair elements must be Numbers. Spans are compared: (2, 7) has span 5 and
                // (4, 6) has span 2, so the result is 3 and the wider pair sorts later.
                val pa = a as Pair<*, *>
                val pb = b as Pair<*, *>
                (pa.second as Number).toInt() - (pa.first as Number).toInt() -
                    ((pb.second as Number).toInt() - (pb.first as Number).toInt())
            }
            5 -> {
                val na = a as LayoutNode
                val nb = b as LayoutNode
                val za = na.K.r.I
                val zb = nb.K.r.I
                // The C() results decide only when both nodes have equal K.r.I values.
                if (za == zb) na.C().compareTo(nb.C()) else za.compareTo(zb)
            }
            else -> {
                // Any sortKind outside 0 to 5 lands here.
                val ca = a as WebvttCueInfo
                val cb = b as WebvttCueInfo
                ca.b.compareTo(cb.b)
            }
        }
    }
}
