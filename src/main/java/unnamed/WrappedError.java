/*
 * GenericError subtype created with or without a wrapped throwable as its cause.
 */
package unnamed;

public class WrappedError extends GenericError
{
	public WrappedError() { }

	public WrappedError(Throwable cause)
	{
		super(cause);
	}
}
