/*
 * Supplier whose product is fixed by n. Both 0 and 3 give a new single-thread executor wrapped by
 * Guava's listeningDecorator, 1 gives a random Base64 string, 2 gives a DefaultLoadControl built
 * from fixed numbers, and any other n throws IllegalStateException. Every get call builds a new
 * object, so callers that need a shared instance must cache it.
 */
package unnamed;

import android.util.Base64;

import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.analytics.DefaultPlaybackSessionManager;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.session.SimpleBitmapLoader;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

public final class ServiceDefaultsSupplier implements Supplier {

    public final int n;

    public ServiceDefaultsSupplier(int n) {
        this.n = n;
    }

    @Override
    public final Object get() {
        switch (this.n) {
            case 0: {
                Supplier supplier = DataSourceBitmapLoader.e;
                return MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
            }
            case 1: {
                // Twelve random bytes come from DefaultPlaybackSessionManager.i. Twelve is a
                // multiple of 3, so the Base64 body is exactly 16 characters and needs no padding.
                byte[] bytes = new byte[12];
                DefaultPlaybackSessionManager.i.nextBytes(bytes);
                return Base64.encodeToString(bytes, 10);
            }
            case 2:
                return new DefaultLoadControl(new DefaultAllocator(), 50000, 1000, 50000, 50000, 1000, 1000, 2000, 1000, -1, false, true, ImmutableMap.k());
            case 3: {
                Supplier supplier = SimpleBitmapLoader.a;
                return MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
            }
            default:
                throw new IllegalStateException();
        }
    }
}
