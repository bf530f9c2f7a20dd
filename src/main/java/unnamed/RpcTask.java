/*
 * Base for a three-step RPC. start() runs onBeforeRpc and onExecuteRpc on the given executor; the
 * callback can send the outcome through onAfterRpc on the same executor; a ResultNotifier then
 * calls the listener on the main thread. All tasks share one static handler bound to the main
 * looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.Callback;

import java.util.concurrent.Executor;

public abstract class RpcTask<V, T> {

    static Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    Callback<? super T> mListener;
    Executor mExecutor;
    boolean mNeedBeforeRpc;
    boolean mNeedAfterRpc;


    public RpcTask(final Callback<? super T> listener, boolean needBeforeRpc, boolean needAfterRpc, final Executor executor) {
        mNeedBeforeRpc = needBeforeRpc;
        mNeedAfterRpc = needAfterRpc;
        mListener = listener;
        mExecutor = executor;
    }

    public void start() {
        mExecutor.execute(new RpcRunnable(this));
    }

    /**
     * Runs only when needBeforeRpc is true, and its value becomes the argument of onExecuteRpc.
     */
    public V onBeforeRpc() {
        return null;
    }

    public RpcResult onAfterRpc(RpcResult rpcResult) {
        return rpcResult;
    }

    public abstract void onExecuteRpc(V arg, final Callback<T> taskCallback);

    public class RpcResult {
        public boolean success;
        public String errorCode;
        public String errorMessage;
        public T data;
    }

    class ResultNotifier implements Runnable {

        private RpcResult result;

        public ResultNotifier(RpcResult result) {
            this.result = result;
        }

        @Override
        public void run() {
            // With a null listener the result is dropped.
            if (result.success) {
                if (mListener != null) {
                    mListener.onSuccess(result.data);
                }
            } else {
                if (mListener != null) {
                    mListener.onException(result.errorCode, result.errorMessage);
                }
            }
        }
    }
}
