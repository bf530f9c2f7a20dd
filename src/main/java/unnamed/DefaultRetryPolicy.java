/*
 * Supplies a fixed retry policy: three retries and a timeout value of 30,000.
 */
package unnamed;

import com.alibaba.doraemon.request.RetryPolicy;

public class DefaultRetryPolicy implements RetryPolicy {
    @Override
    public int getRetryCount() {
        return 3;
    }
    
    @Override
    public int getCurrentTimeout() {
        return 30 * 1000;
    }
}
