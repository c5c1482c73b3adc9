/*
 * Static helpers that construct Android platform objects with one call each: blend-mode colour
 * filters, render nodes with fixed names, media sessions, and WindowInsets builders. The class is
 * abstract and has only static members, so it is never instantiated. Several of these platform
 * classes exist only on newer API levels, so calls belong behind an SDK check.
 */
package unnamed;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.RenderNode;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.view.WindowInsets;

public abstract class MediaObjectFactory {
    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    public static RenderNode createEdgeEffectRenderNode() {
        // The string is the render node's debug name and has no effect on drawing.
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }


    /**
     * Uses the fixed tag "CastMediaSession" and passes no extras bundle.
     */
    public static MediaSession createCastMediaSession(Context context) {
        return new MediaSession(context, "CastMediaSession", null);
    }

    public static void noOp() {}

    public static MediaSession createMediaSession(Context context, String tag, Bundle bundle) {
        return new MediaSession(context, tag, bundle);
    }

    public static WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * The builder starts from the values of the given insets instead of empty ones.
     */
    public static WindowInsets.Builder createWindowInsetsBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }


    public static RenderNode createComposeRenderNode() {
        return new RenderNode("Compose");
    }


}
