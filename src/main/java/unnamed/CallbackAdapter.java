/*
 * Passes a request handler's result and error events on to an optional Callback, and every
 * instance, through either constructor, adds the device-type header hook.
 */
package unnamed;

import com.alibaba.wukong.Callback;

public abstract class CallbackAdapter<T> extends AbstractRequestHandler<T> {
    private Callback<T> callback;

    public CallbackAdapter() {
        addHook(DeviceTypeInterceptor.getInstance());
    }

    public CallbackAdapter(Callback<T> callback) {
        this();
        this.callback = callback;
    }

    @Override
    public void onResult(T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    @Override
    public void onError(KeyValueMessage errorMessage, Throwable throwable) {
        // A null message still reaches the three-argument onError, with a null key and a fixed
        // text.
        if (errorMessage != null) {
            onError(errorMessage.first, errorMessage.second, throwable);
        } else {
            onError(null, "unknown exception", throwable);
        }
    }

    /**
     * Subclasses can override this; without a callback, errors are dropped.
     */
    public void onError(String key, String value, Throwable throwable) {
        if (callback != null) {
            callback.onException(key, value);
        }
    }
}
