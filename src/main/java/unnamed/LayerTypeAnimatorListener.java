/*
 * Keeps a view's layer type and transition alpha consistent around an animation. On start it may
 * move the view to another layer type, and on end or cancel it restores the layer and puts alpha
 * back to 1. As a transition listener it also stores the view's alpha in a tag while paused and
 * clears that tag on resume.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class LayerTypeAnimatorListener extends AnimatorListenerAdapter implements TransitionEventListener {
    public boolean layerTypeChanged = false;
    public final View view;

    public LayerTypeAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public final void onTransitionStart(SceneTransition transition) {
    }

    @Override
    public final void onTransitionPause() {
        View view = this.view;
        // Stores the current transition alpha under the pause tag, or 0 when visibility is not 0.
        view.setTag(R.id.transition_pause_alpha, Float.valueOf(view.getVisibility() == 0 ? ViewUtilsCompat.IMPL.getTransitionAlpha(view) : 0.0f));
    }

    @Override
    public final void onTransitionEnd(SceneTransition transition) {
    }

    @Override
    public final void onTransitionResume() {
        View view = this.view;
        view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public final void onTransitionCancel(SceneTransition transition) {
    }

    @Override
    public final void onTransitionRestart(SceneTransition transition) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        ViewUtilsCompat.IMPL.setTransitionAlpha(this.view, 1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        // Only undoes a layer type that this listener set itself in onAnimationStart.
        if (this.layerTypeChanged) {
            this.view.setLayerType(0, null);
        }
        // A reversed end keeps the current alpha; a forward end or a cancel sets it back to 1.
        if (!isReverse) {
            ViewUtilsCompat.IMPL.setTransitionAlpha(this.view, 1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        View view = this.view;
        // Switches to layer type 2 only when the view has overlapping rendering and a layer type
        // of 0, and records doing so for onAnimationEnd.
        if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
            this.layerTypeChanged = true;
            view.setLayerType(2, null);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        onAnimationEnd(animator, false);
    }
}
