/*
 * Wraps one animation and keeps a view transition on the parent open until the animation ends or
 * frames stop arriving. Each frame sets pending. run, first posted by the constructor, clears
 * pending and posts itself again, and it ends the transition once the animation has finished or a
 * post round passed with no frame. When the animation finishes, run is also registered as a
 * pre-draw action through PreDrawHelper.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class ViewRemovalAnimationSet extends AnimationSet implements Runnable {
    public boolean pending = true;
    public boolean animationEnded;
    public boolean transitionEnded;
    public final View child;
    public final ViewGroup parent;

    public ViewRemovalAnimationSet(Animation animation, ViewGroup viewGroup, View view) {
        super(false);
        this.parent = viewGroup;
        this.child = view;
        this.addAnimation(animation);
        this.parent.post((Runnable) this);
    }

    @Override
    public void run() {
        // Two posts in a row with no getTransformation call between them end the transition, so a
        // child that is no longer drawn does not stay in transition.
        if (this.animationEnded || !this.pending) {
            this.parent.endViewTransition(this.child);
            this.transitionEnded = true;
        } else {
            this.pending = false;
            this.parent.post((Runnable) this);
        }

    }
    @Override
    public boolean getTransformation(long currentTime, Transformation transformation) {
        this.pending = true;
        if (this.animationEnded) {
            // Once the animation is over, returning true keeps frames coming until run has ended
            // the transition.
            return !this.transitionEnded;
        }
        if (!super.getTransformation(currentTime, transformation)) {
            this.animationEnded = true;
            PreDrawHelper.add(this.parent, (Runnable) this);
        }
        return true;
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation transformation, float scale) {
        this.pending = true;
        if (this.animationEnded) {
            return !this.transitionEnded;
        }
        if (!super.getTransformation(currentTime, transformation, scale)) {
            this.animationEnded = true;
            PreDrawHelper.add(this.parent, (Runnable) this);
        }
        return true;
    }

}
