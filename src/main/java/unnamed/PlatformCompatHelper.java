/*
 * Bundles several small platform and library adapters in one type. Each static helper reads,
 * writes, casts or tests one Android type (Insets, display cutout layout parameters, the
 * input-method gesture classes), so callers reach those types only through these methods. An
 * instance's kind picks how transform and apply behave. release does nothing, invoke notifies a
 * Player.Listener, and acquireExoMediaDrm always hands back some ExoMediaDrm.
 */
package unnamed;

import android.graphics.Insets;
import android.media.UnsupportedSchemeException;
import android.view.WindowManager;
import android.view.inputmethod.DeleteGesture;
import android.view.inputmethod.DeleteRangeGesture;
import android.view.inputmethod.JoinOrSplitGesture;
import android.view.inputmethod.RemoveSpaceGesture;
import android.view.inputmethod.SelectGesture;
import android.view.inputmethod.SelectRangeGesture;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;
import androidx.media3.common.Format;
import androidx.media3.common.Label;
import androidx.media3.common.Player;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Log;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DummyExoMediaDrm;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

import com.google.common.base.Function;

import java.util.UUID;

public final class PlatformCompatHelper implements DrmSessionManager.DrmSessionReference, Easing, Function, ListenerSet.Event, ExoMediaDrm.Provider {

    public final int kind;

    public PlatformCompatHelper(int kind) {
        this.kind = kind;
    }

    public static int getRight(Insets insets) {
        return insets.right;
    }

    public static int getBottom(Insets insets) {
        return insets.bottom;
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    /**
     * Casting an object of another type throws ClassCastException, so callers can test with
     * isDeleteGesture first.
     */
    public static DeleteGesture asDeleteGesture(Object obj) {
        return (DeleteGesture) obj;
    }

    public static Class deleteGestureClass() {
        return DeleteGesture.class;
    }

    public static boolean isDeleteGesture(Object obj) {
        return obj instanceof DeleteGesture;
    }

    public static Class deleteRangeGestureClass() {
        return DeleteRangeGesture.class;
    }

    public static JoinOrSplitGesture asJoinOrSplitGesture(Object obj) {
        return (JoinOrSplitGesture) obj;
    }

    public static boolean isJoinOrSplitGesture(Object obj) {
        return obj instanceof JoinOrSplitGesture;
    }

    public static RemoveSpaceGesture asRemoveSpaceGesture(Object obj) {
        return (RemoveSpaceGesture) obj;
    }

    public static boolean isRemoveSpaceGesture(Object obj) {
        return obj instanceof RemoveSpaceGesture;
    }

    public static SelectGesture asSelectGesture(Object obj) {
        return (SelectGesture) obj;
    }

    public static Class selectGestureClass() {
        return SelectGesture.class;
    }

    public static boolean isSelectGesture(Object obj) {
        return obj instanceof SelectGesture;
    }

    public static SelectRangeGesture asSelectRangeGesture(Object obj) {
        return (SelectRangeGesture) obj;
    }

    public static Class selectRangeGestureClass() {
        return SelectRangeGesture.class;
    }

    public static boolean isSelectRangeGesture(Object obj) {
        return obj instanceof SelectRangeGesture;
    }

    /**
     * Does nothing, so releasing a reference obtained through this object has no effect.
     */
    @Override
    public final void release() {
    }

    @Override
    public final float transform(float fraction) {
        // Kind 3 gives the piecewise curve below. Every other kind returns the input unchanged,
        // which is linear easing.
        switch (this.kind) {
            case 3:
                int easingField = EasingFunctionsKt.a;
                // bounce-out curve
                float result;
                // Each piece is 7.5625 times the squared distance from a centre, plus an offset.
                // Below 0.36363637 there is no offset, so 0 maps to 0.
                if (fraction < 0.36363637f) {
                    result = 7.5625f * fraction * fraction;
                } else {
                    float curve;
                    float offset;
                    // Example: fraction 0.5 gives shifted −0.04545456, curve about 0.015625, and
                    // result 0.765625.
                    if (fraction < 0.72727275f) {
                        float shifted = fraction - 0.54545456f;
                        curve = 7.5625f * shifted * shifted;
                        offset = 0.75f;
                    } else if (fraction < 0.90909094f) {
                        float shifted = fraction - 0.8181818f;
                        curve = 7.5625f * shifted * shifted;
                        offset = 0.9375f;
                    } else {
                        // Example: fraction 1 gives shifted 0.04545456, curve 0.015625, and result
                        // 1.0, so the curve ends exactly at 1.
                        float shifted = fraction - 0.95454544f;
                        curve = 7.5625f * shifted * shifted;
                        offset = 0.984375f;
                    }
                    result = curve + offset;
                }
                return result;
            default:
                CubicBezierEasing easing = EasingKt.a;
                return fraction;
        }
    }

    @Override
    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        // The inner catches turn any Exception from construction into UnsupportedDrmException. The
        // outer catch turns that into a log line and a DummyExoMediaDrm, so no construction
        // exception escapes this method.
        try {
            try {
                return new FrameworkMediaDrm(uuid);
            } catch (UnsupportedSchemeException e) {
                throw new UnsupportedDrmException(e);
            } catch (Exception e) {
                throw new UnsupportedDrmException(e);
            }
        } catch (UnsupportedDrmException unused) {
            Log.d("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
            return new DummyExoMediaDrm();
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            // Kind 15 builds an analytics collector from the supplied Clock; other kinds expect a
            // Label.
            case 15:
                return new DefaultAnalyticsCollector((Clock) obj);
            default:
                Label label = (Label) obj;
                Format format = Format.Q;
                // Joins label.a and label.b with ": ", so "p" and "q" give "p: q".
                return label.a + ": " + label.b;
        }
    }

    /**
     * Calls h0 on each Player.Listener it is handed; any other object throws ClassCastException.
     */
    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).h0();
    }
}
