/*
 * Routes D-pad and remote-control key events for nine kinds of rows, lists and grids to
 * per-adapter behavior, with the kind number choosing the branch. Each branch casts first and
 * second to that kind's view holder and adapter, then reads the holder's position. It turns arrow,
 * channel, back and select keys into scroll or focus requests on the adapter's controller, or into
 * calls of the adapter's callbacks. Returning true consumes the key, and returning false leaves it
 * to Android's default focus search. The grid and episode select branches post delayed runnables
 * to tell a short press from a held one.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralrizo.mertstreamtv.model.Episode;
import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.model.RecentItem;
import com.ralrizo.mertstreamtv.ui.theme.CastPerson;
import com.ralrizo.mertstreamtv.ui.theme.CastRowAdapter;
import com.ralrizo.mertstreamtv.ui.theme.CastRowController;
import com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter;
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController;
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter;
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController;
import com.ralrizo.mertstreamtv.ui.theme.ContentGridAdapter;
import com.ralrizo.mertstreamtv.ui.theme.ContentGridController;
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowAdapter;
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowController;
import com.ralrizo.mertstreamtv.ui.theme.FolderContentAdapter;
import com.ralrizo.mertstreamtv.ui.theme.FolderContentController;
import com.ralrizo.mertstreamtv.ui.theme.GuardedAction;
import com.ralrizo.mertstreamtv.ui.theme.LiveChannelRecyclerAdapter;
import com.ralrizo.mertstreamtv.ui.theme.SearchGridAdapter;
import com.ralrizo.mertstreamtv.ui.theme.SearchListAdapter;
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipAdapter;
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipController;
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Key listener shared by several adapters; {@code kind} selects which adapter's
 * D-pad / remote handling applies to the captured objects.
 */
public final class KeyDispatcher implements View.OnKeyListener {
    /**
     * Captured object whose type depends on kind: the view holder for kinds 0 and 3 to 8 and for
     * the season chips, but the adapter for kinds 1 and 2.
     */
    public final Object first;
    /**
     * The other captured object; the adapter where first is a holder, and the holder for kinds 1
     * and 2.
     */
    public final Object second;
    /**
     * 0 cast row, 1 category list, 2 channel list, 3 content grid, 4 episode row, 5 folder
     * content, 6 live channel list, 7 search grid, 8 search list, any other value season chips.
     */
    public final int kind;

