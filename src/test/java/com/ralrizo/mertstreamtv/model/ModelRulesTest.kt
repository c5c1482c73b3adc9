package com.ralrizo.mertstreamtv.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules of the model functions, fed with rows as Xtream panels send them (player_api.php JSON). */
class ModelRulesTest {

    private fun rows(json: String): List<LiveStream> =
        Gson().fromJson(json, object : TypeToken<List<LiveStream>>() {}.type)

    @Test
    fun catchupNeedsArchiveFlagAndNonZeroDays() {
        val live = rows(
            """[
              {"num":1,"name":"Kanal 1","stream_type":"live","stream_id":101,"epg_channel_id":"k1.tr","tv_archive":1,"tv_archive_duration":"7","category_id":"3"},
              {"num":2,"name":"Kanal 2","stream_type":"live","stream_id":102,"tv_archive":1,"tv_archive_duration":0,"category_id":"3"},
              {"num":3,"name":"Kanal 3","stream_type":"live","stream_id":103,"tv_archive":0,"tv_archive_duration":"3","category_id":"3"},
              {"num":4,"name":"Kanal 4","stream_type":"live","stream_id":104,"tv_archive":"1","category_id":"3"}
            ]"""
        )
        assertEquals("k1.tr", live[0].epgChannelId)
        assertEquals(listOf(true, false, false, true), live.map { it.hasCatchup })
    }

    @Test
    fun effectiveIdPrefersSeriesIdThenStreamId() {
        val listed = rows(
            """[
              {"num":1,"name":"Dizi","series_id":77,"cover":"http://p/c.jpg","last_modified":"1710000000","category_id":"9"},
              {"num":2,"name":"Film","stream_type":"movie","stream_id":12,"added":"1700000000","container_extension":"mkv"}
            ]"""
        )
        assertEquals(listOf(77, 12), listed.map { getEffectiveId(it) })
        // An M3U episode row points at its parent series.
        assertEquals(77, getEffectiveId(LiveStream(streamId = 501, seriesId = 77)))
        assertEquals(5, getEffectiveId(LiveStream(streamId = 5, seriesId = 0)))
        assertEquals(0, getEffectiveId(LiveStream(name = "no ids")))
    }

    @Test
    fun vodTimestampIsAddedWithLastModifiedAsFallback() {
        val vod = rows(
            """[
              {"name":"A","stream_id":1,"added":"1700000000","last_modified":"1600000000"},
              {"name":"B","stream_id":2,"last_modified":"1650000000"},
              {"name":"C","stream_id":3,"added":"abc"}
            ]"""
        )
        assertEquals(listOf(1700000000L, 1650000000L, 0L), vod.map { getEffectiveVodTimestamp(it) })
        assertEquals(listOf(1700000000L, 0L, 0L), vod.map { getAddedTimestamp(it) })
    }

    @Test
    fun seriesTimestampIsLastModifiedWithAddedAsFallback() {
        val series = rows(
            """[
              {"name":"A","series_id":1,"last_modified":"1710000000","added":"1600000000"},
              {"name":"B","series_id":2,"last_modified":"0","added":"1690000000"},
              {"name":"C","series_id":3}
            ]"""
        )
        assertEquals(listOf(1710000000L, 1690000000L, 0L), series.map { getEffectiveSeriesTimestamp(it) })
    }

    @Test
    fun placeholderRowsLeaveVodListings() {
        val vod = rows(
            """[
              {"name":"##### YENI FILMLER #####","stream_id":900},
              {"name":"Dune (2021)","stream_id":5},
              {"name":"★★★","stream_id":6},
              {"name":"   ","stream_id":7},
              {"name":"Kayip","stream_id":0},
              {"name":"Kimliksiz"},
              {"name":"=== 4K ===","stream_id":8},
              {"name":"Se7en","stream_id":9}
            ]"""
        )
        assertEquals(listOf(5, 9), filterPlaceholderContent(vod, isVod = true).map { it.streamId })
    }

    @Test
    fun placeholderRowsLeaveSeriesListingsBySeriesId() {
        val series = rows(
            """[
              {"name":"Breaking Bad","series_id":31},
              {"name":"Film gibi dizi","stream_id":32},
              {"name":"----- YERLI -----","series_id":33}
            ]"""
        )
        assertEquals(listOf(31), filterPlaceholderContent(series, isVod = false).map { it.seriesId })
    }
}
