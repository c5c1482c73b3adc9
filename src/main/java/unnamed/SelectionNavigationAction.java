/*
 * Action that moves from the dashboard into the selection screen's category view, for "vod" when
 * kind is 0 and "series" for any other kind. It first saves the current selected index and
 * category id into their saved/previous holders. It then loads the view model's selected category,
 * resets the selected index to -1, pushes "selection" onto the back stack and sets the view to
 * "categories". The activity is notified last, after every state has been written.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.ralrizo.mertstreamtv.MainActivity;
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionNavigationAction implements Function0<Unit> {

	 public final DashboardViewModel viewModel;

	 public final SnapshotStateList backStack;

	 public final MainActivity activity;

	 /**
	  * Read as the index to save, then reset to -1 during navigation.
	  */
	 public final MutableIntState selectedIndex;

	 public final MutableIntState savedIndex;

	 /**
	  * Overwritten with the view model's selected category; its old value is first copied to
	  * previousCategoryId.
	  */
	 public final MutableState categoryId;

	 public final MutableState previousCategoryId;

	 public final MutableState contentType;

	 public final MutableState selectionView;

	 public final int kind;

	 /**
	  * Ten arguments with kind last. The two MutableIntState and the four MutableState parameters
	  * share types, so swapped arguments compile but write to the wrong holders.
	  */
	 public SelectionNavigationAction(DashboardViewModel dashboardViewModel, SnapshotStateList snapshotStateList, MainActivity mainActivity, MutableIntState mutableIntState, MutableIntState mutableIntState2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, int i) {
		  this.kind = i;
		  this.viewModel = dashboardViewModel;
		  this.backStack = snapshotStateList;
		  this.activity = mainActivity;
		  this.selectedIndex = mutableIntState;
		  this.savedIndex = mutableIntState2;
		  this.categoryId = mutableState;
		  this.previousCategoryId = mutableState2;
		  this.contentType = mutableState3;
		  this.selectionView = mutableState4;
	 }

	 @Override
	 public final Unit invoke() {
		  int i = this.kind;
		  Unit good = Unit.INSTANCE;
		  switch (i) {
				case 0:
					 // The current index and category are copied out before being overwritten
					 // below; reversing the order would save the new values instead of the old
					 // ones.
					 MutableIntState mutableIntState = this.selectedIndex;
					 int nav = mutableIntState.getIntValue();
					 this.savedIndex.setIntValue(nav);
					 String mode = (String)this.categoryId.getValue();
					 this.previousCategoryId.setValue(mode);
					 this.contentType.setValue("vod");
					 // Cast to String, so the view model's value must be a String or null.
					 this.categoryId.setValue((String)this.viewModel.getSelectedCategoryId().getValue());
					 this.selectedIndex.setIntValue(-1);
					 this.backStack.add("selection");
					 this.selectionView.setValue("categories");
					 // Called after all state writes so the activity sees the finished navigation
					 // state.
					 MainActivity.restoreNormalWindow(this.activity);
					 break;
				// Identical to kind 0 except that the content type is "series".
				default:
					 MutableIntState mutableIntState2 = this.selectedIndex;
					 int nav2 = mutableIntState2.getIntValue();
					 this.savedIndex.setIntValue(nav2);
					 String mode2 = (String)this.categoryId.getValue();
					 this.previousCategoryId.setValue(mode2);
					 this.contentType.setValue("series");
					 this.categoryId.setValue((String)this.viewModel.getSelectedCategoryId().getValue());
					 this.selectedIndex.setIntValue(-1);
					 this.backStack.add("selection");
					 this.selectionView.setValue("categories");
					 MainActivity.restoreNormalWindow(this.activity);
					 break;
		  }
		  return good;
	 }

}
