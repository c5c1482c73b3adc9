/*
 * Loads the sports guide over Retrofit and exposes Compose state for the screen: the match list,
 * loading and empty-error flags, and the server's update time. refresh() runs in viewModelScope
 * and makes the network call on the IO dispatcher. It merges new matches with recent ones from
 * sports the server left out, then passes the merged list to SportsLogoResolver.
 */
package com.ralrizo.mertstreamtv.sports

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ralrizo.mertstreamtv.api.RetrofitClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Spor rehberi ekranının durumu: maç listesi, yükleme/hata bayrakları ve
 * yenileme.
 */
class SportsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Writable state stays private. The UI and the refresh logic read it through matches_.
     */
    private val matches = mutableStateOf<List<SportsMatch>>(emptyList())
    val matches_: List<SportsMatch> get() = matches.value

    /** Yükleme sürerken true. */
    val isLoading = mutableStateOf(false)

    /** Yükleme başarısız oldu ve gösterilecek maç yok. */
    val hasNoMatches = mutableStateOf(false)

    /** Sunucunun son güncelleme saati (HH:mm). */
    val updatedAtLabel = mutableStateOf<String?>(null)

    private var refreshJob: Job? = null
    internal var isRefreshing = false
    internal var updatedAtRaw: String? = null

    fun refresh() {
        isRefreshing = true
        // Cancelling the earlier job means only the latest refresh writes the state.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            isLoading.value = true
            hasNoMatches.value = false
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.sportsApi.getSportsGuide()
                }
                val newMatches = response.matches
                // Yeni yanıtta hiç yer almayan sporların önceki maçlarını koru:
                // canlı olanlar ve başlangıcı son 3 saat içinde ya da ileride olanlar.
                val now = System.currentTimeMillis()
                // If the old sports are {football, basketball} and the response has only football,
                // missingSports is {basketball}.
                val oldSports = matches_.map { it.sport }.toSet()
                val missingSports = oldSports - newMatches.map { it.sport }.toSet()
                val previous = if (missingSports.isEmpty()) {
                    emptyList()
                } else {
                    matches_.filter { m ->
                        m.sport in missingSports &&
                            (m.status == "LIVE" || m.kickoffMillis > now - 3 * 3_600_000L)
                    }
                }
                // New matches come first, followed by any carried-over ones.
                matches.value = newMatches + previous
                // A missing or unparsable updatedAt sets the label to null.
                updatedAtLabel.value = response.updatedAt?.let { raw ->
                    runCatching {
                        val local = java.time.Instant.parse(raw)
                            .atZone(java.time.ZoneId.systemDefault())
                        String.format("%02d:%02d", local.hour, local.minute)
                    }.getOrNull()
                }
                // The resolver gets the merged list, so carried-over matches are included too.
                SportsLogoResolver.refresh(getApplication(), viewModelScope, matches_)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                android.util.Log.e("SportsGuide", "Maç verisi çekilemedi: ${e.javaClass.simpleName}: ${e.message}", e)
                // Hata durumunda mevcut maçlar korunur; liste boşsa hata bayrağı yanar.
                hasNoMatches.value = matches_.isEmpty()
            } finally {
                // This runs on success, on failure and on cancellation; a cancelled job leaves the
                // loading flag to the refresh that replaced it.
                if (isActive) isLoading.value = false
            }
        }
    }
}
