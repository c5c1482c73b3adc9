/*
 * A no-argument callback that acts on a shared selection list. When the list has entries it runs
 * onNotEmpty. When the list is empty it reports the key "selection" with the value true through
 * onSelectionChange. Both kind branches run identical code, so kind does not change behaviour.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SelectionEmptyAction implements Function0 {
   public final int kind;
   public final SnapshotStateList selectionList;
   public final Function0 onNotEmpty;
   public final Function2 onSelectionChange;

   public SelectionEmptyAction(SnapshotStateList selectionList, Function0 onNotEmpty, Function2 onSelectionChange, int kind) {
      this.kind = kind;
      this.selectionList = selectionList;
      this.onNotEmpty = onNotEmpty;
      this.onSelectionChange = onSelectionChange;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
         case 0:
            // The list is checked at call time rather than at construction, so changes made to the
            // SnapshotStateList after this object was built are seen here.
            if (!this.selectionList.isEmpty()) {
               this.onNotEmpty.invoke();
            } else {
               Boolean selected = true;
               this.onSelectionChange.invoke("selection", selected);
            }

            Unit unit = Unit.INSTANCE;
            return unit;
         default:
            if (!this.selectionList.isEmpty()) {
               this.onNotEmpty.invoke();
            } else {
               Boolean selectedValue = true;
               this.onSelectionChange.invoke("selection", selectedValue);
            }

            unit = Unit.INSTANCE;
            return unit;
      }
   }
}
