/*
 * Renders the changelog as a full-screen list of version cards and as a pop-up for a single
 * release, both reading ChangelogData.entries. ChangelogScreen maps each entry to
 * ChangelogEntryCard, which picks a per-language change list using AppStrings.languageCode.
 * ChangelogUpdateDialog shows only the first entry's default list. Leaving either view goes
 * through the caller's onBack or onDismiss callback.
 */
package com.ralrizo.mertstreamtv.changelog

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor
import com.ralrizo.mertstreamtv.ui.theme.PremiumIconButton

@Composable
fun ChangelogScreen(onBack: () -> Unit) {
    // Entries are shown in the order this list holds them, and the dialog below shows only index
    // 0.
    val entries = ChangelogData.entries

    // The hardware back key and the on-screen arrow both call onBack, so the caller decides where
    // navigation goes.
    BackHandler { onBack() }

    // A dark vertical gradient fills the whole screen behind the header and the list.
    Box(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color(0xFF040407), Color(0xFF0C0C12))))) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                PremiumIconButton(
                    icon = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = AppStrings.composeString(R.string.selection_back),
                    true,
                    onClick = { onBack() }
                )
                Spacer(Modifier.width(16.dp))
                Text(AppStrings.composeString(R.string.changelog_title), fontSize = 26.sp, fontWeight = FontWeight.Medium, color = Color.White)
            }
            Spacer(Modifier.height(24.dp))

            // With no entries, a centred icon and message fill the space below the header in place
            // of the list.
            if (entries.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Default.NewReleases,
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = Color.Gray
                        )
                        Spacer(Modifier.height(12.dp))
                        Text(
                            AppStrings.composeString(R.string.changelog_empty),
                            color = Color.Gray,
                            fontSize = 14.sp
                        )
                    }
                }
            } else {
                // The lazy list composes only the cards that are visible, so a long changelog
                // stays cheap; 20dp separates each card.
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    items(entries) { entry ->
                        ChangelogEntryCard(entry)
                    }
                }
            }
        }
    }
}

/**
 * Draws one entry as a rounded translucent card: a header row with the version and an optional
 * date, then a bulleted list of changes. For version "2.1" the header reads "v2.1".
 */
@Composable
fun ChangelogEntryCard(entry: ChangelogEntry) {
    // Clip comes before background so the fill follows the 16dp rounded corners. The border reuses
    // the same shape, and padding comes last so it sits inside both.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "v${entry.version}",
                color = getThemeColor(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            // A null, empty or whitespace-only date drops both the date text and its spacer,
            // leaving only the version.
            if (!entry.date.isNullOrBlank()) {
                Spacer(Modifier.width(10.dp))
                Text(
                    text = entry.date,
                    color = Color.Gray,
                    fontSize = 13.sp
                )
            }
        }

        // Falls back to the default change list when no list exists for the current language
        val localizedChanges = entry.changesByLocale[AppStrings.languageCode] ?: entry.changes
        // The elvis fallback only covers a missing key: a language mapped to an empty list shows
        // no changes rather than the default ones. An empty result also skips the 12dp gap, so the
        // card ends at the header.
        if (localizedChanges.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            localizedChanges.forEach { change ->
                Row(
                    modifier = Modifier.padding(vertical = 3.dp)
                ) {
                    // A small faded dot marks each change as a bullet item.
                    Icon(
                        imageVector = Icons.Default.FiberManualRecord,
                        contentDescription = null,
                        modifier = Modifier.padding(top = 7.dp).size(6.dp),
                        tint = Color.White.copy(alpha = 0.4f)
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        text = change,
                        color = Color.White.copy(alpha = 0.85f),
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                }
            }
        }
    }
}

/**
 * Pop-up summarising only the first entry of ChangelogData.entries. With no entries it calls
 * onDismiss straight away and draws nothing, so the caller's dismiss handling also covers the
 * empty case. The confirm slot is empty, so the dialog closes only through onDismissRequest, such
 * as back or a tap outside.
 */
@Composable
fun ChangelogUpdateDialog(
    onDismiss: () -> Unit
) {
    val entry = ChangelogData.entries.firstOrNull()
    if (entry == null) {
        onDismiss()
        return
    }

    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        title = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(AppStrings.composeString(R.string.changelog_whats_new), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // The version line uses the theme accent colour and the same "v" prefix as the
                // card header.
                Text("v${entry.version}", color = getThemeColor(), fontSize = 13.sp)
            }
        },
        text = {
            LazyColumn(
                modifier = Modifier.heightIn(max = 320.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // This uses the default changes list, not changesByLocale, so the dialog text does
                // not follow AppStrings.languageCode. The list is capped at 320dp tall and scrolls
                // beyond that.
                val changes = entry.changes
                items(changes) { change ->
                    Row {
                        Icon(
                            imageVector = Icons.Default.FiberManualRecord,
                            contentDescription = null,
                            modifier = Modifier.padding(top = 7.dp).size(6.dp),
                            tint = Color.White.copy(alpha = 0.4f)
                        )
                        Spacer(Modifier.width(10.dp))
                        Text(change, color = Color.White.copy(alpha = 0.85f), fontSize = 14.sp, lineHeight = 20.sp)
                    }
                }
            }
        },
        shape = RoundedCornerShape(16.dp),
        containerColor = Color(0xFF14161A)
    )
}