    /**
     * Nothing is checked here; a kind that does not match the captured objects only fails with a
     * ClassCastException when the first key arrives.
     */
    public KeyDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Key codes follow android.view.KeyEvent: 19 to 22 are D-pad up, down, left and right, 23
     * D-pad center, 66 Enter, 4 Back, and 166 and 167 channel up and down. Action 0 is ACTION_DOWN
     * and action 1 is ACTION_UP.
     */
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0: {
                CastRowAdapter.CastViewHolder castViewHolder = (CastRowAdapter.CastViewHolder) this.first;
                CastRowAdapter castRowAdapter = (CastRowAdapter) this.second;
                // Only key-down is handled for cast chips; every key-up returns false, so the
                // framework still sees it.
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                // A position of -1 consumes the key without acting, so focus cannot escape while
                // the holder is unbound.
                int adapterPosition = castViewHolder.d();
                if (adapterPosition == -1) {
                    return true;
                }
                // Up hands control to focusListener on a fresh press only; held repeats are still
                // consumed. With no listener, false lets Android move focus upward by itself.
                if (keyCode == 19) {
                    GuardedAction guardedAction = castRowAdapter.focusListener;
                    if (guardedAction == null) {
                        return false;
                    }
                    if (keyEvent.getRepeatCount() == 0) {
                        guardedAction.invoke();
                    }
                    return true;
                }
                if (keyCode == 21) {
                    // Left on the first chip is consumed with no move, which keeps focus inside
                    // the row.
                    if (adapterPosition != 0) {
                        CastRowController castRowController = castRowAdapter.controller;
                        if (castRowController != null) {
                            castRowController.focusPosition(adapterPosition - 1);
                        }
                    }
                    return true;
                }
                if (keyCode == 22) {
                    int nextPosition = adapterPosition + 1;
                    // Right on the last chip is likewise consumed without moving, so the row never
                    // wraps.
                    if (nextPosition < ((List) castRowAdapter.persons).size()) {
                        CastRowController castRowController = castRowAdapter.controller;
                        if (castRowController != null) {
                            castRowController.focusPosition(nextPosition);
                        }
                    }
                    return true;
                }
                // Only center and Enter select; any other key is left to the framework.
                if (keyCode != 23 && keyCode != 66) {
                    return false;
                }
                // The click callback receives the person's name, not the position or the object.
                castRowAdapter.onItemClick.invoke(((CastPerson) ((List) castRowAdapter.persons).get(adapterPosition)).name);
                return true;
            }
            case 1: {
                CategoryListAdapter categoryListAdapter = (CategoryListAdapter) this.first;
                // The delay used for the edge callbacks below comes from the adapter's animation
                // duration.
                long delayMs = categoryListAdapter.animationDurationMs;
                Handler handler = categoryListAdapter.mainHandler;
                CategoryListAdapter.CategoryViewHolder categoryViewHolder = (CategoryListAdapter.CategoryViewHolder) this.second;
                // Back acts on key-up only, but the down is also consumed through the final return
                // true. With onRetry null, both are passed on.
                if (keyCode == 4) {
                    Function0 onRetry = categoryListAdapter.onRetry;
                    if (onRetry == null) {
                        return false;
                    }
                    if (keyEvent.getAction() == 1) {
                        onRetry.invoke();
                    }
                } else if (keyCode != 23 && keyCode != 66) {
                    // Navigation keys act on key-down; their key-ups return false.
                    if (keyEvent.getAction() != 0) {
                        return false;
                    }
                    int adapterPosition = categoryViewHolder.d();
                    if (adapterPosition != -1) {
                        // Channel up/down keys move by a page of 8, clamped to the list bounds.
                        if (keyCode == 166) {
                            // Example: from position 5, channel up gives -3, clamped to 0.
                            int targetPosition = adapterPosition - 8;
                            if (targetPosition < 0) {
                                targetPosition = 0;
                            }
                            CategoryListController categoryListController = categoryListAdapter.controller;
                            if (categoryListController != null) {
                                categoryListController.scrollTo(targetPosition);
                            }
                        } else if (keyCode == 167) {
                            // Example: position 20 in a list of 25 gives 28, clamped to the last
                            // index 24.
                            int targetPosition = adapterPosition + 8;
                            int lastPosition = categoryListAdapter.categories.size() - 1;
                            if (targetPosition > lastPosition) {
                                targetPosition = lastPosition;
                            }
                            CategoryListController categoryListController = categoryListAdapter.controller;
                            if (categoryListController != null) {
                                categoryListController.scrollTo(targetPosition);
                            }
                        } else {
                            switch (keyCode) {
                                case 19: {
                                    // Up and down start from findSelectedPosition, not from the
                                    // holder position, so movement follows the adapter's own
                                    // notion of the selected row.
                                    int selectedPosition = categoryListAdapter.findSelectedPosition(adapterPosition);
                                    // At the top edge a fresh press schedules CategoryListCallback
                                    // kind 0 after the delay. A held repeat only cancels the
                                    // pending one, so holding up at the edge never fires it.
                                    if (selectedPosition <= 0) {
                                        if (keyEvent.getRepeatCount() > 0) {
                                            categoryListAdapter.cancelPendingRunnable();
                                            break;
                                        }
                                        CategoryListCallback categoryListCallback = new CategoryListCallback(categoryListAdapter, 0);
                                        // Cancelling first keeps at most one edge callback
                                        // pending. The new runnable is stored so later keys can
                                        // cancel it.
                                        categoryListAdapter.cancelPendingRunnable();
                                        categoryListAdapter.pendingRunnable = new CallbackRunnable(3, categoryListCallback);
                                        handler.postDelayed(categoryListAdapter.pendingRunnable, delayMs);
                                        break;
                                    }
                                    // Any ordinary move cancels a pending edge callback before
                                    // scrolling one step.
                                    categoryListAdapter.cancelPendingRunnable();
                                    CategoryListController categoryListController = categoryListAdapter.controller;
                                    if (categoryListController != null) {
                                        categoryListController.scrollTo(selectedPosition - 1);
                                    }
                                    break;
                                }
                                case 20: {
                                    int selectedPosition = categoryListAdapter.findSelectedPosition(adapterPosition);
                                    // Bottom edge mirrors the top, using CategoryListCallback kind
                                    // 1. Example: with 10 categories, selected position 9 counts
                                    // as the edge.
                                    if (selectedPosition >= categoryListAdapter.categories.size() - 1) {
                                        if (keyEvent.getRepeatCount() > 0) {
                                            categoryListAdapter.cancelPendingRunnable();
                                            break;
                                        }
                                        CategoryListCallback categoryListCallback = new CategoryListCallback(categoryListAdapter, 1);
                                        categoryListAdapter.cancelPendingRunnable();
                                        categoryListAdapter.pendingRunnable = new CallbackRunnable(3, categoryListCallback);
                                        handler.postDelayed(categoryListAdapter.pendingRunnable, delayMs);
                                        break;
                                    }
                                    categoryListAdapter.cancelPendingRunnable();
                                    CategoryListController categoryListController = categoryListAdapter.controller;
                                    if (categoryListController != null) {
                                        categoryListController.scrollTo(selectedPosition + 1);
                                    }
                                    break;
                                }
                                case 21:
                                    // Left fires onItemLongPress on every key-down, repeats
                                    // included, with the category at the holder position.
                                    categoryListAdapter.cancelPendingRunnable();
                                    categoryListAdapter.onItemLongPress.invoke(categoryListAdapter.getCategoryAt(adapterPosition));
                                    break;
                                case 22:
                                    categoryListAdapter.cancelPendingRunnable();
                                    // Right fires onPayloadBind only on a fresh press, passing the
                                    // category and the holder's selected value.
                                    if (keyEvent.getRepeatCount() == 0) {
                                        categoryListAdapter.onPayloadBind.invoke(categoryListAdapter.getCategoryAt(adapterPosition), categoryViewHolder.selected);
                                    }
                                    break;
                                // Unlisted keys return false; handled keys fall through to return
                                // true.
                                default:
                                    return false;
                            }
                        }
                    }
                } else if (keyEvent.getAction() == 0) {
                    // Center and Enter act on key-down only; their key-up is still consumed. The
                    // category is taken at the selected position, not the holder position.
                    int selectedPosition = categoryListAdapter.findSelectedPosition(categoryViewHolder.d());
                    if (selectedPosition != -1) {
                        categoryListAdapter.cancelPendingRunnable();
                        // Held repeats neither click again nor reach the framework, since the
                        // branch ends with return true.
                        if (keyEvent.getRepeatCount() == 0) {
                            categoryListAdapter.onItemClickPredicate.invoke(categoryListAdapter.getCategoryAt(selectedPosition));
                        }
                    }
                }
                // Every path reaching here consumes the key, including key-ups of Back and select
                // and events on an unbound holder.
                return true;
            }
            case 2: {
                ChannelListAdapter channelListAdapter = (ChannelListAdapter) this.first;
                ChannelListAdapter.ChannelViewHolder channelViewHolder = (ChannelListAdapter.ChannelViewHolder) this.second;
                // Back mirrors the category list, using onItemLongClickAction on key-up and
                // passing the key on when it is null.
                if (keyCode == 4) {
                    Function0 backAction = channelListAdapter.onItemLongClickAction;
                    if (backAction == null) {
                        return false;
                    }
                    if (keyEvent.getAction() == 1) {
                        backAction.invoke();
                    }
                } else if (keyCode != 23 && keyCode != 66 && keyCode != 96 && keyCode != 109 && keyCode != 160) {
                    // Besides center and Enter, key codes 96, 109 and 160 (button A, select and
                    // numpad Enter) also take the favorite branch below.
                    if (keyEvent.getAction() != 0) {
                        return false;
                    }
                    int adapterPosition = channelViewHolder.d();
                    if (adapterPosition != -1) {
                        // Channel up/down keys move by a page of 10 and wrap around the list.
                        if (keyCode == 166) {
                            // Channel keys wrap instead of clamping. Example: position 3 minus 10
                            // is -7, so the target becomes the last stream. Position 95 of 100
                            // plus 10 is 105, so the target becomes 0.
                            int targetPosition = adapterPosition - 10;
                            if (targetPosition < 0) {
                                targetPosition = channelListAdapter.streams.size() - 1;
                            }
                            ChannelListController channelListController = channelListAdapter.controller;
                            if (channelListController != null) {
                                channelListController.requestScroll(targetPosition);
                            }
                        } else if (keyCode == 167) {
                            int targetPosition = adapterPosition + 10;
                            if (targetPosition > channelListAdapter.streams.size() - 1) {
                                targetPosition = 0;
                            }
                            ChannelListController channelListController = channelListAdapter.controller;
                            if (channelListController != null) {
                                channelListController.requestScroll(targetPosition);
                            }
                        } else {
                            switch (keyCode) {
                                case 19: {
                                    int focusedPosition = channelListAdapter.findFocusedPosition(adapterPosition);
                                    // At the top, held repeats stop there. A fresh press runs
                                    // onLayoutChangedAction when set, otherwise wraps to the last
                                    // stream when there are at least two.
                                    if (focusedPosition <= 0) {
                                        if (keyEvent.getRepeatCount() > 0) {
                                            break;
                                        }
                                        Function0 topAction = channelListAdapter.onLayoutChangedAction;
                                        if (topAction != null) {
                                            topAction.invoke();
                                            break;
                                        }
                                        if (channelListAdapter.streams.size() > 1) {
                                            ChannelListController channelListController = channelListAdapter.controller;
                                            if (channelListController != null) {
                                                channelListController.requestScroll(channelListAdapter.streams.size() - 1);
                                            }
                                        }
                                        break;
                                    }
                                    // Away from the top, up moves one row above the focused
                                    // position.
                                    ChannelListController channelListController = channelListAdapter.controller;
                                    if (channelListController != null) {
                                        channelListController.requestScroll(focusedPosition - 1);
                                    }
                                    break;
                                }
                                case 20: {
                                    // Down moves one row, and wraps to 0 at the end only on a
                                    // fresh press. A held key stops at the last stream, and a
                                    // single-stream list never moves.
                                    int focusedPosition = channelListAdapter.findFocusedPosition(adapterPosition);
                                    if (channelListAdapter.streams.size() > 1
                                            && (focusedPosition < channelListAdapter.streams.size() - 1 || keyEvent.getRepeatCount() <= 0)) {
                                        if (focusedPosition >= channelListAdapter.streams.size() - 1) {
                                            ChannelListController channelListController = channelListAdapter.controller;
                                            if (channelListController != null) {
                                                channelListController.requestScroll(0);
                                            }
                                            break;
                                        }
                                        ChannelListController channelListController = channelListAdapter.controller;
                                        if (channelListController != null) {
                                            channelListController.requestScroll(focusedPosition + 1);
                                        }
                                    }
                                    break;
                                }
                                case 21:
                                    // Left and right run their predicates on fresh presses only,
                                    // and ignore the returned values.
                                    if (keyEvent.getRepeatCount() == 0) {
                                        channelListAdapter.isPinnedPredicate.invoke(channelListAdapter.getStream(adapterPosition));
                                    }
                                    break;
                                case 22:
                                    if (keyEvent.getRepeatCount() == 0) {
                                        channelListAdapter.isMutedPredicate.invoke(channelListAdapter.getStream(adapterPosition));
                                    }
                                    break;
                                default:
                                    return false;
                            }
                        }
                    }
                } else {
                    // The select keys are taken only when showFavorites is set, and only on
                    // key-down; otherwise they reach the framework.
                    if (!channelListAdapter.showFavorites || keyEvent.getAction() != 0) {
                        return false;
                    }
                    int adapterPosition = channelViewHolder.d();
                    ImageView favoriteIcon = channelViewHolder.favoriteIcon;
                    if (adapterPosition == -1) {
                        return false;
                    }
                    LiveStream stream = channelListAdapter.getStream(adapterPosition);
                    // The predicate's result must be a Boolean, or the cast throws.
                    boolean isFavorite = ((Boolean) channelListAdapter.isFavoritePredicate.invoke(stream)).booleanValue();
                    // Show the state the item will have after toggling.
                    favoriteIcon.setImageResource(!isFavorite ? 2131230980 : 2131231169);
                    // A not-yet-favorite item gets favoriteTintColor; otherwise the tint is white
                    // at alpha 153 of 255, about 60% opacity.
                    favoriteIcon.setColorFilter(!isFavorite ? channelListAdapter.favoriteTintColor : Color.argb(153, 255, 255, 255));
                    // The icon is updated before this call, so the new look shows even if the call
                    // takes time.
                    channelListAdapter.isWatchedPredicate.invoke(stream);
                }
                return true;
            }
            case 3: {
                ContentGridAdapter.GridViewHolder gridViewHolder = (ContentGridAdapter.GridViewHolder) this.first;
                ContentGridAdapter contentGridAdapter = (ContentGridAdapter) this.second;
                // The position is read before the action is checked, so any key on an unbound
                // holder is consumed.
                int adapterPosition = gridViewHolder.d();
                Handler handler = gridViewHolder.mainHandler;
                if (adapterPosition == -1) {
                    return true;
                }
                // Navigation acts on key-down; key-ups and unlisted keys reach return false at the
                // end.
                if (keyCode != 23 && keyCode != 66) {
                    if (keyEvent.getAction() == 0) {
                        ContentGridController contentGridController = contentGridAdapter.gridController;
                        int spanCount;
                        // Without a controller the span count falls back to 1, so the grid behaves
                        // as a single column.
                        if (contentGridController != null) {
                            spanCount = contentGridController.spanCount;
                        } else {
                            spanCount = 1;
                        }
                        // Example: with 4 columns, position 8 is in the first column, since 8 % 4
                        // is 0.
                        boolean firstColumn = adapterPosition % spanCount == 0;
                        switch (keyCode) {
                            case 19: {
                                // Example: with 4 columns, up from 6 goes to 2. Up from 2 gives
                                // -2, so onItemKeyDown runs instead, letting the screen leave the
                                // grid at its top row.
                                int targetPosition = adapterPosition - spanCount;
                                if (targetPosition >= 0) {
                                    if (contentGridController != null) {
                                        contentGridController.smoothScrollToPosition(targetPosition);
                                    }
                                    return true;
                                }
                                contentGridAdapter.onItemKeyDown.invoke();
                                return true;
                            }
                            case 20: {
                                // Down past the last row and right past the last item are consumed
                                // with no move, so the grid never wraps.
                                int targetPosition = adapterPosition + spanCount;
                                if (targetPosition < contentGridAdapter.items.size()) {
                                    ContentGridController gridController = contentGridAdapter.gridController;
                                    if (gridController != null) {
                                        gridController.smoothScrollToPosition(targetPosition);
                                    }
                                }
                                return true;
                            }
                            case 21:
                                // Left in the first column runs onItemLongClick instead of moving
                                // to the previous row's end.
                                if (firstColumn) {
                                    contentGridAdapter.onItemLongClick.invoke();
                                    return true;
                                }
                                if (contentGridController != null) {
                                    contentGridController.smoothScrollToPosition(adapterPosition - 1);
                                }
                                return true;
                            case 22: {
                                int targetPosition = adapterPosition + 1;
                                if (targetPosition < contentGridAdapter.items.size()) {
                                    ContentGridController gridController = contentGridAdapter.gridController;
                                    if (gridController != null) {
                                        gridController.smoothScrollToPosition(targetPosition);
                                    }
                                }
                                return true;
                            }
                            default:
                                break;
                        }
                    }
                } else {
                    // Items at this position must be LiveStream, or the cast throws.
                    LiveStream liveStream = (LiveStream) contentGridAdapter.items.get(adapterPosition);
                    if (keyEvent.getAction() == 0) {
                        // A fresh down marks the holder selected, cancels any older timer and
                        // clears isPreviewing. Held repeats are consumed without restarting the
                        // timer.
                        if (keyEvent.getRepeatCount() == 0) {
                            gridViewHolder.isSelected = true;
                            ViewTaskRunner viewTaskRunner = gridViewHolder.pendingPreviewRunnable;
                            if (viewTaskRunner != null) {
                                handler.removeCallbacks(viewTaskRunner);
                            }
                            gridViewHolder.isPreviewing = false;
                            // A press held for 600 ms counts as a long press.
                            gridViewHolder.pendingPreviewRunnable = new ViewTaskRunner(6, gridViewHolder);
                            handler.postDelayed(gridViewHolder.pendingPreviewRunnable, 600L);
                        }
                        return true;
                    }
                    if (keyEvent.getAction() == 1) {
                        // Key-up cancels the pending timer, so it cannot fire after the button is
                        // released.
                        ViewTaskRunner viewTaskRunner = gridViewHolder.pendingPreviewRunnable;
                        if (viewTaskRunner != null) {
                            handler.removeCallbacks(viewTaskRunner);
                        }
                        gridViewHolder.pendingPreviewRunnable = null;
                        boolean wasSelected = gridViewHolder.isSelected;
                        gridViewHolder.isSelected = false;
                        // A key-up with no fresh down on this holder before it does nothing, for
                        // example when focus arrived with the button already held.
                        if (!wasSelected) {
                            return true;
                        }
                        // If isPreviewing was set between down and up, onItemSelected runs; a
                        // short press runs onItemFocusChanged. Both get the stream read at the
                        // start of the branch.
                        if (gridViewHolder.isPreviewing) {
                            gridViewHolder.isPreviewing = false;
                            contentGridAdapter.onItemSelected.invoke(liveStream);
                            return true;
                        }
                        contentGridAdapter.onItemFocusChanged.invoke(liveStream);
                        return true;
                    }
                }
                return false;
            }
            case 4: {
                EpisodeRowAdapter.EpisodeViewHolder episodeViewHolder = (EpisodeRowAdapter.EpisodeViewHolder) this.first;
                EpisodeRowAdapter episodeRowAdapter = (EpisodeRowAdapter) this.second;
                // Navigation keys act on key-down; their key-ups return false.
                if (keyCode != 23 && keyCode != 66) {
                    if (keyEvent.getAction() != 0) {
                        return false;
                    }
                    int adapterPosition = episodeViewHolder.d();
                    if (adapterPosition != -1) {
                        switch (keyCode) {
                            case 19: {
                                // Up runs clickHandler on fresh presses only. With no handler set,
                                // false lets the framework move focus.
                                GuardedAction guardedAction = episodeRowAdapter.clickHandler;
                                if (guardedAction == null) {
                                    return false;
                                }
                                if (keyEvent.getRepeatCount() == 0) {
                                    guardedAction.invoke();
                                }
                                break;
                            }
                            case 21: {
                                // Unlike the cast row, left on the first episode returns false, so
                                // the framework may move focus out of the row.
                                if (adapterPosition == 0) {
                                    return false;
                                }
                                EpisodeRowController episodeRowController = episodeRowAdapter.rowController;
                                if (episodeRowController != null) {
                                    episodeRowController.scrollToPosition(adapterPosition - 1);
                                }
                                break;
                            }
                            case 22: {
                                int nextPosition = adapterPosition + 1;
                                if (nextPosition < episodeRowAdapter.episodes.size()) {
                                    EpisodeRowController episodeRowController = episodeRowAdapter.rowController;
                                    if (episodeRowController != null) {
                                        episodeRowController.scrollToPosition(nextPosition);
                                    }
                                    break;
                                }
                                // Wrap to the first episode on a fresh press at the end of the row.
                                if (episodeRowAdapter.episodes.size() > 1 && keyEvent.getRepeatCount() == 0) {
                                    EpisodeRowController episodeRowController = episodeRowAdapter.rowController;
                                    if (episodeRowController != null) {
                                        episodeRowController.scrollToPosition(0);
                                    }
                                }
                                break;
                            }
                            default:
                                return false;
                        }
                    }
                } else {
                    // Select keys are handled whatever the action, but only while the holder has a
                    // position.
                    int adapterPosition = episodeViewHolder.d();
                    if (adapterPosition != -1) {
                        int action = keyEvent.getAction();
                        // A fresh down clears isSelected and posts ResultDispatchTask kind 4 for
                        // 500 ms later. It is stored in menuHolder so the key-up can cancel it.
                        if (action == 0) {
                            if (keyEvent.getRepeatCount() == 0) {
                                episodeViewHolder.isSelected = false;
                                view.postDelayed(episodeViewHolder.menuHolder = new ResultDispatchTask(episodeViewHolder, episodeRowAdapter, adapterPosition, 4), 500L);
                            }
                        } else if (action != 1) {
                            // Actions other than down and up are passed on.
                            return false;
                        } else {
                            // Key-up cancels and forgets the pending task. onFocus runs with the
                            // episode only if isSelected is still false, as the fresh down left
                            // it.
                            ResultDispatchTask resultDispatchTask = episodeViewHolder.menuHolder;
                            if (resultDispatchTask != null) {
                                view.removeCallbacks(resultDispatchTask);
                            }
                            episodeViewHolder.menuHolder = null;
                            if (!episodeViewHolder.isSelected) {
                                episodeRowAdapter.onFocus.invoke((Episode) episodeRowAdapter.episodes.get(adapterPosition));
                            }
                        }
                    }
                }
                // Reached by every handled path, so select key-ups and unbound holders are
                // consumed.
                return true;
            }
            case 5: {
                FolderContentAdapter.FolderViewHolder folderViewHolder = (FolderContentAdapter.FolderViewHolder) this.first;
                FolderContentAdapter folderContentAdapter = (FolderContentAdapter) this.second;
                // Folder items react to key-down only; key-ups always reach the framework.
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                int adapterPosition = folderViewHolder.d();
                if (adapterPosition == -1) {
                    return true;
                }
                if (keyCode == 19) {
                    // Up on the first item runs onRetry instead of scrolling; elsewhere it moves
                    // one item up.
                    if (adapterPosition == 0) {
                        folderContentAdapter.onRetry.invoke();
                    } else {
                        FolderContentController folderContentController = folderContentAdapter.controller;
                        if (folderContentController != null) {
                            folderContentController.scrollToItem(adapterPosition - 1);
                        }
                    }
                    return true;
                }
                if (keyCode == 20) {
                    // Down moves focus into the holder's action views, using the element
                    // CollectionsKt.y returns. The key is consumed even when that is null.
                    View actionView = (View) CollectionsKt.y(folderViewHolder.actionViews);
                    if (actionView != null) {
                        actionView.requestFocus();
                    }
                    return true;
                }
                if (keyCode == 23 || keyCode == 66) {
                    // Items must be RecentItem for this cast. Other keys, such as left and right,
                    // return false.
                    folderContentAdapter.onItemClick.invoke((RecentItem) folderContentAdapter.items.get(adapterPosition));
                    return true;
                }
                return false;
            }
            case 6: {
                LiveChannelRecyclerAdapter.ViewHolder viewHolder = (LiveChannelRecyclerAdapter.ViewHolder) this.first;
                FocusRequestAction2 focusRequestAction2 = ((LiveChannelRecyclerAdapter) this.second).programGuideRepository;
                // Only left key-down is taken; everything else goes to the framework.
                if (keyEvent.getAction() != 0 || keyCode != 21) {
                    return false;
                }
                // Whatever the holder's position, the same action runs and the key is consumed.
                if (viewHolder.d() == 0) {
                    focusRequestAction2.invoke();
                } else {
                    focusRequestAction2.invoke();
                }
                return true;
            }
            case 7: {
                SearchGridAdapter.SearchViewHolder searchViewHolder = (SearchGridAdapter.SearchViewHolder) this.first;
                SearchGridAdapter searchGridAdapter = (SearchGridAdapter) this.second;
                // Search grid keys act on key-down only.
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                int adapterPosition = searchViewHolder.d();
                if (adapterPosition == -1) {
                    return true;
                }
                // Columns here come from the adapter, not from the grid controller as in kind 3.
                int columns = searchGridAdapter.columns;
                switch (keyCode) {
                    case 19: {
                        // Example: with 3 columns, up from 7 goes to 4. Up from 1 gives -2 and
                        // breaks to return false, so the framework can move focus above the grid.
                        int targetPosition = adapterPosition - columns;
                        if (targetPosition >= 0) {
                            ContentGridController contentGridController = searchGridAdapter.contentGrid;
                            if (contentGridController != null) {
                                contentGridController.smoothScrollToPosition(targetPosition);
                            }
                            return true;
                        }
                        break;
                    }
                    case 20: {
                        int targetPosition = adapterPosition + columns;
                        // Down past the last row is consumed without moving.
                        if (targetPosition < searchGridAdapter.items.size()) {
                            ContentGridController contentGridController = searchGridAdapter.contentGrid;
                            if (contentGridController != null) {
                                contentGridController.smoothScrollToPosition(targetPosition);
                            }
                        }
                        return true;
                    }
                    case 21:
                        // Left in the first column (6 % 3 is 0 with 3 columns) is consumed without
                        // moving, so focus stays in the grid.
                        if (adapterPosition % columns != 0) {
                            ContentGridController contentGridController = searchGridAdapter.contentGrid;
                            if (contentGridController != null) {
                                contentGridController.smoothScrollToPosition(adapterPosition - 1);
                            }
                        }
                        return true;
                    case 22: {
                        int targetPosition = adapterPosition + 1;
                        // Right stops at the last item with the key consumed; it does not wrap to
                        // the next row's start when the row ends.
                        if (targetPosition < searchGridAdapter.items.size()) {
                            ContentGridController contentGridController = searchGridAdapter.contentGrid;
                            if (contentGridController != null) {
                                contentGridController.smoothScrollToPosition(targetPosition);
                            }
                        }
                        return true;
                    }
                    default:
                        break;
                }
                // Unlisted keys and up from the top row reach the framework.
                return false;
            }
            case 8: {
                SearchListAdapter.SearchListViewHolder searchListViewHolder = (SearchListAdapter.SearchListViewHolder) this.first;
                SearchListAdapter searchListAdapter = (SearchListAdapter) this.second;
                // Search list keys act on key-down only.
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                int adapterPosition = searchListViewHolder.d();
                if (adapterPosition == -1) {
                    return true;
                }
                // Up/down skip over header rows.
                if (keyCode == 19) {
                    // Example: items [header, A, B] with focus on A at 1. Up tries 0, finds a
                    // header and steps to -1. The branch then falls to return false, leaving focus
                    // movement to the framework.
                    int targetPosition = adapterPosition - 1;
                    while (targetPosition >= 0 && targetPosition < searchListAdapter.items.size() && ((PreparedSearchItem) searchListAdapter.items.get(targetPosition)).isAccountHeader) {
                        targetPosition--;
                    }
                    if (targetPosition >= 0) {
                        ContentGridController contentGridController = searchListAdapter.contentGrid;
                        if (contentGridController != null) {
                            contentGridController.smoothScrollToPosition(targetPosition);
                        }
                        return true;
                    }
                } else if (keyCode == 20) {
                    // Down skips headers the same way; running past the end is consumed without
                    // moving.
                    int targetPosition = adapterPosition + 1;
                    while (targetPosition >= 0 && targetPosition < searchListAdapter.items.size() && ((PreparedSearchItem) searchListAdapter.items.get(targetPosition)).isAccountHeader) {
                        targetPosition++;
                    }
                    if (targetPosition < searchListAdapter.items.size()) {
                        ContentGridController contentGridController = searchListAdapter.contentGrid;
                        if (contentGridController != null) {
                            contentGridController.smoothScrollToPosition(targetPosition);
                        }
                    }
                    return true;
                }
                // Left, right, select and up from the first non-header row are passed on.
                return false;
            }
            default: {
                SeasonChipAdapter.SeasonViewHolder seasonViewHolder = (SeasonChipAdapter.SeasonViewHolder) this.first;
                SeasonChipAdapter seasonChipAdapter = (SeasonChipAdapter) this.second;
                // Season chips act on key-down only.
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                int adapterPosition = seasonViewHolder.d();
                if (adapterPosition == -1) {
                    return true;
                }
                // Enter skips the switch and center breaks out of it, so both reach the selection
                // code at the end.
                if (keyCode != 66) {
                    switch (keyCode) {
                        case 19: {
                            // Up and down run the adapter's actions on fresh presses only and
                            // consume repeats. When an action is null, false lets the framework
                            // move focus.
                            UpNavigationAction upAction = seasonChipAdapter.contentController;
                            if (upAction == null) {
                                return false;
                            }
                            if (keyEvent.getRepeatCount() == 0) {
                                upAction.invoke();
                            }
                            return true;
                        }
                        case 20: {
                            DownNavigationAction downAction = seasonChipAdapter.clickHandler;
                            if (downAction == null) {
                                return false;
                            }
                            if (keyEvent.getRepeatCount() == 0) {
                                downAction.invoke();
                            }
                            return true;
                        }
                        case 21: {
                            // Left on the first chip and right on the last are consumed without
                            // moving, so the chip row never wraps.
                            if (adapterPosition == 0) {
                                return true;
                            }
                            SeasonChipController seasonChipController = seasonChipAdapter.chipController;
                            if (seasonChipController != null) {
                                seasonChipController.scrollAndFocus(adapterPosition - 1);
                            }
                            return true;
                        }
                        case 22: {
                            int nextPosition = adapterPosition + 1;
                            if (nextPosition < seasonChipAdapter.seasons.size()) {
                                SeasonChipController seasonChipController = seasonChipAdapter.chipController;
                                if (seasonChipController != null) {
                                    seasonChipController.scrollAndFocus(nextPosition);
                                }
                            }
                            return true;
                        }
                        case 23:
                            break;
                        default:
                            return false;
                    }
                }
                // Selecting passes the season string to stringProvider, then refocuses the same
                // chip through the controller.
                seasonChipAdapter.stringProvider.invoke((String) seasonChipAdapter.seasons.get(adapterPosition));
                SeasonChipController seasonChipController = seasonChipAdapter.chipController;
                if (seasonChipController != null) {
                    seasonChipController.scrollAndFocus(adapterPosition);
                }
                return true;
            }
        }
    }
}
