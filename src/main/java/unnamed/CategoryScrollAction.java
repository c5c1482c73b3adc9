/*
 * No-argument action that asks a CategoryListController to scroll a list to one end. Kind 0
 * targets the last index and kind 1 the first, both only when the list is non-empty. Kind 2, set
 * by the two-argument constructor, targets the last index with no empty check.
 */
package unnamed;

import com.ralrizo.mertstreamtv.ui.theme.CategoryListController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CategoryScrollAction implements Function0<Unit> {

	 public final List items;

	 public final CategoryListController controller;

	 /**
	  * 0 and 1 come from the three-argument constructor; the two-argument constructor always sets
	  * 2.
	  */
	 public final int kind;

		public CategoryScrollAction(List list, CategoryListController categoryListController, int i) {
		this.kind = i;
		this.items = list;
		this.controller = categoryListController;
	 }

		public CategoryScrollAction(CategoryListController categoryListController, List list) {
		this.kind = 2;
		this.controller = categoryListController;
		this.items = list;
	 }

	 @Override
	 public final Unit invoke() {
		  int i = this.kind;
		  switch (i) {
				case 0:
					 List list = this.items;
					 // The guard stops an empty list from producing index -1; a list of 5 scrolls
					 // to 4.
					 if (!list.isEmpty()) {
						  int last = list.size() - 1;
						  CategoryListController.requestScroll(controller, last);
					 }
					 return Unit.INSTANCE;
				case 1:
					 if (!this.items.isEmpty()) {
						  CategoryListController.requestScroll(controller, 0);
					 }
					 return Unit.INSTANCE;
				// Unlike kind 0 there is no empty check, so an empty list passes -1 to
				// requestScroll.
				default:
					 int last = this.items.size() - 1;
					 CategoryListController.requestScroll(controller, last);
					 return Unit.INSTANCE;
		  }
	 }
}
