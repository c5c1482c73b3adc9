/*
 * Handles remote and keyboard keys for one action icon in a folder row. Only key-down events are
 * consumed. Up moves focus to the holder's focusTarget, and down asks the adapter's controller to
 * scroll one past the selected item. Left and right move focus to another icon in the holder's
 * actionViews list, and centre or enter run the icon's action on the selected RecentItem. The
 * selection and the item list are read from the holder and adapter at key time, so the listener
 * itself keeps only the icon's position.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralrizo.mertstreamtv.model.RecentItem;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class FolderItemKeyListener implements View.OnKeyListener {
    public final FolderContentAdapter.FolderViewHolder viewHolder;
    public final FolderContentAdapter.ActionSpec actionSpec;
    public final FolderContentAdapter adapter;
    /**
     * Index of this icon within the holder's actionViews list, used to choose the neighbour for
     * left and right.
     */
    public final int position;

    public FolderItemKeyListener(FolderContentAdapter.FolderViewHolder viewHolder, FolderContentAdapter.ActionSpec actionSpec, FolderContentAdapter adapter, int position) {
        this.viewHolder = viewHolder;
        this.actionSpec = actionSpec;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int selectedPos;
        ArrayList actions = this.viewHolder.actionViews;
        // Action 0 is KeyEvent.ACTION_DOWN, so key-up events return false unhandled and each press
        // acts once.
        if (event.getAction() != 0) {
            return false;
        }
        FolderContentAdapter folder = this.adapter;
        int i = this.position;
        // These are the standard Android key codes: 19 DPAD_UP, 20 DPAD_DOWN, 21 DPAD_LEFT, 22
        // DPAD_RIGHT, 23 DPAD_CENTER and 66 ENTER.
        switch (keyCode) {
            case 19:
                this.viewHolder.focusTarget.requestFocus();
                return true;
            case 20:
                selectedPos = this.viewHolder.getSelectedPosition();
                // A selected position of -1 means nothing is selected, so no scroll happens but
                // the key is still consumed; a selection of 4 scrolls to item 5.
                if (selectedPos != -1) {
                    FolderContentController controller = folder.controller;
                    if (controller != null) {
                        controller.scrollToItem(selectedPos + 1);
                    }
                }
                return true;
            case 21:
                // Left/right focus wraps around the row of action icons
                ImageView it = (ImageView) CollectionsKt.C(i == 0 ? CollectionsKt.B(actions) : i - 1, actions);
                if (it != null) {
                    it.requestFocus();
                }
                return true;
            case 22:
                // Right mirrors left: when position equals CollectionsKt.B(actions) the index is
                // 0, otherwise it is position + 1.
                it = (ImageView) CollectionsKt.C(i == CollectionsKt.B(actions) ? 0 : i + 1, actions);
                if (it != null) {
                    it.requestFocus();
                }
                return true;
            case 23:
            case 66:
                selectedPos = this.viewHolder.getSelectedPosition();
                // Same -1 guard as the click listener, so centre and enter behave exactly like a
                // tap on the icon.
                if (selectedPos != -1) {
                    this.actionSpec.action.invoke((RecentItem) folder.items.get(selectedPos));
                }
                return true;
            default:
                return false;
        }
    }
}
