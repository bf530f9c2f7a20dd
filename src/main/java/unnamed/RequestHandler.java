/*
 * Per-call callback that supplies hooks and then receives a result of getType() or an error.
 */
package unnamed;

import java.lang.reflect.Type;

public interface RequestHandler<T> extends RequestContext {
    public HookChain getHooks();

    public void onError(KeyValueMessage error, Throwable throwable);

    public void onResult(T result);

    public Type getType();

}
