/*
 * Packs several small callbacks into one final class, each choosing its behavior from the int kind
 * fixed at construction. As a Guava Function it either returns a cue's r field (kind 1) or turns a
 * TrackGroupArray into a Bundle. As an extractor constructor supplier it finds the FLAC (kind 22)
 * or MIDI extractor constructor by reflection. As a ListenerSet event it only dereferences the
 * analytics listener. The static helpers read Insets fields or cast objects to platform types, and
 * no field changes after construction.
 */
package unnamed;

import android.graphics.Insets;
import android.media.MediaRoute2Info;
import android.os.Bundle;
import android.view.contentcapture.ContentCaptureSession;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;

import com.google.common.base.Function;
import com.google.common.collect.Ordering;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class DispatchAdapter implements Function, ListenerSet.Event, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, HlsPlaylistTracker.Factory {
    /**
     * Selects the branch in apply, a and invoke. The constructors either copy it from an id
     * argument or fix it at 3, 15, 16 or 18. A kind with no case in a switch takes that switch's
     * default branch, so kind 22 passed to apply builds a Bundle.
     */
    public final int kind;

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        // Kind 1 expects a Cue and every other kind expects a TrackGroupArray, so a mismatched
        // argument fails with ClassCastException.
        switch (this.kind) {
            case 1:
                Cue cue = (Cue) obj;
                Ordering ordering = CueGroup.c;
                return cue.r;
            default:
                TrackGroupArray trackGroupArray = (TrackGroupArray) obj;
                // Dereferences the array first, so a null argument throws NullPointerException
                // before any Bundle is created.
                trackGroupArray.getClass();
                Bundle bundle = new Bundle();
                String str = TrackGroupArray.e;
                Collection collection = trackGroupArray.b;
                // Sized to the group count. The list keeps the collection's iteration order with
                // one d() result per group, so an empty array stores an empty list under the key.
                ArrayList arrayList = new ArrayList(collection.size());
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    arrayList.add(((TrackGroup) it.next()).d());
                }
                bundle.putParcelableArrayList(str, arrayList);
                return bundle;
        }
    }

    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public final Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.kind) {
            case 22:
                int[] iArr = DefaultExtractorsFactory.h;
                // Calls the static isAvailable with no receiver, and Boolean.TRUE.equals treats a
                // null or non-Boolean result as false. A missing class throws
                // ClassNotFoundException out of a rather than returning null.
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]))) {
                    // Returns the constructor taking a single int; asSubclass throws
                    // ClassCastException if the loaded class is not an Extractor.
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
                }
                // Null means the classes loaded but isAvailable did not report true.
                return null;
            default:
                int[] iArr2 = DefaultExtractorsFactory.h;
                // Every kind other than 22 resolves the no-argument constructor and can throw the
                // same reflection exceptions.
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
        }
    }

    /**
     * An id outside the handled values falls through to each switch's default branch.
     */
    public DispatchAdapter(int id) {
        this.kind = id;
    }

    // The event arguments are not kept; only the kind decides what the adapter does.
    public DispatchAdapter(int position, long timeMs, AnalyticsListener.EventTime eventTime) {
        this.kind = 3;
    }

    public DispatchAdapter(AnalyticsListener.EventTime eventTime, int id) {
        this.kind = id;
    }

    public DispatchAdapter(AnalyticsListener.EventTime eventTime, int value, boolean flag) {
        this.kind = 18;
    }

    public DispatchAdapter(AnalyticsListener.EventTime eventTime, long value, int id, byte marker) {
        this.kind = id;
    }

    public DispatchAdapter(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int value) {
        this.kind = 16;
    }

    public DispatchAdapter(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int id, byte marker) {
        this.kind = id;
    }

    public DispatchAdapter(AnalyticsListener.EventTime eventTime, Object value, int id) {
        this.kind = id;
    }

    public DispatchAdapter(AnalyticsListener.EventTime eventTime, boolean flag, int value) {
        this.kind = 15;
    }

    public static int leftInset(Insets insets) {
        return insets.left;
    }

    /**
     * A null argument comes back as null, and any other wrong type throws ClassCastException;
     * asContentCaptureSession and asPath behave the same way.
     */
    public static MediaRoute2Info asMediaRoute2Info(Object obj) {
        return (MediaRoute2Info) obj;
    }

    public static ContentCaptureSession asContentCaptureSession(Object obj) {
        return (ContentCaptureSession) obj;
    }

    public static Path asPath(Object obj) {
        return (Path) obj;
    }

    public static int topInset(Insets insets) {
        return insets.top;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // The cast runs before the switch, so a non-AnalyticsListener argument fails with
        // ClassCastException for every kind.
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        // Every case, including default, only calls getClass on the listener. Its only possible
        // effect is a NullPointerException when the listener is null, and no listener callback is
        // made.
        switch (this.kind) {
            case 2:
                analyticsListener.getClass();
                return;
            case 3:
                analyticsListener.getClass();
                return;
            case 4:
                analyticsListener.getClass();
                return;
            case 5:
                analyticsListener.getClass();
                return;
            case 6:
                analyticsListener.getClass();
                return;
            case 7:
                analyticsListener.getClass();
                return;
            case 8:
                analyticsListener.getClass();
                return;
            case 9:
                analyticsListener.getClass();
                return;
            case 10:
                analyticsListener.getClass();
                return;
            case 11:
                analyticsListener.getClass();
                return;
            case 12:
                analyticsListener.getClass();
                return;
            case 13:
                analyticsListener.getClass();
                return;
            case 14:
                analyticsListener.getClass();
                return;
            case 15:
                analyticsListener.getClass();
                return;
            case 16:
                analyticsListener.getClass();
                return;
            case 17:
                analyticsListener.getClass();
                return;
            case 18:
                analyticsListener.getClass();
                return;
            case 19:
                analyticsListener.getClass();
                return;
            case 20:
                analyticsListener.getClass();
                return;
            default:
                analyticsListener.getClass();
                return;
        }
    }
}
