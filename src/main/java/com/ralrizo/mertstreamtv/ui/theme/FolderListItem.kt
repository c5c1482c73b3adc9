/*
 * Renders one entry of the folder picker inside a lazy list. It takes the folder at index, builds
 * its copy-into-folder click handler through folderSelectAction, and shows FolderItemLabel inside
 * a faint white bordered card.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.model.RecentItem

@Suppress("NOTHING_TO_INLINE")
@Composable
inline fun LazyItemScope.FolderListItem(
    index: Int,
    folders: List<CustomFolder>,
    selectedState: State<Boolean>,
    context: Context,
    selectedItems: ArrayList<RecentItem>,
    noinline onItemCopied: () -> Unit,
    noinline onDismiss: () -> Unit,
    showPaywallState: MutableState<Boolean>
) {
    // index must be within folders, because get throws for an out-of-range index.
    val folder = folders.get(index)
    // showPaywallState is not a remember key, so passing a new State object while the other keys
    // stay the same keeps the old handler bound to the previous state.
    val dAction = remember(selectedState, context, folder, selectedItems, onItemCopied, onDismiss) {
        folderSelectAction(context, folder, selectedItems, onItemCopied, onDismiss, selectedState, showPaywallState)
    }
    // The fill at 3% and the border at 5% white alpha keep entries subtle next to the
    // accent-tinted card.
    Surface(
        onClick = dAction,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = Color.White.copy(alpha = 0.03f),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.05f))
    ) {
        FolderItemLabel(folder)
    }
}
