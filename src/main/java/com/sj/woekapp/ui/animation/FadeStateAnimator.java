/*
 * Supplies 100 ms fade animations for state view transitions: showing animates the target's alpha
 * from 0 to 1, and hiding from 1 to 0. Each call builds a new AnimatorSet holding one alpha
 * animator.
 */
package com.sj.woekapp.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.github.nukc.stateview.AnimatorProvider;

public class FadeStateAnimator implements AnimatorProvider {
    @Override
    public Animator showAnimation(View target) {
        AnimatorSet anim = new AnimatorSet();
        anim.setDuration(100);
        anim.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
        return anim;
    }

    @Override
    public Animator hideAnimation(View target) {
        AnimatorSet anim = new AnimatorSet();
        anim.setDuration(100);
        anim.playTogether(ObjectAnimator.ofFloat(target, "alpha", 1f, 0f));
        return anim;
    }
}
