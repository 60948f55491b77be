// Stand-in for com.github.sasank:roundedhorizontalprogress (not served here): RoundedHorizontalProgressBar, a
// horizontal determinate ProgressBar whose animateProgress(duration, to) animates the progress to a new value.
package com.sasank.roundedhorizontalprogress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedHorizontalProgressBar extends ProgressBar {

    public RoundedHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        // Platform horizontal style here, not the library's rounded bar.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void animateProgress(int animationDuration, int newProgress) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", getProgress(), newProgress);
        animator.setDuration(animationDuration);
        animator.start();
    }
}
