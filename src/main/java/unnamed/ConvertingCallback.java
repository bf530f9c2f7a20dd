/*
 * Adapts a request handler's raw result of type T into the V that a Callback expects, and adds the
 * default-parameter hook to every request it handles.
 */
package unnamed;

import com.alibaba.wukong.Callback;

public abstract class ConvertingCallback<T, V> extends AbstractRequestHandler<T> {

    Callback<V> callback;

    public ConvertingCallback(Callback<V> callback) {
        this.callback = callback;
        this.addHook(DefaultParamsInjector.getInstance());
    }

    public abstract V convert(T obj);

    public void fail(String code, String message, Throwable throwable) {
        if (callback != null) {
            callback.onException(code, message);
        }
    }

    public void deliver(T data) {
        if (callback != null) {
            callback.onSuccess(convert(data));
        }
    }


    @Override
    public void onError(KeyValueMessage errObj, Throwable throwable) {
        super.onError(errObj, throwable);
        if (errObj != null) {
            if ("600".equals(errObj.first)) {
                fail(errObj.first, "网络连接不可用，请稍后重试", throwable);
            } else {
                fail(errObj.first, errObj.second, throwable);
            }
        } else {
            fail(null, null, throwable);
        }
    }

    @Override
    public void onResult(T data) {
        deliver(data);
    }

}
