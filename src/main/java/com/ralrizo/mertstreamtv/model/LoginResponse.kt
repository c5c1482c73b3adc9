package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(@SerializedName("user_info") val userInfo: UserInfo? = null)
