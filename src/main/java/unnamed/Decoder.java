/*
 * Incremental parser for the line-based wire format, built as immutable states. StartState skips
 * blank lines and takes the first line. HeaderState collects header lines and the special len: and
 * zip: lines until a blank line. BodyState reads len bytes, and build then turns the parts into an
 * ApiRequest or CodeResponse. Each step returns the next state and adds finished messages to the
 * list. When the Input has too little data, a step throws IncompleteException and leaves the
 * current state valid for a retry.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class Decoder implements Protocol {

    protected final String firstLine;
    protected final List<String> headerLines;
    protected final int bodyLength;
    protected final boolean zipped;


    public static Decoder initial() {
        return new StartState();
    }


    private Decoder() {
        this(null, new ArrayList<String>(), 0, false);
    }

    private Decoder(String firstLine, List<String> headerLines, int bodyLength, boolean zipped) {
        this.firstLine = firstLine;
        this.headerLines = headerLines;
        this.bodyLength = bodyLength;
        this.zipped = zipped;
    }

    /**
     * Used when there is no body: headers only, with bodySize set to 0.
     */
    static Message2 parse(String firstLine, List<String> headerLines) {
        return build(firstLine, headerLines, false, null);
    }


    static Message2 build(String firstLine, List<String> headerLines, boolean zipped, byte[] byteArray) {
        // headerSize counts the first line plus key, value and 2 for each header. For "200" with
        // header "mid:abc 1" it is 3 + 3 + 5 + 2 = 13, and len: and zip: lines are not included.
        int headerSize = firstLine.length();
        Message2 message;
        if (firstLine.startsWith("LWP ")) {
            message = new ApiRequest(firstLine.substring("LWP ".length()));
        } else {
            // A first line that neither starts with "LWP " nor parses as an integer throws
            // NumberFormatException out of the step.
            message = new CodeResponse(Integer.valueOf(firstLine));
        }
        Map<String, List<String>> headers = message.getHeaders();
        for (String headerLine : headerLines) {
            // Splitting at the first colon only keeps colons in values, so "a:b:c" gives key "a"
            // and value "b:c". A line with no colon gets an empty value.
            String[] parts = headerLine.split(":", 2);
            List<String> values = headers.get(parts[0]);
            if (values == null) {
                values = new ArrayList<String>();
            }

            String key = parts[0];
            String val = parts.length > 1 ? parts[1] : "";


            values.add(val);
            headers.put(key, values);
            headerSize += key.length() + val.length() + 2;
        }
        message.getAttribute(RequestKeys.headerSize).set(headerSize);
        if (byteArray != null && byteArray.length > 0) {
            message.getAttribute(RequestKeys.bodySize).set(byteArray.length);
            // A zipped body is unpacked here, and its sizes before and after are recorded as x-
            // headers, which Encoder skips when writing. bodySize keeps the compressed length.
            if (zipped) {
                message.addHeader("zip", "true");
                try {
                    message.addHeader("x-len-before", String.valueOf(byteArray.length));
                    byteArray = GzipUtils.decompress(byteArray);
                    message.addHeader("x-len-after", String.valueOf(byteArray.length));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            message.body = byteArray;

        } else {
            message.getAttribute(RequestKeys.bodySize).set(0);
        }
        return message;
    }

    public abstract Decoder step(Input reader, List<Message2> parsedMessages) throws IncompleteException;


    static final class BodyState extends Decoder {

        public BodyState(String firstLine, List<String> headerLines, int bodyLength, boolean zipped) {
            super(firstLine, headerLines, bodyLength, zipped);
        }

        @Override
        public Decoder step(Input input, List<Message2> parsedMessages) throws IncompleteException {
            byte[] byteArray = input.readBytes(bodyLength);
            if (byteArray == null) {
                throw new IncompleteException();
            }
            parsedMessages.add(build(firstLine, headerLines, zipped, byteArray));
            return new StartState();
        }


    }


    static final class HeaderState extends Decoder {

        public HeaderState(String firstLine) {
            this(firstLine, new ArrayList<String>(), 0, false);
        }

        /**
         * All HeaderStates for one message share the same headerLines list, which is appended in
         * place. firstLine, bodyLength and zipped are carried forward by constructing a new state.
         */
        public HeaderState(String firstLine, List<String> headerLines, int bodyLength, boolean zipped) {
            super(firstLine, headerLines, bodyLength, zipped);
        }

        @Override
        public Decoder step(Input input, List<Message2> parsedMessages) throws IncompleteException {
            Decoder state;
            String line = input.readLine();
            if (line == null) {
                throw new IncompleteException();
            }
            // empty line means we're at body start
            if (line.length() == 0) {
                if (bodyLength == 0) {
                    parsedMessages.add(parse(firstLine, headerLines));
                    state = new StartState();
                } else {
                    state = new BodyState(firstLine, headerLines, bodyLength, zipped);
                }
            } else if (line.startsWith("len:")) {
                // The text after "len:" must be a bare integer. A later len: line replaces an
                // earlier one.
                Integer newBodyLength = Integer.parseInt(line.substring("len:".length()));
                if (newBodyLength < 0) {
                    throw new NumberFormatException("Invalid body length: " + newBodyLength);
                }
                state = new HeaderState(firstLine, headerLines, newBodyLength, zipped);
            } else if (line.startsWith("zip:")) {
                // parseBoolean gives true only for "true", ignoring case, and false for anything
                // else.
                boolean zipped = Boolean.parseBoolean(line.substring("zip:".length()));
                state = new HeaderState(firstLine, headerLines, bodyLength, zipped);
            } else {
                headerLines.add(line);
                state = new HeaderState(firstLine, headerLines, bodyLength, zipped);
            }
            return state;
        }


    }

    static final class StartState extends Decoder {

        /**
         * Starts with no first line, an empty header list, no body and no zip.
         */
        StartState() {
            super();
        }

        @Override
        public Decoder step(Input input, List<Message2> parsedMessages) throws IncompleteException {

            String line = input.readLine();
            if (line == null) {
                throw new IncompleteException();
            }
            // Blank lines between messages are skipped, and any other line becomes the first line
            // of a new message.
            if (line.length() == 0) { // just skip empty lines
                return this;
            } else {
                return new HeaderState(line);
            }
        }


    }

    /**
     * Contract shown by BufferLineReader: each method returns null instead of consuming a partial
     * line or a short byte run.
     */
    public interface Input {

        String readLine();

        byte[] readBytes(int n);

    }

    public static class IncompleteException extends Exception {

        @Override
        public synchronized Throwable fillInStackTrace() {
            // Skipping stack trace capture keeps this cheap, since it is thrown every time the
            // input runs out mid-message.
            return this; // no stack trace is generated as we use the exception as flow control
        }

    }

}
