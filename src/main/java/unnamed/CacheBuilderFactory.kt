/*
 * Builds a Coil memory cache when mode is 0, and otherwise a disk cache in the app's normalized
 * cache directory. Both are capped at cacheFraction of their available space, and the caller must
 * cast the untyped result.
 */
package unnamed

import coil.disk.DiskCache
import coil.memory.MemoryCache

import com.ralrizo.mertstreamtv.MertStreamApp

/**
 * mode 0 이면 메모리 캐시, 그 외에는 캐시 디렉터리를 쓰는 디스크 캐시를 만든다.
 * cacheFraction 은 0.0 ~ 1.0 범위의 크기 비율이다.
 */
class CacheBuilderFactory(
    private val app: MertStreamApp,
    private val cacheFraction: Double,
    private val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (mode) {
            0 ->
                MemoryCache.Builder(app)
                    .maxSizePercent(cacheFraction)
                    .build()
            else ->
                DiskCache.Builder()
                    .directory(app.cacheDir.normalize())
                    .maxSizePercent(cacheFraction)
                    .build()
        }
}
