/*
 * Restyles a list row when it gains or loses focus. The constructor used fixes kind, which picks
 * between cast rows and search rows.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrizo.mertstreamtv.ui.theme.CastRowAdapter;
import com.ralrizo.mertstreamtv.ui.theme.SearchListAdapter;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
   public final RecyclerView.ViewHolder holder;
   public final int kind;

   public FocusHighlightListener(CastRowAdapter adapter, CastRowAdapter.CastViewHolder holder) {
      this.kind = 0;
      this.holder = holder;
   }

   public FocusHighlightListener(SearchListAdapter.SearchListViewHolder holder) {
      this.kind = 1;
      this.holder = holder;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      switch(this.kind) {
         case 0:
            CastRowAdapter.applyFocusStyle((CastRowAdapter.CastViewHolder)this.holder, hasFocus);
            break;
         default:
            SearchListAdapter.SearchListViewHolder slvh = (SearchListAdapter.SearchListViewHolder)this.holder;
            // Search rows are styled directly on focus, using parsed highlight colors for the view
            // and its title. On blur, the background returns to 0, which is transparent, and the
            // title to -1, which as an ARGB int is opaque white.
            view.setBackgroundColor(hasFocus ? Color.parseColor("#1A00FBFF") : 0);
            slvh.title.setTextColor(hasFocus ? Color.parseColor("#00FBFF") : -1);
      }

   }
}
