/*
 * Answers every XtreamApi call from fixed in-memory data, with no network access. Live TV has one
 * category holding one channel, and the series and VOD listings are empty. The VOD and series
 * detail lookups still return sample details, so only IDs the caller asks for directly yield
 * content. Text is read from localized string resources through the application context, so that
 * context must be ready before any method runs. The streamed-body endpoints throw, and the XMLTV
 * endpoint returns an empty guide.
 */
package com.ralrizo.mertstreamtv.api

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.ContentInfo
import com.ralrizo.mertstreamtv.model.EpgListing
import com.ralrizo.mertstreamtv.model.EpgResponse
import com.ralrizo.mertstreamtv.model.Episode
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.LoginResponse
import com.ralrizo.mertstreamtv.model.UserInfo
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Offline implementation of [XtreamApi] that serves fixed sample content.
 */
class DemoXtreamApi : XtreamApi {

    override suspend fun getSeriesCategories(username: String, password: String): List<Category> {
        return emptyList()
    }

    override suspend fun getSeriesStreams(
        username: String,
        password: String,
        categoryId: String?,
        limit: Int?,
        offset: Int?
    ): List<LiveStream> {
        return emptyList()
    }

    /**
     * This always throws, so callers of the streamed-body variant must catch
     * UnsupportedOperationException or use the list-based getSeriesStreams instead.
     */
    override suspend fun getSeriesStreamsStream(username: String, password: String): ResponseBody {
        throw UnsupportedOperationException("Demo mode does not support streams.")
    }

    /**
     * Login succeeds for any credentials. It returns a fixed user info whose field values are
     * passed to the caller unchanged.
     */
    override suspend fun login(username: String, password: String): LoginResponse {
        return LoginResponse(UserInfo(1, "Aktif", "2524608000", "1", "5"))
    }

    override suspend fun getLiveCategories(username: String, password: String): List<Category> {
        // The single live category has ID "2", which the demo channel below also uses, so
        // filtering by that ID returns the channel.
        val name = AppStrings.getLocalizedString(MertStreamApp.appContext(), R.string.demo_category_name)
        return listOf(Category("2", name))
    }

    override suspend fun getLiveStreams(
        username: String,
        password: String,
        categoryId: String?,
        limit: Int?,
        offset: Int?
    ): List<LiveStream> {
        val name = AppStrings.getLocalizedString(MertStreamApp.appContext(), R.string.demo_channel_name)
        var streams: List<LiveStream> = listOf(
            LiveStream(
                201,
                null,
                "2",
                name,
                "https://upload.wikimedia.org/wikipedia/commons/thumb/c/c3/Forest_icon.svg/320px-Forest_icon.svg.png"
            )
        )
        // A null category ID, "0" and "all" all mean no filter. For example, categoryId "5"
        // removes the only channel and leaves an empty list, while "2" keeps it.
        if (categoryId != null && categoryId != "0" && categoryId != "all") {
            streams = streams.filter { it.categoryId == categoryId }
        }
        // A null offset starts at 0, and an offset at or past the list size returns an empty list.
        // For example, offset 1 with one channel gives an empty result.
        val start = offset ?: 0
        if (start >= streams.size) {
            return emptyList()
        }
        // A null, zero or negative limit means no limit, so everything from the offset onward is
        // returned. For example, offset 0 with limit 10 yields the one channel.
        if (limit != null && limit > 0) {
            return streams.drop(start).take(limit)
        }
        return streams.drop(start)
    }

    override suspend fun getVodCategories(username: String, password: String): List<Category> {
        return emptyList()
    }

    override suspend fun getVodStreams(
        username: String,
        password: String,
        categoryId: String?,
        limit: Int?,
        offset: Int?
    ): List<LiveStream> {
        return emptyList()
    }

    override suspend fun getVodStreamsStream(username: String, password: String): ResponseBody {
        throw UnsupportedOperationException("Demo mode does not support streams.")
    }

