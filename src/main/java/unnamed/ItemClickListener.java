/*
 * One click listener shared by many list adapters. type chooses the adapter, and holder and
 * adapter are cast to the pair that type expects. Most branches take the int from the holder's
 * d(), stop when it is -1, fetch the item at that index from the adapter's data, and pass it to
 * one of the adapter's callbacks. Type 6 differs: holder carries the adapter, adapter carries the
 * stream, and there is no index lookup.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrizo.mertstreamtv.model.Episode;
import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.model.RecentItem;
import com.ralrizo.mertstreamtv.ui.theme.CastPerson;
import com.ralrizo.mertstreamtv.ui.theme.CastRowAdapter;
import com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter;
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter;
import com.ralrizo.mertstreamtv.ui.theme.ContentGridAdapter;
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowAdapter;
import com.ralrizo.mertstreamtv.ui.theme.FolderContentAdapter;
import com.ralrizo.mertstreamtv.ui.theme.LiveChannelRecyclerAdapter;
import com.ralrizo.mertstreamtv.ui.theme.SearchGridAdapter;
import com.ralrizo.mertstreamtv.ui.theme.SearchListAdapter;
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipAdapter;
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipController;
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
   /**
    * Usually a ViewHolder, but for type 6 a LiveChannelRecyclerAdapter; typed Object so one class
    * can hold both.
    */
   public final Object holder;
   /**
    * Usually the adapter, but for type 6 the LiveStream that was clicked.
    */
   public final Object adapter;
   /**
    * 0 cast row, 1 category list, 2 channel list, 3 content grid, 4 episode row, 5 folder content,
    * 6 live channel, 7 search grid, 8 search list, and any other value season chips. A holder or
    * adapter that does not match the type throws ClassCastException at the first cast.
    */
   public final int type;

   /**
    * Nothing is checked here. A mismatched type, holder and adapter only shows up as a failed cast
    * when the view is clicked.
    */
   public ItemClickListener(int type, Object holder, Object adapter) {
      this.type = type;
      this.holder = holder;
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View v) {
      switch(this.type) {
         case 0:
            RecyclerView.ViewHolder castHolder = (CastRowAdapter.CastViewHolder)this.holder;
            CastRowAdapter castAdapter = (CastRowAdapter)this.adapter;
            int castPosition = castHolder.d();
            // A value of -1 ends the click before any list read, so get() never sees -1. Example:
            // with d() returning 2, the name of the cast member at index 2 goes to onItemClick.
            if (castPosition != -1) {
               CastPerson person = (CastPerson)((List)castAdapter.persons).get(castPosition);
               castAdapter.onItemClick.invoke(person.name);
            }
            break;
         case 1:
            RecyclerView.ViewHolder categoryHolder = (CategoryListAdapter.CategoryViewHolder)this.holder;
            CategoryListAdapter categoryAdapter = (CategoryListAdapter)this.adapter;
            int categoryPosition = categoryHolder.d();
            if (categoryPosition != -1) {
               // The item comes from getCategoryAt rather than a direct list read, and is handed
               // on unchanged to onItemClickPredicate.
               Object category = categoryAdapter.getCategoryAt(categoryPosition);
               categoryAdapter.onItemClickPredicate.invoke(category);
            }
            break;
         case 2:
            ChannelListAdapter.ChannelViewHolder channelHolder = (ChannelListAdapter.ChannelViewHolder)this.holder;
            ChannelListAdapter channelAdapter = (ChannelListAdapter)this.adapter;
            int channelPosition = channelHolder.d();
            // The icon is read before the index check but only changed when the index is valid.
            ImageView favoriteIcon = channelHolder.favoriteIcon;
            if (channelPosition != -1) {
               LiveStream channelStream = channelAdapter.getStream(channelPosition);
               // With showFavorites on, the click refreshes the favourite icon from
               // isFavoritePredicate and then calls isWatchedPredicate. With it off, only
               // isRecordingPredicate is called.
               if (channelAdapter.showFavorites) {
                  boolean isFavorite = (Boolean)channelAdapter.isFavoritePredicate.invoke(channelStream);
                  // Two fixed drawable resource ids pick the icon: the first by default, the
                  // second when isFavorite is true.
                  int iconRes = 2131230980;
                  if (isFavorite) {
                     iconRes = 2131231169;
                  }

                  favoriteIcon.setImageResource(iconRes);
                  int tint;
                  if (isFavorite) {
                     // Favourites get white at alpha 153 of 255, about 60 percent opacity, while
                     // others get the adapter's favoriteTintColor.
                     tint = Color.argb(153, 255, 255, 255);
                  } else {
                     tint = channelAdapter.favoriteTintColor;
                  }

                  favoriteIcon.setColorFilter(tint);
                  channelAdapter.isWatchedPredicate.invoke(channelStream);
               } else {
                  channelAdapter.isRecordingPredicate.invoke(channelStream);
               }
            }
            break;
         case 3:
            RecyclerView.ViewHolder gridHolder = (ContentGridAdapter.GridViewHolder)this.holder;
            ContentGridAdapter gridAdapter = (ContentGridAdapter)this.adapter;
            int gridPosition = gridHolder.d();
            if (gridPosition != -1) {
               LiveStream gridStream = (LiveStream)gridAdapter.items.get(gridPosition);
               gridAdapter.onItemFocusChanged.invoke(gridStream);
            }
            break;
         case 4:
            RecyclerView.ViewHolder episodeHolder = (EpisodeRowAdapter.EpisodeViewHolder)this.holder;
            EpisodeRowAdapter episodeAdapter = (EpisodeRowAdapter)this.adapter;
            int episodePosition = episodeHolder.d();
            if (episodePosition != -1) {
               Episode episode = (Episode)episodeAdapter.episodes.get(episodePosition);
               episodeAdapter.onFocus.invoke(episode);
            }
            break;
         case 5:
            RecyclerView.ViewHolder folderHolder = (FolderContentAdapter.FolderViewHolder)this.holder;
            FolderContentAdapter folderAdapter = (FolderContentAdapter)this.adapter;
            int folderPosition = folderHolder.d();
            if (folderPosition != -1) {
               RecentItem recentItem = (RecentItem)folderAdapter.items.get(folderPosition);
               folderAdapter.onItemClick.invoke(recentItem);
            }
            break;
         case 6:
            // Roles are swapped for this type: the adapter arrives in holder and the stream in
            // adapter. There is no index check, because the stream was fixed when the listener was
            // made.
            LiveChannelRecyclerAdapter liveAdapter = (LiveChannelRecyclerAdapter)this.holder;
            LiveStream liveStream = (LiveStream)this.adapter;
            liveAdapter.favoritesStore.invoke(liveStream);
            break;
         case 7:
            RecyclerView.ViewHolder searchGridHolder = (SearchGridAdapter.SearchViewHolder)this.holder;
            SearchGridAdapter searchGridAdapter = (SearchGridAdapter)this.adapter;
            int searchGridPosition = searchGridHolder.d();
            if (searchGridPosition != -1) {
               PreparedSearchItem gridItem = (PreparedSearchItem)searchGridAdapter.items.get(searchGridPosition);
               // Search grid and search list clicks both pass the PreparedSearchItem at the index
               // to the adapter's stringProvider.
               searchGridAdapter.stringProvider.invoke(gridItem);
            }
            break;
         case 8:
            RecyclerView.ViewHolder searchListHolder = (SearchListAdapter.SearchListViewHolder)this.holder;
            SearchListAdapter searchListAdapter = (SearchListAdapter)this.adapter;
            int searchListPosition = searchListHolder.d();
            if (searchListPosition != -1) {
               PreparedSearchItem listItem = (PreparedSearchItem)searchListAdapter.items.get(searchListPosition);
               searchListAdapter.stringProvider.invoke(listItem);
            }
            break;
         default:
            RecyclerView.ViewHolder seasonHolder = (SeasonChipAdapter.SeasonViewHolder)this.holder;
            SeasonChipAdapter seasonAdapter = (SeasonChipAdapter)this.adapter;
            int seasonPosition = seasonHolder.d();
            if (seasonPosition != -1) {
               // The season string goes to stringProvider first. Then, only if a chipController is
               // attached, scrollAndFocus is called with the same index, so index 3 passes 3. A
               // null controller skips that step.
               String season = (String)seasonAdapter.seasons.get(seasonPosition);
               seasonAdapter.stringProvider.invoke(season);
               SeasonChipController chipController = seasonAdapter.chipController;
               if (chipController != null) {
                  chipController.scrollAndFocus(seasonPosition);
               }
            }
      }

   }
}
