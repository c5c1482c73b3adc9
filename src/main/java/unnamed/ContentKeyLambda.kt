/*
 * Two-argument callback whose mode decides between drawing a composable row (GuideItem or InfoRow)
 * from prefix and suffix, and building a string key for list items from an index plus entries or a
 * category.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.ui.theme.GuideItem
import com.ralrizo.mertstreamtv.ui.theme.InfoRow

class ContentKeyLambda : Function2<Any?, Any?, Any?> {
    val mode: Int
    val prefix: String
    val suffix: String

    constructor(prefix: String, mode: Int, suffix: String) {
        this.mode = mode
        this.prefix = prefix
        this.suffix = suffix
    }

    constructor(prefix: String, suffix: String, changed: Int, mode: Int) {
        this.mode = mode
        this.prefix = prefix
        this.suffix = suffix
    }

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = arg1 as Composer
                // In the composable modes, arg2 is ignored and only the Composer is used.
                GuideItem(prefix, suffix, composer, updateChangedFlags(1))
                return Unit
            }
            1 -> {
                val index = arg1 as Int
                val entries = arg2 as List<*>
                // Each entry is turned into text by ChunkTransform(24) and joined with "-"; for
                // example, entries mapped to a and b at index 3, with prefix p and suffix s, give
                // "a-b_3_p_s".
                val joinedKeys = entries.joinToString(
                    separator = "-",
                    transform = ChunkTransform(24)
                )
                return "${joinedKeys}_${index}_${prefix}_$suffix"
            }
            2 -> {
                // The index must be an Int but does not enter the key. Categories sharing a
                // categoryId produce the same key for the same prefix and suffix; for example, id
                // 7 with p and s gives "7_p_s".
                arg1 as Int
                val category = arg2 as Category
                val categoryId = category.categoryId
                return "${categoryId}_${prefix}_$suffix"
            }
            else -> {
                val composer = arg1 as Composer
                InfoRow(prefix, suffix, composer, updateChangedFlags(1))
                return Unit
            }
        }
    }
}
