/*
 * Base for per-call RPC handlers that holds the request builder, the hook chain and the attributes
 * that RpcInvocationHandler reads and writes. It learns the result type from the generic argument
 * its subclass supplies.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractRequestHandler<T> implements RequestHandler<T>{
	
	private ApiRequest.ApiRequestBuilder request = null;
	private final Type responseType;
	private final HookChain hooks = new HookChain();
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	
	public AbstractRequestHandler(){
		// Reads the type argument of the direct superclass, so the subclass must name it
		// concretely: new AbstractRequestHandler<User>(){} gives User.class here, and a raw
		// subclass fails the ParameterizedType cast.
		responseType=((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
	
	@Override
	public HookChain getHooks() {
		return hooks;
	}
	
	public void addHook(Hook hook){
		hooks.addBefore(hook);
	}

	@Override
	public Type getType() {
		return responseType;
	}


	@Override
	public void onError(KeyValueMessage error, Throwable throwable) {
	}

	@Override
	public  Object getAttribute(String key){
		return attributes.get(key);
	}
	
	@Override
	public ApiRequest.ApiRequestBuilder getRequest(){
		return request;
	}
	
	@Override
	public void setRequest(ApiRequest.ApiRequestBuilder request){
		this.request = request;
	}
	

}
