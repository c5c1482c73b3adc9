/*
 * Predicate over live channels that is false whenever useFilter is off or includeAll is set.
 * Otherwise it passes every channel whose effective category is in hiddenCategoryIds. Of the
 * remaining channels, it passes only those whose stream id, as text, is in favoriteStreamIds.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.LiveStream

class LiveChannelFilter(
    val useFilter: Boolean,
    val includeAll: Boolean,
    val hiddenCategoryIds: Set<String>,
    val selectedCategory: MutableState<String>,
    val favoriteStreamIds: Set<String>
) : (LiveStream) -> Boolean {
    override fun invoke(channel: LiveStream): Boolean {
        val result: Boolean
        if (useFilter) {
            if (!includeAll) {
                // Channels without a category fall back to the selected category
                val catId = channel.categoryId
                // Example: a channel with a null categoryId while selectedCategory holds "12" is
                // checked as category "12".
                val currentCat = catId ?: selectedCategory.value
                val containsCat = hiddenCategoryIds.contains(currentCat)
                if (!containsCat) {
                    val streamId = channel.streamId
                    // The id is compared as a string, so stream id 42 matches the favourite entry
                    // "42" but never an Int set member.
                    val strId = streamId.toString()
                    result = favoriteStreamIds.contains(strId)
                } else {
                    result = true
                }
            } else {
                result = false
            }
        } else {
            result = false
        }
        return result
    }
}
