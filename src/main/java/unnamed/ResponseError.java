/*
 * RequestException subtype created with or without the failed network response.
 */
package unnamed;

public class ResponseError extends RequestException
{
	public ResponseError() { }

	public ResponseError(NetworkResponse response)
	{
		super(response);
	}
}
