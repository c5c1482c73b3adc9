/*
 * Builds one day row of the sports guide inside a lazy list. The caller passes an index, and the
 * matching section supplies a date label, a header showing its item count, and a horizontally
 * scrolling row of cards. Clicks go back through the shared callback.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import java.util.Locale

/**
 * Gün başlığı + o günün kartlarından oluşan yatay şerit. Kartların sıra numaraları
 * tüm liste boyunca hesaplanmış [positions] haritasından alınır.
 */
private class DaySectionItem(
    private val days: List<DaySection>,
    private val contentPadding: PaddingValues,
    private val spacing: Dp,
    private val positions: Map<String, Int>,
    private val onItemClick: (GuideItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val section = days[index]
        Column {
                // The date is read from the device clock and time zone each time this runs. A
                // section dated the next day shows the tomorrow string and one dated today shows
                // the today string. Any other date is formatted in the default locale as day, full
                // month and weekday.
                val today = java.time.LocalDate.now(java.time.ZoneId.systemDefault())
                val label = when (section.date) {
                    today.plusDays(1) -> stringResource(com.ralrizo.mertstreamtv.R.string.guide_tomorrow)
                    today -> stringResource(com.ralrizo.mertstreamtv.R.string.guide_today)
                    else -> java.time.format.DateTimeFormatter
                        .ofPattern("d MMMM EEEE", Locale.getDefault())
                        .format(section.date)
                }
                GuideHeader(label, false, count = section.items.size)
                val dayItems = section.items
                LazyRow(
                    contentPadding = contentPadding,
                    horizontalArrangement = Arrangement.spacedBy(spacing),
                ) {
                    items(
                        count = dayItems.size,
                        key = { i -> dayItems[i].id },
                        contentType = { null },
                    ) { i ->
                        val item = dayItems[i]
                        // A day's cards are the small ones and carry no stream count.
                        GuideCard(
                            item = item,
                            count = null,
                            big = false,
                            onClick = { onItemClick(item) },
                        )
                    }
                }
            }
    }
}
