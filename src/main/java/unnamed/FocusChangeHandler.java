/*
 * Focus listener for three rows (cast, episodes, seasons), selected by kind. When the row gains
 * focus and its adapter holds at least one item, it posts a ViewTaskRunner built with the matching
 * controller to the row view. Posting defers that task until after the current focus callback
 * returns, instead of running it inline. Losing focus, or an empty list, does nothing.
 */
package unnamed;

import android.view.View;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrizo.mertstreamtv.ui.theme.CastRowAdapter;
import com.ralrizo.mertstreamtv.ui.theme.CastRowController;
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowAdapter;
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowController;
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipAdapter;
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipController;

import java.util.List;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView recyclerView;
    public final Object rowState;

    /**
     * adapter, recyclerView and rowState must be the types each branch casts them to for the given
     * kind. Kind 1 also needs the view to be a HorizontalGridView, or the first focus change
     * throws ClassCastException.
     */
    public FocusChangeHandler(RecyclerView.Adapter adapter, RecyclerView recyclerView, Object obj, int i) {
        this.kind = i;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.rowState = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                CastRowAdapter castRowAdapter = (CastRowAdapter) this.adapter;
                RecyclerView castRowView = this.recyclerView;
                CastRowController castRowController = (CastRowController) this.rowState;
                if (z && ((List) castRowAdapter.persons).size() > 0) {
                    // Each branch pairs its controller with its own ViewTaskRunner code: 4 here,
                    // 10 for episodes and 19 for seasons.
                    castRowView.post(new ViewTaskRunner(4, castRowController));
                }
                break;
            case 1:
                EpisodeRowAdapter episodeRowAdapter = (EpisodeRowAdapter) this.adapter;
                HorizontalGridView episodeRowView = (HorizontalGridView) this.recyclerView;
                EpisodeRowController episodeRowController = (EpisodeRowController) this.rowState;
                if (z && episodeRowAdapter.episodes.size() > 0) {
                    episodeRowView.post(new ViewTaskRunner(10, episodeRowController));
                }
                break;
            default:
                SeasonChipAdapter seasonChipAdapter = (SeasonChipAdapter) this.adapter;
                RecyclerView seasonRowView = this.recyclerView;
                SeasonChipController seasonChipController = (SeasonChipController) this.rowState;
                if (z && seasonChipAdapter.seasons.size() > 0) {
                    seasonRowView.post(new ViewTaskRunner(19, seasonChipController));
                }
                break;
        }
    }
}
