/*
 * Bundles two unrelated jobs. One is a ListenerSet.Event whose integer type picks which callback
 * each registered listener receives. The other is a set of static one-line accessors that read or
 * write Configuration fields, return Bitmap.Config and BlendMode constants, or cast an Object to
 * AutofillId or OnBackInvokedDispatcher. The accessors share no state with the event or with each
 * other. Each one touches a platform class or field added in a newer API level, so callers must
 * check the SDK level before using it on an older device.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.view.autofill.AutofillId;
import android.window.OnBackInvokedDispatcher;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.AudioOutputProvider;

public final class AudioListenerEvent implements ListenerSet.Event {
    /**
     * Set at construction and never changed; 22 to 25 select an AudioOutput.Listener callback, and
     * any other value selects the AudioOutputProvider.Listener one.
     */
    public final int type;

    public AudioListenerEvent(int type) {
        this.type = type;
    }

    public static int getFontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }

    public static Bitmap.Config getRgbaF16Config() {
        return Bitmap.Config.RGBA_F16;
    }

    public static BlendMode getSrcInBlendMode() {
        return BlendMode.SRC_IN;
    }

    /**
     * This is a plain cast, so null comes back as null and any other type throws
     * ClassCastException.
     */
    public static AutofillId toAutofillId(Object value) {
        return (AutofillId) value;
    }

    public static OnBackInvokedDispatcher toOnBackInvokedDispatcher(Object value) {
        return (OnBackInvokedDispatcher) value;
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static Bitmap.Config getHardwareConfig() {
        return Bitmap.Config.HARDWARE;
    }

    public static BlendMode getDstInBlendMode() {
        return BlendMode.DST_IN;
    }

    public static BlendMode getDarkenBlendMode() {
        return BlendMode.DARKEN;
    }

    public static BlendMode getLightenBlendMode() {
        return BlendMode.LIGHTEN;
    }

    public static BlendMode getColorDodgeBlendMode() {
        return BlendMode.COLOR_DODGE;
    }

    public static BlendMode getSrcOutBlendMode() {
        return BlendMode.SRC_OUT;
    }

    public static BlendMode getDstOutBlendMode() {
        return BlendMode.DST_OUT;
    }

    public static BlendMode getSrcAtopBlendMode() {
        return BlendMode.SRC_ATOP;
    }

    public static BlendMode getXorBlendMode() {
        return BlendMode.XOR;
    }

    public static BlendMode getPlusBlendMode() {
        return BlendMode.PLUS;
    }

    public static BlendMode getModulateBlendMode() {
        return BlendMode.MODULATE;
    }

    public static BlendMode getScreenBlendMode() {
        return BlendMode.SCREEN;
    }

    public static BlendMode getOverlayBlendMode() {
        return BlendMode.OVERLAY;
    }

    /**
     * ListenerSet calls this once per listener, and the listener must implement the interface the
     * type expects; for example, type 22 with a listener that is not an AudioOutput.Listener
     * throws ClassCastException.
     */
    @Override
    public final void invoke(Object listener) {
        switch (this.type) {
            case 22:
                ((AudioOutput.Listener) listener).e();
                return;
            case 23:
                ((AudioOutput.Listener) listener).d();
                return;
            case 24:
                ((AudioOutput.Listener) listener).b();
                return;
            case 25:
                ((AudioOutput.Listener) listener).c();
                return;
            // Every type outside 22 to 25 lands here, including 0 and negative values.
            default:
                ((AudioOutputProvider.Listener) listener).a();
                return;
        }
    }
}
