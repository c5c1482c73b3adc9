/*
 * Runs many single-argument callbacks through one function object whose integer kind picks the
 * mapping. Every branch casts its argument first, so a wrong type throws ClassCastException even
 * where the result is a constant Unit or false. The other kinds pull out ids, keys or names,
 * negate integers, or test category names.
 */
package unnamed

import com.ralrizo.mertstreamtv.`BackupHelper$importBackupFromReader$Entry` as BackupEntry
import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.TmdbCast
import java.util.Locale

// Shared single-argument callback; `kind` selects the mapping, many are no-op or always-false defaults.
class MappingLambda(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        27 -> {
            // Each parenthesised part is removed lazily together with its leading whitespace. For
            // example, "Ann Lee (voice) (uncredited)" becomes "Ann Lee", and a null name yields an
            // empty string.
            val cast = p1 as TmdbCast
            (cast.name ?: "").replace(Regex("\\s*\\(.*?\\)"), "").trim()
        }
        26 -> {
            p1 as Long
            Unit
        }
        // For example, 5 maps to -5. Int.MIN_VALUE overflows and maps to itself.
        25 -> -(p1 as Int)
        24 -> {
            val category = p1 as Category
            category.categoryId
        }
        23 -> -(p1 as Int)
        22 -> {
            val folder = p1 as CustomFolder
            folder.id
        }
        // For example, "NEWS" becomes "News", and an empty string stays empty.
        21 -> (p1 as String).lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
        in 18..20 -> {
            p1 as LiveStream
            Unit
        }
        in 15..17 -> {
            p1 as LiveStream
            false
        }
        14 -> {
            p1 as Int
            Unit
        }
        12 -> {
            p1 as LiveStream
            false
        }
        11, 13 -> {
            p1 as LiveStream
            Unit
        }
        10 -> {
            // True when the category name looks like adult content
            val name = (p1 as String?)?.lowercase(Locale.ROOT) ?: ""
            name.contains("adult") || name.contains("xxx") ||
                name.contains("18+") || name.contains("yetişkin")
        }
        9 -> {
            p1 as Category
            Unit
        }
        in 7..8 -> {
            p1 as Category
            false
        }
        in 4..6 -> {
            p1 as Category
            Unit
        }
        3 -> {
            p1 as String
            Unit
        }
        in 0..2 -> {
            // Kind 0 tests the entry key for equality, kind 1 returns the key and kind 2 returns
            // the value.
            val entry = p1 as BackupEntry
            when (kind) {
                0 -> entry.key == "__backup_platform"
                1 -> entry.key
                else -> entry.value
            }
        }
        else -> {
            p1 as LiveStream
            false
        }
    }

}
