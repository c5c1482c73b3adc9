/*
 * The lazy-list items MultiLazyLambda adds: one channel's programme row of the EPG guide for the
 * chosen day (the item form of EpgChannelItem), and the profile management list's profile row,
 * Add profile button and "ask on startup" switch.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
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
    ProfileListRow(p, Modifier) { (editingState as MutableState<Any?>).value = p }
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
