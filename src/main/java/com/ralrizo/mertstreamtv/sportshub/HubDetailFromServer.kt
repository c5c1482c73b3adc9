package com.ralrizo.mertstreamtv.sportshub

import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.sports.SportsMatch

/** Sunucudaki spor rehberinden maç listesini getirir. */
internal val fromServer: suspend () -> List<SportsMatch> = {
    RetrofitClient.sportsApi().getSportsGuide().matches
}
