/*
 * Response message whose payload is a numeric status code. The builder copies every header of the
 * originating request into the response and may attach a body. getResult maps the stored code back
 * to a StatusCode.
 */
package unnamed;

public class CodeResponse extends Message2<Integer, Void> {

    public CodeResponse(Integer payload) {
        super(payload);
    }

    //---------------------------------------------------

    public static CodeResponseBuilder builder(ApiRequest request, StatusCode code) {
        return new CodeResponseBuilder(request, code);
    }

    public static final class CodeResponseBuilder {

        CodeResponse response;

        private CodeResponseBuilder(ApiRequest request, StatusCode code) {
            // Stores the numeric code rather than the StatusCode, and getResult converts it back
            // on each call.
            response = new CodeResponse(code.code);
            response.getHeaders().putAll(request.getHeaders());
        }

        public CodeResponseBuilder setBody(byte[] body) {
            response.setBody(body);
            return this;
        }

        public CodeResponse build() {
            return response;
        }
    }

    public StatusCode getResult() {
        return StatusCode.fromCode(payload);
    }

}
