/*
 * Runs an action icon's callback on click, using the folder row's current selection. The holder's
 * selected position indexes the adapter's items list, and that RecentItem goes to the spec's
 * action, matching what centre and enter do in FolderItemKeyListener.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import android.view.View;

import com.ralrizo.mertstreamtv.model.RecentItem;

public final class FolderItemClickListener implements View.OnClickListener {
    public final FolderContentAdapter.FolderViewHolder viewHolder;
    public final FolderContentAdapter.ActionSpec actionSpec;
    public final FolderContentAdapter adapter;

    public FolderItemClickListener(FolderContentAdapter.FolderViewHolder viewHolder, FolderContentAdapter.ActionSpec actionSpec, FolderContentAdapter adapter) {
        this.viewHolder = viewHolder;
        this.actionSpec = actionSpec;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        int it = this.viewHolder.getSelectedPosition();
        // A position of -1 means no row is selected, so the click is ignored.
        if (it != -1) {
            this.actionSpec.action.invoke((RecentItem) this.adapter.items.get(it));
        }
    }
}
