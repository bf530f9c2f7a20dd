/*
 * Public request object that callers configure through chainable setters, which write into a
 * RequestConfig, before start() puts it on the shared RequestManager queue. The constructor
 * installs three listener adapters. The error and success adapters build a Response and pass it to
 * deliverResponse, which stores it and reports the request as finished to the queue.
 * postResponseRunnable then runs a ResponseDispatchTask, whose CompletionTask calls finishRequest;
 * that method notifies the receiver, closes the body and marks the request Completed. The shown
 * code sets the state to Waiting in start and to Completed in finishRequest, and the group methods
 * read that state to choose between moving the request in the queue and only recording a group
 * name.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.InnerRequestListener;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.request.RetryPolicy;

import java.io.IOException;
import java.util.Map;

public class DoraemonRequest implements Request
{
	/**
	 * Declaration order matters: the group methods compare ordinals, and start reports Waiting's
	 * ordinal to the listener.
	 */
	enum RequestState
	{
		Composing,
		Waiting,
		Started,
		Completed
	}

	/**
	 * Caller tags keyed by int id; getTag returns null for an id that was never set.
	 */
	private final SparseArray<Object> 		tags               = new SparseArray<Object>();
	RequestState                            state              = RequestState.Composing;
	private Response						response           = null;
	/**
	 * Pooled thread handle; cancellation, the cancelled check and priority all delegate to it.
	 */
	com.alibaba.doraemon.threadpool.Thread  thread             = null;
	RequestConfig								params    		   = null;
	private ResponseReceiver				receiver		   = null;
	InnerRequestListener									   listener      = null;
	private String                          groupName            = null;
	
	public  DoraemonRequest() 
	{
		thread = (com.alibaba.doraemon.threadpool.Thread)Doraemon.getArtifact("THREAD");
		thread.addThread2Group("com.alibaba.doraemon.request.group");
		
		// Holds URL, params, body, retry, cache settings and the three listeners; the
		// NetworkDispatcher or FileRequestTask built by createRunnable receives it.
		params    = new RequestConfig();
		
		/**
		 * 结果错误监听
		 */
		params.setErrorListener(new ErrorListenerAdapter(this));
		/**
		 * 成功监听
		 */
		params.setSuccessListener(new SuccessListenerAdapter(this));
		/**
		 * 进度监听
		 */
		params.setProgressListener(new ProgressListenerAdapter(this));

	}

	/**
	 * Called by the error and success adapters. The response is kept until finishRequest hands it
	 * to the receiver.
	 */
	final void deliverResponse(Response response)
	{
		this.response = response;

		RequestManager.getInstance(null).getRequestQueue().onRequestFinished(this);
	}



	@Override
	public void postResponseRunnable()
	{
		com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread)Doraemon.getArtifact("THREAD");
		thread.addThread2Group("com.alibaba.doraemon.request.group");
		thread.start(new ResponseDispatchTask(this));
	}

	/**
	 * Reached through ResponseDispatchTask and CompletionTask. A cancelled request skips the
	 * receiver but still has its body closed and is still marked Completed. Because the body is
	 * closed right after onRequestFinsh returns, a receiver must read the stream inside that
	 * callback.
	 */
	final void finishRequest()
	{
		if(receiver != null && !isCancelled())
		{
			receiver.onRequestFinsh(this, response);
		}

		if(response != null)
		{
			RequestInputStream data = response.getResponseBody();

			if(data != null)
			{
				try
				{
					data.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		state = RequestState.Completed;
	}

	@Override
	public void start()
	{
		RequestManager manager = RequestManager.getInstance(null);

		// The queue is given a StartRequestTask to run; the state becomes Waiting only after
		// enqueue returns, and the listener then gets that state's ordinal.
		manager.getRequestQueue().enqueue(this, new StartRequestTask(this, manager));

		state = RequestState.Waiting;

		if(listener != null)
		{
			listener.onRequestStateListener(this, RequestState.Waiting.ordinal());
		}
	}
	
	final Runnable createRunnable(String url,NetworkFetcher network,CacheStore cache,RequestListener2 delivery)
	{
		Runnable item = null;

		if(!TextUtils.isEmpty(url))
		{
			url = url.toLowerCase();

			if(url.startsWith("http://") || url.startsWith("https://"))
			{
				item = new NetworkDispatcher(params, this, network, cache, delivery);
			}
			else
			{
				item = new FileRequestTask(params, delivery);
			}
		}
		
		return item;
	}

	@Override
	public boolean cancel(boolean cancel)
	{
		// Removes the request from the queue, then cancels its thread; returns true whatever state
		// the request was in.
		RequestManager.getInstance(null).getRequestQueue().remove(this);

		thread.cancel(cancel);

		return true;
	}

	@Override
	public boolean isCancelled()
	{
		return thread.isCancelled();
	}

	@Override
	public Request setRequestUrl(String url)
	{
		params.setUrl(url);
		
		return this;
	}

	@Override
	public Request setRequestParam(String key, String value)
	{
		params.setParam(key, value);
		
		return this;
	}

	@Override
	public Request setRequestParams(Map<String, String> params)
	{
		this.params.setParams(params);
		
		return this;
	}

	@Override
	public Request setRequestBody(byte[] body)
	{
		params.setBody(body);
		
		return this;
	}

	@Override
	public Request setRequestPolicy(RetryPolicy policy)
	{
		params.setRetryPolicy(policy);
		
		return this;
	}
	
	@Override
	public boolean isCacheable()
	{
		return params.shouldCache();
	}

	@Override
	public Request setCacheable(boolean cacheable)
	{
		params.setShouldCache(cacheable);
		
		return this;
	}

	@Override
	public Request setPriority(Priority pri)
	{
		thread.setPriority(pri);
		
		return this;
	}

	@Override
	public Request setTag(int id, Object tag)
	{
		tags.put(id,tag);
		
		return this;
	}

	@Override
	public Object getTag(int id)
	{
		return tags.get(id,null);
	}

	@Override
	public void addReqest2Group(String groupName)
	{
		// While Waiting or Started, the queue is asked to move the request. In Composing or
		// Completed, only the stored name changes, and getCurrentGroupName returns it.
		if (state.ordinal() > RequestState.Composing.ordinal() && state.ordinal() < RequestState.Completed.ordinal())
		{
		    RequestManager.getInstance(null).getRequestQueue().changeGroup(groupName, this);
		}
		else
		{
			this.groupName = groupName;
		}
	}

	@Override
	public void removeReqFromGroup(String groupName)
	{
		// Same state test as addReqest2Group: a queued request is moved to the default group;
		// otherwise only the stored name is cleared.
		if (state.ordinal() > RequestState.Composing.ordinal() && state.ordinal() < RequestState.Completed.ordinal())
		{
		    RequestManager.getInstance(null).getRequestQueue().moveToDefaultGroup(this);
		}
		else
		{
			this.groupName = null;
		}
	}

	@Override
	public void cancelGroupRequest(boolean cancel)
	{
		// Cancels every request in this request's current group, then this request's own thread as
		// well.
		RequestManager.getInstance(null).getRequestQueue().cancelGroup(groupName, cancel);
		
		thread.cancel(cancel);
	}

	@Override
	public void pauseGroupRequset()
	{
		RequestManager.getInstance(null).getRequestQueue().pauseGroup(groupName);
	}

	@Override
	public void resumeGroupRequest()
	{
		RequestManager.getInstance(null).getRequestQueue().resumeGroup(groupName);
	}

	@Override
	public void pauseRequset()
	{
		// Pausing and resuming both go through the queue's default group, with the paused or
		// active enqueue respectively.
		RequestManager.getInstance(null).getRequestQueue().enqueueDefaultPaused(this);
	}

	@Override
	public void resumeRequest()
	{
		RequestManager.getInstance(null).getRequestQueue().enqueueDefault(this);
	}

	@Override
	public String getCacheKey()
	{
		return params.getCacheKey();
	}

	@Override
	public Request setCacheKey(String key)
	{
		params.setCacheKey(key);
		
		return this;
	}

	@Override
	public Request setResponseReceiver(ResponseReceiver receiver)
	{
		this.receiver = receiver;
		
		return this;
	}

	@Override
	public Request setRequestListener(InnerRequestListener listener)
	{
		this.listener = listener;
		
		return this;
	}

	@Override
	public String getRequestUrl()
	{
		return params.getUrl();
	}

	@Override
	public Request setCacheClient(CacheClient client)
	{
		// A non-null client is wrapped together with this request; null clears any client so that
		// NetworkDispatcher uses only the default cache store.
		if (client != null)
		{
			params.setCacheClient(new CacheClientWrapper(this, client));
		}
		else
		{
			params.setCacheClient((CacheClient)null);
		}

		return this;
	}

	@Override
	public String getCurrentGroupName()
	{
		return this.groupName;
	}

	@Override
	public Priority getPriority()
	{
		return thread.getPriority();
	}

	@Override
	public void setGropName(String groupName)
	{
		this.groupName = groupName;
		
	}
}
