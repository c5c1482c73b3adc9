/*
 * Shows whether an action icon has focus. On gaining focus it tints the icon with the spec's
 * tintFocused colour and fills its background drawable with translucent cyan; on losing focus it
 * restores tintNormal and a transparent fill.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final ImageView iconView;
    public final FolderContentAdapter.ActionSpec actionSpec;
    public final GradientDrawable background;

    public FocusHighlightListener(ImageView iconView, FolderContentAdapter.ActionSpec actionSpec, GradientDrawable background) {
        this.iconView = iconView;
        this.actionSpec = actionSpec;
        this.background = background;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        this.iconView.setColorFilter(z ? this.actionSpec.tintFocused : this.actionSpec.tintNormal);
        // Alpha 64 of 255 is about a quarter opaque; 0 is a transparent colour that clears the
        // highlight.
        this.background.setColor(z ? Color.argb(64, 0, 251, 255) : 0);
    }
}
