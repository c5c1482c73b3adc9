/*
 * Callable that turns image bytes into a Bitmap using a DataSourceBitmapLoader's fields. With n
 * equal to 1 the bytes come from a stored byte array; with any n other than 0 or 1 they are read
 * in full from a stored Uri. Both paths pass the bytes, their length and the loader's field c to
 * BitmapUtil.a, then pass the result through BitmapUtil.b when field d is true.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.media3.datasource.BitmapUtil;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;

import java.util.Arrays;
import java.util.concurrent.Callable;

public final class BitmapLoadCallable implements Callable {

    public final int n;
    public final Object loader;
    public final Object input;

    public BitmapLoadCallable(int n, Object loader, Object input) {
        this.n = n;
        this.loader = loader;
        this.input = input;
    }

    @Override
    public final Object call() throws Exception {
        Bitmap bitmap;
        switch (this.n) {
            case 0:
                throw null;
            case 1: {
                DataSourceBitmapLoader bitmapLoader = (DataSourceBitmapLoader) this.loader;
                // input must be a byte[] for this branch and a Uri for the next; the wrong type
                // fails the cast.
                byte[] data = (byte[]) this.input;
                boolean transform = bitmapLoader.d;
                bitmap = BitmapUtil.a(data, data.length, bitmapLoader.c);
                if (transform) {
                    return BitmapUtil.b(bitmap);
                }
                return bitmap;
            }
            default: {
                DataSourceBitmapLoader bitmapLoader = (DataSourceBitmapLoader) this.loader;
                Uri uri = (Uri) this.input;
                // A DataSource is taken from bitmapLoader.b on every call, and the cast below
                // needs it to be a DefaultDataSource.
                DataSource dataSource = bitmapLoader.b.a();
                int maxSize = bitmapLoader.c;
                boolean transform = bitmapLoader.d;
                DefaultDataSource defaultDataSource;
                try {
                    DataSpec dataSpec = new DataSpec(uri);
                    defaultDataSource = (DefaultDataSource) dataSource;
                    defaultDataSource.open(dataSpec);
                    // Read the whole stream, doubling the buffer as needed.
                    byte[] buffer = new byte[1024];
                    int lastRead = 0;
                    int length = 0;
                    while (lastRead != -1) {
                        if (length == buffer.length) {
                            // For example, once 1024 bytes are read the buffer grows to 2048, then
                            // to 4096, so a 3000-byte image ends up in a 4096-byte buffer.
                            buffer = Arrays.copyOf(buffer, buffer.length * 2);
                        }
                        int read = defaultDataSource.read(buffer, length, buffer.length - length);
                        if (read != -1) {
                            length += read;
                        }
                        lastRead = read;
                    }
                    // Trims the buffer to the bytes actually read, so spare capacity never reaches
                    // BitmapUtil.a.
                    byte[] bytes = Arrays.copyOf(buffer, length);
                    bitmap = BitmapUtil.a(bytes, bytes.length, maxSize);
                    if (transform) {
                        bitmap = BitmapUtil.b(bitmap);
                    }
                } catch (Throwable e) {
                    ((DefaultDataSource) dataSource).close();
                    // A failure in open, read or either BitmapUtil call closes the source before
                    // the exception is rethrown. On success the source is closed after the try
                    // block instead.
                    throw e;
                }
                defaultDataSource.close();
                return bitmap;
            }
        }
    }
}
