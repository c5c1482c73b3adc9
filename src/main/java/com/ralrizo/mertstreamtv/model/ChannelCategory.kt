package com.ralrizo.mertstreamtv.model

data class ChannelCategory(val id: String, val name: String)
