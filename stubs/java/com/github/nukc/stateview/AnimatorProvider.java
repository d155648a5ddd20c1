// Stand-in for StateView 1.3 (com.github.nukc.stateview): supplies the animations used when a
// state view is shown or hidden.
package com.github.nukc.stateview;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {
    Animator showAnimation(View view);

    Animator hideAnimation(View view);
}
