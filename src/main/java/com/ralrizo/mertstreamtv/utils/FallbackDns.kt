/*
 * Resolves hostnames for OkHttp according to a provider name stored in shared preferences. With
 * "auto", it uses system DNS and retries through the default DNS-over-HTTPS resolver only on
 * UnknownHostException. Any other provider value goes through a DoH resolver for that provider,
 * with system DNS as the fallback. The resolver, the provider it was built for and a per-provider
 * answer cache live in the companion, so every instance shares them. Switching provider rebuilds
 * the resolver and empties the cache.
 */
package com.ralrizo.mertstreamtv.utils

import android.content.Context
import com.ralrizo.mertstreamtv.MertStreamApp
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap

class FallbackDns : Dns {

    /** Bir DNS-over-HTTPS çözümleyici seçer; sağlayıcı değişmediği sürece yeniden oluşturmaz. */
    fun getResolver(provider: String): Dns {
        // Reads the volatile field once so that the null check and the return see the same
        // instance.
        val cached = activeResolver
        // Çözümleyici hâlâ geçerli sağlayıcıyı sunuyorsa yeniden kullan
        if (cached != null && provider == activeProvider) return cached
        val bootstrapDns = bootstrapClient
        // The endpoints are raw IP addresses, so reaching them needs no earlier name lookup. Any
        // unrecognised name, including "cloudflare", gets the last entry.
        val url = System.getProperty("dns.doh.url") ?: when (provider) {
            "google"   -> "https://8.8.8.8/dns-query"
            "quad9"    -> "https://9.9.9.9/dns-query"
            "adguard"  -> "https://94.140.14.14/dns-query"
            else -> "https://1.1.1.1/dns-query"  // tanınmazsa varsayılan
        }
        val doh = DnsOverHttps.Builder()
            .client(bootstrapDns)
            .url(url.toHttpUrl())
            .build()
        // Cache keys include the provider, so entries from the previous provider would otherwise
        // linger until their TTL ran out; clearing drops them all at once.
        activeProvider = provider
        activeResolver = doh
        cache.clear()
        return doh
    }

    override fun lookup(hostname: String): List<InetAddress> {
        // Application context almak için companion kullan
        val context: Context = MertStreamApp.instance
        // Ayarlardan seçilen DNS sağlayıcıyı okur
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        // A missing preference, or a stored null, counts as "auto".
        val provider = prefs.getString("dns_provider", "auto") ?: "auto"

        // Otomatik DNS: try system DNS first, fallback to DoH on failure
        if (provider == "auto") {
            // Only UnknownHostException triggers the DoH retry. If that retry fails for any
            // reason, the original system exception is rethrown, so the caller still sees the
            // system failure.
            return try {
                Dns.SYSTEM.lookup(hostname)
            } catch (e: UnknownHostException) {
                try {
                    getResolver("cloudflare").lookup(hostname)
                } catch (_: Exception) {
                    throw e
                }
            }
        }

        // Özel DNS: çözümleyici seç; başarısızsa sistem DNS'e dön
        val resolver = getResolver(provider)

        // The hostname is lowercased so that "Example.com" and "example.com" share one entry, for
        // example the key "google|example.com".
        val key = "$provider|${hostname.lowercase()}" // Sağlayıcı başına önbelleğe alınan çözümler
        val now = System.currentTimeMillis()
        // Yalnızca süresi henüz dolmamış (TTL geçmemiş) önbellek kayıtlarını kullan
        cache[key]?.let { cached: CachedLookup ->
            if (cached.expiresAt > now) return cached.addresses
        }

        return try {
            val result = resolver.lookup(hostname)
            // Empty answers are not cached, so the next call asks the resolver again.
            if (result.isNotEmpty()) {
                // Başarılı sonucu belirtilen TTL boyunca önbelleğe al
                cache[key] = CachedLookup(result, now + CACHE_TTL_MS)
            }
            result
        } catch (_: Exception) {
            // Any DoH failure falls back to system DNS. That result is not cached, and its
            // exceptions propagate to OkHttp.
            Dns.SYSTEM.lookup(hostname)
        }
    }

    /**
     * Holds the answer list and the absolute epoch-millisecond time after which it is stale.
     */
    data class CachedLookup(val addresses: List<InetAddress>, val expiresAt: Long)

    companion object {
        // Aktif DNS-over-HTTPS çözümleyici örneği (tüm istemcilerce paylaşılır)
        @Volatile private var activeResolver: DnsOverHttps? = null
        // Mevcut çözümleyiciyi hangi sağlayıcıyla oluşturduğumuz (değişimi algılamak için)
        @Volatile private var activeProvider: String? = null
        // "sağlayıcı|hostname" -> çözümler ile TTL bitiş zamanı bulunan önbellek
        private val cache = ConcurrentHashMap<String, CachedLookup>()
        // Çözümlenen sonuç için varsayılan önbellek süresi (5 dakika)
        private const val CACHE_TTL_MS = 5 * 60 * 1000L

        // DoH çözümleyicisinin istekleri için kullandığı HTTP istemcisi
        private val bootstrapClient by lazy {
            // Built on first use. It resolves with Dns.SYSTEM rather than this class, so DoH
            // requests never loop back into this resolver.
            OkHttpClient.Builder()
                .dns(Dns.SYSTEM)
                .build()
        }

        /** Tüm ana bilgisayar çözümleri için paylaşılan örnek. */
        val instance = FallbackDns()
    }
}
