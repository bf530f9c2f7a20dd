/*
 * ByteArrayOutputStream whose backing arrays are taken from a ByteArrayPool and given back to it
 * on growth, close or finalization.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayStream extends ByteArrayOutputStream
{
	private final ByteArrayPool pool;
	
	public PooledByteArrayStream(ByteArrayPool pool, int capacity)
	{
		this.pool = pool;
		// Asks the pool for at least 256 bytes; for example, a capacity of 0 requests 256.
		this.buf  = this.pool.getBuffer(Math.max(capacity,256));
	}
	
	@Override
	public void close() throws IOException
	{
		pool.returnBuffer(buf);
		buf = null;
		super.close();
	}
	
	@Override
	protected void finalize()
	{
		pool.returnBuffer(buf);
	}
	
	/**
	 * Grows to twice the needed size. With count 300 and a 1024-byte write on a 512-byte buffer,
	 * 2648 bytes are requested, the 300 used bytes are copied, and the old array goes back to the
	 * pool.
	 */
	private void ensureCapacity(int offset)
	{
		if(this.count + offset > this.buf.length)
		{
			byte nb[] = pool.getBuffer((this.count + offset)*2);
			System.arraycopy(this.buf, 0, nb, 0, this.count);
			pool.returnBuffer(this.buf);
			this.buf = nb;
		}
	}
	
	@Override
	public synchronized void write(byte[] buffer, int offset, int len)
	{
		ensureCapacity(len);
		
		super.write(buffer,offset,len);
	}

	@Override
	public synchronized void write(int oneByte)
	{
		ensureCapacity(1);
		
		super.write(oneByte);
	}
}
