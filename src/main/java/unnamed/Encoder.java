/*
 * Serialises a Message2 to a Sink. It writes the first line, the header lines, an optional
 * "zip:true" line, a blank line and then the body. It records the header and body byte counts on
 * the message as attributes.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Encoder implements Protocol {

    public static Encoder create() {
        return new Encoder();
    }

    private Encoder() {
    }

    public void encode(Message2 request, Sink writer) {
        // first line
        if (request.payload instanceof Integer) {
            CharSequence statusLine = String.valueOf(request.getPayload());
            writer.writeLine(statusLine.toString());
        } else {
            CharSequence requestLine = "LWP " + request.getPayload();
            writer.writeLine(requestLine.toString());
        }

        Map<String, List<String>> headers = request.getHeaders();
        // headers
        if (headers != null) {

            Set<String> headerKeys = headers.keySet();
            for (String headerKey : headerKeys) {
                // Headers whose keys start with "x-" stay local and are never written.
                if (headerKey.startsWith("x-")) {
                    continue;
                }
                List<String> headerValues = headers.get(headerKey);
                Iterator<String> iterator = headerValues.iterator();
                while (iterator.hasNext()) {
                    writer.writeLine(headerKey + ":" + iterator.next());
                }
            }
        }

        if (request.getBoolean(RequestKeys.zip)) {
            writer.writeLine("zip:true");
        }
        writer.writeBlankLine(); // header block end
        // The size is taken after the blank line, so headerSize includes it. On a fresh writer,
        // "200\n" plus "mid:abc 1\n" plus "\n" gives 4 + 10 + 1 = 15.
        int headerSize = writer.size();
        request.getAttribute(RequestKeys.headerSize).set(headerSize);
        // body if any
        byte[] byteArray = request.getBody();
        if (byteArray != null && byteArray.length > 0) {
            writer.writeBytes(byteArray);
        }
        // bodySize is whatever was written after the headers, so it is 0 when the body is null or
        // empty.
        request.getAttribute(RequestKeys.bodySize).set(writer.size() - headerSize);
    }


    public interface Sink {

        void writeLine(String line);

        void writeBlankLine();

        void writeBytes(byte[] byteArray);

        int size();

    }

}
