/*
 * Signals that login is required; the message changes when its intent field is set.
 */
package unnamed;

import android.content.Intent;

public class LoginRequiredException extends RequestException {
    private Intent intent;
    
    @Override
    public String getMessage() {
        return intent != null ? "User needs to (re)enter credentials." : super.getMessage();
    }
}
