package com.ralrizo.mertstreamtv.premiumfolders

import com.ralrizo.mertstreamtv.Account

data class ResolvedChannel(
    val account: Account,
    val streamId: String,
    val name: String,
    val url: String
)
