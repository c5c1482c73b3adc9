/*
 * Composes reminder card i, sharing focus state through rf, which hands out that index's requester
 * and records focus.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.epg.EpgReminderEntry

/**
 * The remembered focusAction is keyed on rf and i, so it is rebuilt only when either of them
 * changes.
 */
internal fun remindersRowItem(
    items: List<EpgReminderEntry>,
    onOpen: () -> Unit,
    rf: HomeRowFocus,
): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val entry = items[i]
    InfoCard(
        width = 280.dp,
        onClick = onOpen,
        requester = rf.requester(i),
        focusAction = remember(rf, i) { { rf.note(i) } },
        content = reminderItemContent(entry),
    )
}
