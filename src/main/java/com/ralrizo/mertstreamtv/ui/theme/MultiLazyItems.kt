/*
 * The lazy-list items MultiLazyLambda adds: one channel's programme row of the EPG guide for the
 * chosen day (the item form of EpgChannelItem), and the profile management list's profile row,
 * Add profile button and "ask on startup" switch.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.epg.EpgProgram
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.profiles.ProfileManager

/** The guide row of the channel [item] for [dayOption], drawn as EpgChannelItem draws it. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun LazyItemScope.EpgGuideDayRow(
    item: Any?,
    dayOption: DayOption,
    content: kotlin.jvm.functions.Function3<*, *, *, *>,
    epgMapState: MutableState<*>,
    selectedProgramState: MutableState<*>
) {
    EpgChannelItem(
        0,
        listOf(item as LiveStream),
        dayOption,
        content as (LiveStream, Long?, Long?) -> Unit,
        epgMapState as MutableState<Map<String, List<EpgProgram>>>,
        selectedProgramState as MutableState<Pair<LiveStream, EpgProgram>?>
    )
}

/** One profile of the management list; a click opens its editor through [editingState]. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ProfileManageRow(profile: Any?, editingState: MutableState<*>, context: Context) {
    val p = profile as ProfileManager.Profile
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = if (focused) 0.18f else 0.06f))
            .clickable(interactionSource = interaction, indication = null) { (editingState as MutableState<Any?>).value = p }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfileAvatar(p, 44, selected = focused)
        Spacer(Modifier.width(12.dp))
        Text(displayName(p), color = Color.White, fontSize = 16.sp)
    }
}

/** The Add profile button; it opens the empty profile editor through [showAddState]. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ProfileAddItem(showAddState: MutableState<*>) {
    ActionButton(AppStrings.composeString(R.string.add_profile), onClick = { (showAddState as MutableState<Boolean>).value = true })
}

/** The "ask on startup" switch: saves the choice and shows it through [askOnStartState]. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ProfileAskItem(context: Context, askOnStartState: MutableState<*>) {
    val state = askOnStartState as MutableState<Boolean>
    ToggleRow(AppStrings.composeString(R.string.ask_on_startup), "", state.value) {
        ProfileManager.setAskOnStart(context, it)
        state.value = it
    }
}
