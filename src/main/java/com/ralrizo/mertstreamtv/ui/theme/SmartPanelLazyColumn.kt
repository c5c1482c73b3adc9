/*
 * Fills a lazy list with a preview panel for the selected content type, and serves as the content
 * lambda a LazyColumn takes. A header item always comes first. Live channels then show the current
 * and upcoming guide listings from the view model's grouped cache. VOD shows a loading item or
 * metadata with cast and similar rows, and series shows one item. The list states and the three
 * MutableIntState values come from the caller and are only read here.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

class SmartPanelLazyColumn(
    val contentType: SmartPanelContentType,
    val vodData: SmartPanelVodData,
    val onItemSelected: ((LiveStream) -> Unit)?,
    val firstListState: LazyListState,
    val secondListState: LazyListState,
    val livePlayer: LivePlayerViewModel?,
    val selectedIndex: Int,
    val firstListIndex: MutableIntState,
    val firstListOffset: MutableIntState,
    val secondListIndex: MutableIntState,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        with(scope) {

            // Sürekli görünen başlık (tek item)
            item { SmartPanelSectionHeader(contentType)(this) }

            // ── Panel içeriğini seçili tipe göre üret ──
            when (contentType) {

            // ═══════════ KANAL PREVIEW ═══════════
            SmartPanelContentType.LIVE_TV -> {
                // With no view model the function returns at once, so the list holds only the
                // header item.
                val lp = livePlayer ?: return
                // selectedIndex keys the cache. A missing entry gives an empty list, which ends in
                // the no-EPG item.
                val streams = lp.groupedStreamsCache[selectedIndex] ?: emptyList()

                // The first entry is taken as the current listing, and the rest are candidates for
                // upcoming.
                val nowListing = streams.firstOrNull()

                // Şimdiki programın bitiş zamanı (effectiveEnd); yoksa 0.
                val nowStart = nowListing?.effectiveEnd
                    ?.let { parseTimestamp(it) }
                    ?.takeIf { it > 0L } ?: 0L

                // 12 saat ileri limit
                val maxAdvance = nowStart + 12L * 60 * 60 * 1000L

                // Sonraki programlar: şimdikinin bitişinden itibaren 12 saat içinde başlayanlar,
                // başlangıç zamanına göre sıralı ve her başlangıç zamanı için tek kayıt.
                val upcoming = if (nowStart > 0L) {
                    // Keeps listings whose start lies between nowStart and maxAdvance inclusive.
                    // With nowStart at T, maxAdvance is T + 43,200,000 ms, so a listing that
                    // starts at T + 13 h is dropped. The sort is stable, so among equal starts
                    // distinctBy keeps the one that came first in the cache.
                    streams.drop(1)
                        .mapNotNull { l ->
                            val start = parseTimestamp(l.effectiveStart)
                            if (start < nowStart || start > maxAdvance) null else start to l
                        }
                        .sortedBy { (start, _) -> start }
                        .distinctBy { (start, _) -> start }
                        .map { (_, listing) -> listing }
                } else emptyList()

            // ── Scope içinde item/items ile panel düğümleri üret ──
                if (nowListing != null) {
                    // Each section label is emitted only together with its content, so an empty
                    // section leaves no stray heading.
                    sectionLabel(getString(R.string.panel_now))
                    item { EpgListingCard(nowListing, true) }
                }

                if (upcoming.isNotEmpty()) {
                    sectionLabel(getString(R.string.epg_next))

                    items(upcoming) { listing -> EpgListingCard(listing, false) }
                }

                // ── EPG verisi hiç yoksa ──
                if (nowListing == null && upcoming.isEmpty()) item { LivePanelNoEpg() }
            }

            // ═══════════ VOD PREVIEW ═══════════
            SmartPanelContentType.VOD -> {
                // The three scroll values are read once into plain ints. cs goes to both the cast
                // row and the similar row.
                val cs = firstListIndex.intValue
                val co = firstListOffset.intValue
                val cu = secondListIndex.intValue

                // While loading, only the loading item is shown and none of the metadata items.
                if (vodData.isLoading) {
                    item { VodPanelLoading() }
                } else {
                    val rating = vodData.rating
                    // A zero or negative rating counts as absent.
                    if (rating != null && rating > 0) item { VodRatingContent(vodData)(this) }

                    val director = vodData.director
                    if (!director.isNullOrBlank()) item { VodDirectorContent(vodData)(this) }

                    val plot = vodData.plot
                    if (!plot.isNullOrBlank()) item { VodPlotContent(vodData)(this) }

                    if (vodData.cast.isNotEmpty()) {
                        sectionLabel(getString(R.string.panel_cast))
                        item { VodCastRowContent(firstListState, vodData, co, cs)(this) }
                    }
                    if (vodData.similar.isNotEmpty()) {
                        sectionLabel(getString(R.string.panel_similar))
                        item { VodSimilarRowContent(secondListState, vodData, cu, cs)(this) }
                    }
                }
            }

            // ═══════════ SERİ PREVIEW ═══════════
            SmartPanelContentType.SERIES -> item { SeriesPanelContent() }

            } // when
        } // with
    } // invoke
}

// A section caption item; the list is built outside composition, so its text comes from the
// application's context.
private fun LazyListScope.sectionLabel(text: String) = item { SectionLabelContent(text)(this) }

private fun getString(id: Int): String = AppStrings.getLocalizedString(MertStreamApp.instance, id)
