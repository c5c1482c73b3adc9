/*
 * Implements a Guava Supplier that returns a Media3 component by kind. Kind 0 builds a new
 * MediaSource.Factory by reflection from a stored Class on every get. The other kinds return the
 * stored object cast to the expected type, so each call gives back the same instance.
 */
package unnamed;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import com.google.common.base.Supplier;
import com.ralrizo.mertstreamtv.radio.RadioRenderersFactory;

public final class FactorySupplier implements Supplier {
    public final int kind;
    public final Object value;

    public FactorySupplier(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                Class clazz = (Class) this.value;
                try {
                    // The class needs a public no-argument constructor. A missing constructor, an
                    // exception thrown by it, or a class that is not a MediaSource.Factory
                    // (ClassCastException) all come out as IllegalStateException.
                    return (MediaSource.Factory) clazz.getConstructor(null).newInstance(null);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            case 1:
                // A stored value of any other type fails here with ClassCastException.
                return (DefaultMediaSourceFactory) this.value;
            case 2:
                return (DefaultRenderersFactory) this.value;
            case 3:
                return (RadioRenderersFactory) this.value;
            case 4:
                return (DefaultLoadControl) this.value;
            default:
                return (TrackSelector) this.value;
        }
    }
}
