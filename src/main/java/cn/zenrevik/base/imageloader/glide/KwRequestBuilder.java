/*
 * Wraps a Glide RequestBuilder in a chainable API whose methods forward to the wrapped builder and
 * return this. Listener events pass through one ListenerProxy per builder. The proxy wraps Glide's
 * Target in an InnerKwTarget before calling the KwRequestListener. Because Glide's into starts the
 * request with the options set so far, load, applyOptions and setListener belong before intoView
 * or intoTarget.
 */
package cn.zenrevik.base.imageloader.glide;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class KwRequestBuilder {
    private RequestBuilder requestBuilder;
    /**
     * One proxy per builder; setListener swaps its listener, so only the last listener set is
     * called.
     */
    private ListenerProxy listenerProxy = new ListenerProxy(this);

    public KwRequestBuilder(RequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public KwRequestBuilder intoView(ImageView view){
        requestBuilder.into(view);
        return this;
    }

    public KwRequestBuilder setListener(KwRequestListener listener){
        listenerProxy.setListener(listener);
        requestBuilder.listener(listenerProxy);
        return this;
    }

    public KwRequestBuilder applyOptions(KwRequestOptions options){
        requestBuilder.apply(options.getOptions());
        return this;
    }

    public KwRequestBuilder load(@Nullable Object model){
        requestBuilder.load(model);
        return this;
    }

    /**
     * Returns the given target rather than this, ending the chain; Glide holds target.getTarget(),
     * not the KwTarget itself.
     */
    public KwTarget intoTarget(KwTarget target){
        requestBuilder.into(target.getTarget());
        return target;
    }

    static class ListenerProxy implements RequestListener {
        final KwRequestBuilder builder;
        private KwRequestListener listener;
        private final String simpleName;

        ListenerProxy(KwRequestBuilder builder) {
            this.builder = builder;
            simpleName = ListenerProxy.class.getSimpleName();
        }

        public void setListener(KwRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            if (listener != null){
                // Returning true tells Glide the failure was handled, so Glide skips its own error
                // handling on the target; with no listener, false keeps the default.
                return listener.onLoadFailed(e, model, new InnerKwTarget(target), isFirstResource);
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            if (listener != null){
                return listener.onResourceReady(resource, model, new InnerKwTarget(target), dataSource, isFirstResource);
            }
            return false;
        }
    }

    /**
     * Exists only to hand Glide's target to listeners as a KwTarget; its onResourceReady is empty
     * because the wrapped Glide target receives the real callbacks.
     */
    static class InnerKwTarget extends KwTarget {
        public InnerKwTarget() {
        }

        public InnerKwTarget(Target target) {
            super(target);
        }

        @Override
        public void onResourceReady(Object resource, @Nullable KwTransition transition) {

        }
    }

}
