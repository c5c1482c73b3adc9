/*
 * Applies each frame of a ValueAnimator to one view, and type chooses what is written: an orb
 * color, an orb Z value taken from progress, or a float on a time bar followed by a redraw.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.leanback.widget.SearchOrbView;
import androidx.media3.ui.DefaultTimeBar;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final View target;

    public ViewAnimatorUpdateListener(View view, int i) {
        this.type = i;
        this.target = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.type;
        View view = this.target;
        switch (i) {
            case 0:
                // The animator must produce Integer values, or this cast throws
                // ClassCastException.
                SearchOrbView searchOrbView = (SearchOrbView) view;
                int orbField = SearchOrbView.B;
                searchOrbView.getClass();
                searchOrbView.setOrbViewColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            case 1:
                SearchOrbView orbView = (SearchOrbView) view;
                int orbFieldForZ = SearchOrbView.B;
                orbView.getClass();
                // Uses the animated fraction rather than the value, so Z follows progress from 0
                // to 1 whatever values the animator holds.
                orbView.setSearchOrbZ(valueAnimator.getAnimatedFraction());
                return;
            default:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) view;
                int timeBarField = DefaultTimeBar.b0;
                defaultTimeBar.getClass();
                // Needs Float values. The field is written directly, so invalidating region j is
                // what makes the new value show.
                defaultTimeBar.O = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                defaultTimeBar.invalidate(defaultTimeBar.j);
                return;
        }
    }
}
