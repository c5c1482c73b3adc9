/*
 * Draws one row of the category list and connects its behaviour. Each call reads the category at
 * the given index, tracks the row's focus through a remembered interaction source, and works out
 * whether the row is locked. Focus changes launch a CategoryEffectAction, key events go to a
 * CategoryItemKeyHandler, and clicks go to a CategoryClickAction. All three share the selection,
 * counter and focus states held by the class. A change made by one is therefore seen by the others
 * and by the row styling on the next recomposition.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FiberNew
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

/**
 * Holds the shared states, requesters and callbacks once, so each row call needs only its
 * LazyItemScope and index. Row data comes from items, while categoryItems goes only to the key
 * handler.
 */
class CategoryItemContent(
    private val items: List<Category>,
    private val isFiltered: Boolean,
    private val pinnedIds: Set<String>,
    private val query: String,
    private val context: Context,
    private val onConfirm: (String, CategoryConfirmAction) -> Unit,
    private val selectedId: MutableState<String?>,
    private val selectedName: MutableState<String>,
    private val onSelect: (String, String) -> Unit,
    private val focusRequesters: List<FocusRequester>,
    private val categoryItems: List<Category>,
    private val gridController: ContentGridController,
    private val scope: CoroutineScope,
    private val clickCount: MutableIntState,
    private val entryRequester: FocusRequester,
    private val gridRequester: FocusRequester,
    private val scrollTarget: MutableState<Boolean>,
    private val isEntryFocused: MutableState<Boolean>,
    private val gridFocus: FocusRequester,
    private val pressCount: MutableIntState,
    private val showGridFocus: MutableState<Boolean>
) {
    /**
     * Runs once per lazy row. The index must be valid for items, or items[index] throws. An index
     * outside focusRequesters instead falls back to a fresh FocusRequester.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val category = items[index]
        // Active means this row's id equals the shared selection. It gives the dimmer border, the
        // lighter tint and bold text when the row is not focused.
        val isActive = selectedId.value == category.categoryId
        // Remembered so the same source survives recomposition. It is also passed to clickable,
        // which is what lets collectIsFocusedAsState report this row's focus.
        val source = remember { MutableInteractionSource() }
        val focusState = source.collectIsFocusedAsState()
        // Locked requires a pinned id, an unfiltered list and a non-empty query. For example, a
        // pinned id with isFiltered false and query "a" gives true, but an empty query gives
        // false.
        val isLocked = !isFiltered && pinnedIds.contains(category.categoryId) && query.isNotEmpty()
        val focused by focusState
        // Restarts when focus flips or the row is rebound to another category id. The effect
        // receives the live focusState, not the captured value.
        LaunchedEffect(focused, category.categoryId) {
            CategoryEffectAction(
                category = category,
                context = context,
                isLocked = isLocked,
                onConfirm = onConfirm,
                onSelect = onSelect,
                focusState = focusState,
                clickCount = clickCount,
                selectedId = selectedId,
                selectedName = selectedName
            ).invoke(this)
        }
        // The first match wins, so a locked row shows the lock whatever its id. Movie and series
        // ids share the same icon.
        val vector = when {
            isLocked -> Icons.Filled.Lock
            category.categoryId == "movie_watch_later" || category.categoryId == "series_watch_later" -> Icons.Filled.Bookmark
            category.categoryId == "movie_favorites" || category.categoryId == "series_favorites" -> Icons.Filled.Favorite
            category.categoryId == "movie_history" || category.categoryId == "series_history" -> Icons.Filled.History
            category.categoryId == "last_added_vod" -> Icons.Filled.NewReleases
            category.categoryId == "last_added_series" -> Icons.Filled.FiberNew
            // Prefixed ids get the premium icon. genres_entry and genre_active skip both this
            // branch and the next one, and get the category icon.
            category.categoryId != "genres_entry" && category.categoryId != "genre_active" && category.categoryId.startsWith("premium_dash_folder_") -> Icons.Filled.WorkspacePremium
            category.categoryId != "genres_entry" && category.categoryId != "genre_active" -> Icons.Filled.Folder
            else -> Icons.Filled.Category
        }
        // The range check covers a requester list shorter than items. The fallback requester is
        // created anew on each composition.
        val requester = if (index >= 0 && index < focusRequesters.size) focusRequesters[index] else FocusRequester()
        val onKey = CategoryItemKeyHandler(
            index = index,
            categoryItems = categoryItems,
            entryRequester = entryRequester,
            gridRequester = gridRequester,
            scope = scope,
            category = category,
            isLocked = isLocked,
            itemScope = itemScope,
            gridController = gridController,
            scrollTarget = scrollTarget,
            isEntryFocused = isEntryFocused,
            gridFocus = gridFocus,
            selectedId = selectedId,
            selectedName = selectedName,
            pressCount = pressCount,
            showGridFocus = showGridFocus
        )
        // Key events reach CategoryItemKeyHandler before clickable handles them. Its Boolean
        // result decides whether the event is consumed.
        val modifier1 = Modifier.fillMaxWidth(1f).padding(horizontal = 8.dp, vertical = 3.dp).focusRequester(requester).onKeyEvent { event ->
            onKey.invoke(event)
        }
        // The clip comes before the background, so the translucent fill follows the 12dp corners.
        // Focus outranks activity for the border: focused gives 1.5dp white, active but unfocused
        // gives 1dp white at 22% alpha, and any other row gets a transparent border.
        val modifier3 = modifier1.clip(RoundedCornerShape(12.dp)).background(if (focused) Color.White.copy(alpha = 0.14f) else Color.Transparent, RectangleShape).border(if (focused) 1.5.dp else 1.dp, if (focused) Color.White else if (isActive) Color.White.copy(alpha = 0.22f) else Color.Transparent, RoundedCornerShape(12.dp))
        // The lock flag is also the confirm switch, and scrollTarget is the flag that the genres
        // entry click sets.
        val onClick = CategoryClickAction(
            category = category,
            useConfirm = isLocked,
            onConfirm = onConfirm,
            onSelect = onSelect,
            genresEntryVisible = scrollTarget,
            selectedId = selectedId,
            pressCount = pressCount,
            clickCount = clickCount,
            selectedName = selectedName
        )
        // A null indication means no ripple, so focus feedback comes only from the background and
        // border. Sharing source keeps click and focus tracking on one source.
        val modifier4 = modifier3.clickable(source, null, onClick = onClick)
        Box(modifier = modifier4) {
            Row(
                modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 14.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon tint uses the same priority as the border: white when focused, 85%
                // white when active, gray otherwise.
                Icon(imageVector = vector, contentDescription = null, modifier = Modifier.size(18.dp), tint = if (focused) Color.White else if (isActive) Color.White.copy(alpha = 0.85f) else Color.Gray)
                Spacer(Modifier.width(12.dp))
                val categoryName = category.categoryName
                // A null name falls back to a string from AppStrings. Upper-casing with
                // Locale.ROOT keeps the label independent of the device locale.
                val label = (categoryName ?: AppStrings.composeString(R.string.category_all_channels)).uppercase(Locale.ROOT)
                // Only the focused row scrolls its label with a marquee; the others stay on one
                // line and end with an ellipsis. The weight lets the text fill the row width left
                // after the icon and spacer.
                Text(
                    text = label,
                    modifier = Modifier.weight(1.0f, true).then(if (focused) Modifier.basicMarquee() else Modifier),
                    color = if (!focused && !isActive) Color.White.copy(alpha = 0.55f) else Color.White,
                    fontSize = 13.sp,
                    fontWeight = if (!isActive && !focused) FontWeight.Normal else FontWeight.Bold,
                    letterSpacing = 0.3.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
