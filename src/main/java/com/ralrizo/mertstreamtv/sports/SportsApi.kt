/*
 * A Retrofit endpoint that fetches the sports guide as a suspend call and parses it into
 * SportsGuideResponse.
 */
package com.ralrizo.mertstreamtv.sports

import retrofit2.http.GET

interface SportsApi {
    @GET("sports-guide")
    suspend fun getSportsGuide(): SportsGuideResponse
}
