package unnamed;

import java.util.List;

/**
 * Namespace for AuthCallback, a CodeResponse callback that also refreshes tokens, lists
 * auth-exempt URLs and builds requests.
 */
public class AuthSupport {

    public interface AuthCallback extends Callback2<CodeResponse> {

        void refreshToken();

        List<String> noAuthUrls();

        ApiRequest.ApiRequestBuilder request();
    }

}
