package unnamed;

/**
 * Performs one request and returns its raw response. Failures are thrown as RequestException.
 */
public interface NetworkFetcher
{
	/**
	 * 执行网络请求
	 * @param request 请求对象
	 * @throws RequestException
	 */
	public NetworkResponse performRequest(NetRequest<?> request) throws RequestException;
}
