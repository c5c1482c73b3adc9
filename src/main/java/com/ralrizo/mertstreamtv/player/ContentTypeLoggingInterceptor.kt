package com.ralrizo.mertstreamtv.player

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class ContentTypeLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val contentType = response.header("Content-Type")
        val code = response.code
        
        // Başarısız ya da HTML/metin/JSON içerik döndüren yanıtları loglar
        if (!response.isSuccessful || (
            contentType != null && (
                contentType.contains("text/html") || 
                contentType.contains("text/plain") || 
                contentType.contains("json")
            )
        )) {
            Log.w("StreamHttpDebug", "Suspicious response for ${chain.request().url.redact()}: code=$code contentType=$contentType contentLength=${response.header("Content-Length")}")
        }
        return response
    }
}
