/*
 * The TMDB v3 calls the app makes (https://api.themoviedb.org/3/), as Retrofit declares them.
 */
package com.ralrizo.mertstreamtv.api

import com.ralrizo.mertstreamtv.genres.TmdbGenreListResponse
import com.ralrizo.mertstreamtv.home.TmdbWatchProvidersResponse
import com.ralrizo.mertstreamtv.model.TmdbCreditsResponse
import com.ralrizo.mertstreamtv.model.TmdbSearchResponse
import com.ralrizo.mertstreamtv.model.TmdbSeasonDetails
import com.ralrizo.mertstreamtv.model.TmdbSeriesDetails
import com.ralrizo.mertstreamtv.model.TmdbVideosResponse
import com.ralrizo.mertstreamtv.ratings.TmdbExternalIds
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TmdbApi {

    @GET("trending/movie/week")
    suspend fun getTrendingMovies(@Query("language") language: String): TmdbSearchResponse

    @GET("trending/tv/week")
    suspend fun getTrendingSeries(@Query("language") language: String): TmdbSearchResponse

    @GET("search/movie")
    suspend fun searchMovie(@Query("query") query: String, @Query("language") language: String): TmdbSearchResponse

    @GET("search/tv")
    suspend fun searchSeries(@Query("query") query: String, @Query("language") language: String): TmdbSearchResponse

    @GET("search/tv")
    suspend fun searchSeriesByYear(
        @Query("query") query: String,
        @Query("first_air_date_year") year: Int,
        @Query("language") language: String
    ): TmdbSearchResponse

    @GET("search/person")
    suspend fun searchPerson(@Query("query") query: String, @Query("language") language: String): TmdbSearchResponse

    @GET("person/{id}/combined_credits")
    suspend fun getPersonCredits(@Path("id") personId: Int, @Query("language") language: String): TmdbCreditsResponse

    @GET("tv/{id}")
    suspend fun getTvDetail(@Path("id") id: Int, @Query("language") language: String): TmdbSeriesDetails

    @GET("tv/{id}")
    suspend fun getSeriesDetails(@Path("id") id: Int, @Query("language") language: String): TmdbSeriesDetails

    @GET("tv/{id}/season/{season}")
    suspend fun getTvSeason(
        @Path("id") id: Int,
        @Path("season") season: Int,
        @Query("language") language: String
    ): TmdbSeasonDetails

    @GET("tv/{id}/credits")
    suspend fun getSeriesCredits(@Path("id") id: Int, @Query("language") language: String): TmdbCreditsResponse

    @GET("movie/{id}/credits")
    suspend fun getMovieCredits(@Path("id") id: Int, @Query("language") language: String): TmdbCreditsResponse

    @GET("tv/{id}/videos")
    suspend fun getSeriesVideos(@Path("id") id: Int, @Query("language") language: String): TmdbVideosResponse

    @GET("movie/{id}/videos")
    suspend fun getMovieVideos(@Path("id") id: Int, @Query("language") language: String): TmdbVideosResponse

    @GET("tv/{id}/external_ids")
    suspend fun getSeriesExternalIds(@Path("id") id: Int): TmdbExternalIds

    @GET("movie/{id}/external_ids")
    suspend fun getMovieExternalIds(@Path("id") id: Int): TmdbExternalIds

    @GET("genre/movie/list")
    suspend fun getMovieGenres(@Query("language") language: String): TmdbGenreListResponse

    @GET("genre/tv/list")
    suspend fun getTvGenres(@Query("language") language: String): TmdbGenreListResponse

    @GET("discover/movie")
    suspend fun discoverMovies(
        @Query("with_genres") genreId: Int,
        @Query("sort_by") sortBy: String,
        @Query("vote_count.gte") minVotes: Int,
        @Query("page") page: Int,
        @Query("include_adult") includeAdult: Boolean,
        @Query("language") language: String
    ): TmdbSearchResponse

    @GET("discover/tv")
    suspend fun discoverTv(
        @Query("with_genres") genreId: Int,
        @Query("sort_by") sortBy: String,
        @Query("vote_count.gte") minVotes: Int,
        @Query("page") page: Int,
        @Query("include_adult") includeAdult: Boolean,
        @Query("language") language: String
    ): TmdbSearchResponse

    /** A null region asks for the providers of every region. */
    @GET("watch/providers/movie")
    suspend fun getMovieWatchProviders(
        @Query("watch_region") region: String?,
        @Query("language") language: String
    ): TmdbWatchProvidersResponse

    @GET("watch/providers/tv")
    suspend fun getTvWatchProviders(
        @Query("watch_region") region: String?,
        @Query("language") language: String
    ): TmdbWatchProvidersResponse
}
