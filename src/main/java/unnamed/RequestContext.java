/*
 * Request builder and attributes that hooks see while a call is built.
 */
package unnamed;

public interface RequestContext {
	public void setRequest(ApiRequest.ApiRequestBuilder requestBuilder);

	public Object getAttribute(String key);

	public ApiRequest.ApiRequestBuilder getRequest();
}
