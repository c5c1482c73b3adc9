/*
 * Picks the loaded guide event that matches a stream id, selects it, then clears the request.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.runtime.MutableState

// Yükleme bittiğinde verilen akış kimliğine ait etkinliği listeden seçer, ardından geri çağrıyı çalıştırır.
private fun resolveStreamEvent(streamId: String?, viewModel: SportsGuideNewViewModel,
                                selectedEvent: MutableState<HubEvent?>,
                                ui: MutableState<GuideUi>, clear: () -> Unit) {
    if (streamId == null) return
    // While loading, it returns before clear, so the id stays pending.
    if (ui.value.loading) return
    // Sunucu öğeleri "srv_" önekli kimlikle aranır.
    val ev = viewModel.items.value.orEmpty().firstOrNull { it.id == "srv_$streamId" }?.event
    if (ev != null) selectedEvent.value = ev
    // This runs even when nothing matched, so an unknown id is dropped.
    clear()
}
