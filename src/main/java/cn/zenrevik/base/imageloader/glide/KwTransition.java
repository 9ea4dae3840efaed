/*
 * Adds nothing to Glide's Transition; it is the type that KwTarget.onResourceReady takes.
 */
package cn.zenrevik.base.imageloader.glide;

import com.bumptech.glide.request.transition.Transition;

public interface KwTransition<R> extends Transition<R> {
}