    /**
     * Only IDs 1001 to 1003 have entries in the title, plot and poster maps. Any other ID still
     * gets a response, with a null title and poster but a default plot and stream name.
     */
    override suspend fun getVodInfo(username: String, password: String, vodId: Int): ContentDetailResponse {
        val context = MertStreamApp.appContext()
        val plots = mapOf(
            1001 to AppStrings.getLocalizedString(context, R.string.demo_movie_1_plot),
            1002 to AppStrings.getLocalizedString(context, R.string.demo_movie_2_plot),
            1003 to AppStrings.getLocalizedString(context, R.string.demo_movie_3_plot)
        )
        val titles = mapOf(
            1001 to AppStrings.getLocalizedString(context, R.string.demo_movie_1_title),
            1002 to AppStrings.getLocalizedString(context, R.string.demo_movie_2_title),
            1003 to AppStrings.getLocalizedString(context, R.string.demo_movie_3_title)
        )
        val posters = mapOf(
            1001 to "https://upload.wikimedia.org/wikipedia/commons/thumb/c/c5/Big_Buck_Bunny_Trailer_400p.png/320px-Big_Buck_Bunny_Trailer_400p.png",
            1002 to "https://upload.wikimedia.org/wikipedia/commons/thumb/c/cd/Sintel_promo_poster.jpg/320px-Sintel_promo_poster.jpg",
            1003 to "https://upload.wikimedia.org/wikipedia/commons/thumb/3/30/Tears_of_Steel_poster.jpg/320px-Tears_of_Steel_poster.jpg"
        )
        val title = titles[vodId]
        // Unknown IDs fall back to a generic plot string. Director, cast and genre are the same
        // for every ID.
        val plot = plots[vodId] ?: AppStrings.getLocalizedString(MertStreamApp.appContext(), R.string.demo_movie_fallback_plot)
        val director = AppStrings.getLocalizedString(MertStreamApp.appContext(), R.string.demo_movie_director)
        val cast = AppStrings.getLocalizedString(MertStreamApp.appContext(), R.string.demo_movie_cast)
        val genre = AppStrings.getLocalizedString(MertStreamApp.appContext(), R.string.demo_movie_genre)
        val poster = posters[vodId]
        // The rating and year are fixed literals shared by all demo movies.
        val info = ContentInfo(title, plot, null, poster, genre, cast, "8.2", director, "2010")
        // Unlike the info title, which stays null for an unknown ID, the stream name falls back to
        // a generic localized name.
        val streamName = titles[vodId] ?: AppStrings.getLocalizedString(MertStreamApp.appContext(), R.string.demo_movie_fallback_title)
        // The stream echoes the requested ID and carries only a name and the mp4 container
        // extension. All other fields are null.
        val stream = LiveStream(
            vodId, null, null, streamName, null, null, null, null, null, null, null, null, null, "mp4"
        )
        return ContentDetailResponse(info, null, stream)
    }

    /**
     * The seriesId is ignored, so every series returns the same single season with two episodes.
     */
    override suspend fun getSeriesInfo(username: String, password: String, seriesId: Int): ContentDetailResponse {
        val episodes = listOf(
            Episode("20011", "1", AppStrings.getLocalizedString(MertStreamApp.appContext(), R.string.demo_episode_1_title), "mp4", null, 1),
            Episode("20012", "2", AppStrings.getLocalizedString(MertStreamApp.appContext(), R.string.demo_episode_2_title), "mp4", null, 1)
        )
        // Both episodes are grouped under the season key "1", which is the only key in the map.
        val seasons = mapOf("1" to episodes)
        val info = ContentInfo(
            AppStrings.getLocalizedString(MertStreamApp.appContext(), R.string.demo_series_name),
            AppStrings.getLocalizedString(MertStreamApp.appContext(), R.string.demo_series_plot),
            null,
            "https://upload.wikimedia.org/wikipedia/commons/8/87/Sintel_concept_art_18.png",
            AppStrings.getLocalizedString(MertStreamApp.appContext(), R.string.demo_movie_plot),
            "Carl Sagan",
            "9.3",
            "Carl Sagan",
            "1980"
        )
        return ContentDetailResponse(info, seasons)
    }

    /**
     * Produces one programme from now until two hours later, whatever streamId or limit is passed.
     * Times are formatted in the device's default time zone and locale.
     */
    override suspend fun getShortEpg(username: String, password: String, streamId: Int, limit: Int): EpgResponse {
        val calendar = Calendar.getInstance()
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val start = format.format(calendar.time)
        // Adding to HOUR_OF_DAY rolls the date over, so a start of 23:30 gives an end of 01:30 on
        // the next day.
        calendar.add(Calendar.HOUR_OF_DAY, 2)
        val end = format.format(calendar.time)
        val title = AppStrings.getLocalizedString(MertStreamApp.appContext(), R.string.demo_program_title)
        val description = AppStrings.getLocalizedString(MertStreamApp.appContext(), R.string.demo_program_description)
        return EpgResponse(listOf(EpgListing("demo_epg", title, start, end, null, null, description)))
    }

    override suspend fun getXmltv(username: String, password: String): ResponseBody {
        // Returns a well-formed but empty XMLTV document, encoded as UTF-8 with no media type, so
        // a guide parser finds no channels or programmes.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tv></tv>".toByteArray(Charsets.UTF_8).toResponseBody(null)
    }
}
