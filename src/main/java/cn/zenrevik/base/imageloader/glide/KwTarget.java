/*
 * Lets callers receive loaded resources without touching Glide types. The no-arg constructor
 * builds a SimpleTarget that forwards failure and readiness to this object's methods. The other
 * constructor just holds an existing Target, whose events do not reach this object. getTarget
 * supplies whichever Target is held to Glide's into.
 */
package cn.zenrevik.base.imageloader.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public abstract class KwTarget<T> {
    private Target<T> target;

    public KwTarget() {
        this.target = new SimpleTarget<T>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                KwTarget.this.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
                // Passes null as the transition because Glide's Transition is not a KwTransition.
                KwTarget.this.onResourceReady(resource, null);
            }
        };
    }

    public KwTarget(Target<T> target) {
        this.target = target;
    }


    public Target<T> getTarget() {
        return target;
    }

    /**
     * No-op by default; subclasses override it to react to failures.
     */
    public void onLoadFailed(Drawable errorDrawable) {
    }

    public abstract void onResourceReady(@NonNull T resource, @Nullable KwTransition<? super T> transition);
}
