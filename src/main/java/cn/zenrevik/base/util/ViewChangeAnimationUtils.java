package cn.zenrevik.base.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public class ViewChangeAnimationUtils {

    /**
     * Starts a short switch: show fades and grows in while hide fades out. At the end hide is
     * left GONE when goneAfter, else INVISIBLE (keeping its room), with its look restored.
     */
    public static ValueAnimator animationSwitch(final View show, final View hide, final boolean goneAfter) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                show.setAlpha(f);
                show.setScaleX(f);
                show.setScaleY(f);
                hide.setAlpha(1f - f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hide.setVisibility(goneAfter ? View.GONE : View.INVISIBLE);
                hide.setAlpha(1f);
            }
        });
        show.setVisibility(View.VISIBLE);
        animator.start();
        return animator;
    }
}
