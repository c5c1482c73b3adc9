package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ralrizo.mertstreamtv.MertStreamApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Favourite teams of the sports hub as the hub screens load, add, replace and remove them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class HubFavoritesTest {

    private val context get() = ApplicationProvider.getApplicationContext<MertStreamApp>()

    private fun team(id: String, name: String, espnId: String? = null) = HubTeam(
        id = id, name = name, badge = null, league = "Stub League", sport = "Soccer", color1 = null, color2 = null,
        leagues = listOf("Stub League"), alt = null, espnId = espnId, espnPaths = emptyList(),
    )

    @Test
    fun upsertAddsNewTeamsAtTheEndAndReplacesInPlace() {
        HubFavorites.upsertFavorite(context, team("a", "Harbour United"))
        HubFavorites.upsertFavorite(context, team("b", "River City"))
        HubFavorites.upsertFavorite(context, team("a", "Harbour United", espnId = "77"))

        val saved = HubFavorites.loadFavorites(context)
        assertEquals(listOf("a", "b"), saved.map { it.id })
        assertEquals("77", saved[0].espnId)
        assertNull(saved[1].badge)
    }

    @Test
    fun removeDropsOnlyThatTeam() {
        HubFavorites.saveFavorites(context, arrayListOf(team("a", "Harbour United"), team("b", "River City")))
        assertEquals(listOf("b"), HubFavorites.removeFavorite(context, "a").map { it.id })
        assertEquals(listOf("b"), HubFavorites.loadFavorites(context).map { it.id })
    }

    @Test
    fun badEntriesAreSkippedAndUnreadableTextGivesNoFavorites() {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        prefs.edit().putString("sports_hub_favs_v1", """[{"id":"","name":"X"},3,{"id":"c","name":"Coast FC"}]""").commit()
        assertEquals(listOf("c"), HubFavorites.loadFavorites(context).map { it.id })

        prefs.edit().putString("sports_hub_favs_v1", "not json").commit()
        assertEquals(emptyList<HubTeam>(), HubFavorites.loadFavorites(context))
    }
}
