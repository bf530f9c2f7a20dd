/*
 * RequestInputStream that can be read more than once: toBytes drains it into a pooled buffer and
 * then calls reset. Plain instances rewind by mark and reset on a buffered inner stream, while
 * FileStream and CacheEntryStream implement reset by reopening their file or disk-cache entry. The
 * factories return null for empty bytes, a null stream, a missing file or a cache miss. Every
 * read, mark, skip and close is delegated to the inner stream.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.request.RequestInputStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ReusableInputStream extends RequestInputStream
{
	/**
	 * Inner stream; the subclasses replace it each time they reload.
	 */
	protected InputStream stream = null;
	/**
	 * Expected total length. length() returns it, and toBytes uses it as both the output size hint
	 * and the mark limit.
	 */
	protected int         bufferSize = 0;

	private final ByteArrayPool pool;

	@Override
	public byte[] toBytes()
	{
		// Returns null if reading fails; the stream is reset and the pooled buffers are returned
		// in either case.
		PooledByteArrayStream    output = new PooledByteArrayStream(pool, bufferSize);
		byte[] result = null;
		byte[] buffer = null;

		try
		{
			// Marking one past the full length lets reset rewind after a complete read, including
			// the read that meets the end. The file and cache subclasses reopen their source
			// instead.
			mark(bufferSize + 1);

			// The stream is copied in 1024-byte chunks taken from the same pool.
			buffer = pool.getBuffer(1024);

			int    offset;

			while((offset = read(buffer)) != -1)
			{
				output.write(buffer, 0, offset);
			}

			result = output.toByteArray();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			pool.returnBuffer(buffer);

			try
			{
				reset();
				output.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return result;
	}
	
	protected  ReusableInputStream()
	{
		this(null, 0);
	}

	protected ReusableInputStream(InputStream stream, int length)
	{
		this.stream = stream;
		this.bufferSize = length;
		// The pool comes from the RequestManager singleton and is shared with the
		// PooledByteArrayStream used in toBytes.
		this.pool       = RequestManager.getInstance(null).getMemoryCache();
	}

	public static ReusableInputStream fromBytes(byte[] bytes)
	{
		ReusableInputStream result = null;

		// Null or zero-length arrays give null. The buffer is sized to the whole array so that a
		// mark can cover all of it.
		if ( bytes != null && bytes.length > 0)
		{
			BufferedInputStream stream = 
					new BufferedInputStream(new ByteArrayInputStream(bytes), bytes.length);
			
            result =  new ReusableInputStream(stream, bytes.length);
		}
		


		return result;
	}

	public static ReusableInputStream fromStream(InputStream stream,long length)
	{
		ReusableInputStream result = null;

		if ( stream != null)
		{
			// Streams without mark support are wrapped in a BufferedInputStream sized to the given
			// length so that reset can rewind them; the long length is narrowed to int.
			if (!stream.markSupported())
			{
				BufferedInputStream bufferedStream = new BufferedInputStream(stream, (int)length);
				result =  new ReusableInputStream(bufferedStream, (int)length);
			}
			else 
			{
				result =  new ReusableInputStream(stream, (int)length);
			}
		}
    
		return result;
	}

	public static ReusableInputStream fromCacheKey(String cacheKey)
	{
		ReusableInputStream result = null;
		
		if (!TextUtils.isEmpty(cacheKey))
		{
            ReusableInputStream stream = new CacheEntryStream(cacheKey);
            // A cache miss leaves the inner stream null, and the factory then returns null.
            if (stream.stream != null)
            {
            	result = stream;
            }
		}

		return result;
	}
	
	
	public static ReusableInputStream fromFile(String filePath)
	{

		ReusableInputStream result = null;
        if (!TextUtils.isEmpty(filePath))
        {
            File file = new File(filePath);
            if (file.exists())
            {
            	ReusableInputStream stream = new FileStream(file);
            	// If opening the file failed, the inner stream is null and the factory returns
            	// null.
            	if (stream.stream != null)
            	{
            		result = stream;
            	}
            }
        }
        
		return result;
	}

	@Override
	public int length()
	{
		return bufferSize;
	}

	@Override
	public int read() throws IOException
	{
		return stream.read();
	}

	@Override
	public int available() throws IOException {
		return stream.available();
	}

	@Override
	public void close() throws IOException {
		this.stream.close();
	}

	@Override
	public void mark(int readlimit) {
		this.stream.mark(readlimit);
	}

	@Override
	public boolean markSupported() {
		// Reported as true: the factories give plain instances a markable inner stream, and the
		// subclasses rewind by reopening their source.
		return true;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		
		return this.stream.read(buffer);
	}

	@Override
	public int read(byte[] byteArray, int offset, int byteCount) throws IOException {
		return this.stream.read(byteArray,offset,byteCount);
	}

	@Override
	public synchronized void reset() throws IOException {
		this.stream.reset();
	}

	@Override
	public long skip(long byteCount) throws IOException {
		return this.stream.skip(byteCount);
	}
	

	/**
	 * File-backed stream. Each reset closes and reopens the file, so rewinding does not depend on
	 * a mark limit. An open failure in the constructor is printed and leaves the inner stream
	 * null.
	 */
	static class FileStream extends ReusableInputStream
	{
		private final File fileObject;

		public FileStream(File file)
		{
			super();
			fileObject = file;
			
			try
			{
				load();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		// 重新打开文件，从头读取
		@Override
		public synchronized void reset() throws IOException { load(); }

		private void load() throws IOException
		{
			if ( stream != null )
			{
				stream.close();
				stream = null;
				bufferSize = 0;
			}
				
			// The length is read from the file before it is opened, and each reload refreshes it.
			bufferSize = (int)fileObject.length();
			stream = new FileInputStream(fileObject);
		}
	}

	/**
	 * Disk-cache-backed stream looked up by key. Like FileStream, it reopens the entry on reset,
	 * and a missing cache or entry leaves stream null and length 0.
	 */
	static class CacheEntryStream extends ReusableInputStream
	{
		private final String cacheKey;

		public CacheEntryStream(String key)
		{
			super();
			cacheKey = key;
			
			try
			{
				load();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		// 重新从磁盘缓存打开，从头读取
		@Override
		public synchronized void reset() throws IOException { load(); }

		private void load() throws IOException
		{
			if ( stream != null )
			{
				stream.close();
				stream = null;
				bufferSize = 0;
			}
			
			CacheManager cache = RequestManager.getInstance(null).getDiskCache();

			if (cache != null)
			{
				CacheManager.CacheEntry entry = cache.get(cacheKey);

				if (entry != null)
				{
					// Length and stream both come from index 0 of the entry.
					bufferSize = (int) entry.getLength(0);
					stream = entry.getInputStream(0);
				}
			}
		}
	}
}
