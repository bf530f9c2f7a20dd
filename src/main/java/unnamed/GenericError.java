/*
 * RequestException subtype that takes no cause, a wrapped throwable or a network response.
 */
package unnamed;

public class GenericError extends RequestException
{
	public GenericError() { }

	public GenericError(Throwable cause)
	{
		super(cause);
	}

	public GenericError(NetworkResponse response)
	{
		super(response);
	}

}
