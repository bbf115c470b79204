/*
 * Makes HTTP calls over HttpURLConnection. Each connection is opened with the caller's headers by
 * open and checked by read, which turns a status of 400 or more into an IOException carrying the
 * URL, code and message. sendRequest keeps only the response headers. postJson sends a JSON body
 * and appends the reply. getContent returns the body of a GET.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Apeluri HTTP: cu antetele cerute, pastrand antetele raspunsului sau continutul lui.
 */
public final class HttpClientUtils {

    private static HttpURLConnection open(String url, Map<String, String> headers, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // Headers are set before anything connects, because setting a request property after
        // connecting throws IllegalStateException.
        headers.forEach(c::setRequestProperty);
        return c;
    }

    private static String read(HttpURLConnection c) throws IOException {
        // getResponseCode sends the request. The body is then decoded as UTF-8, whatever charset
        // the server declares.
        if (c.getResponseCode() >= 400) {
            throw new IOException(c.getURL() + ": " + c.getResponseCode() + " " + c.getResponseMessage());
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void sendRequest(String url, Map<String, String> headers, Map<String, String> response, String method) throws IOException {
        HttpURLConnection c = open(url, headers, method);
        read(c);
        // The null key holds the status line, which is skipped. For a repeated header, only its
        // first value is kept.
        for (Map.Entry<String, List<String>> header : c.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                response.put(header.getKey(), header.getValue().get(0));
            }
        }
    }

    public static void postJson(Object body, String url, String dateFormat, Map<String, String> headers, StringBuffer response, long timeout) throws IOException {
        HttpURLConnection c = open(url, headers, "POST");
        // setReadTimeout takes milliseconds; a timeout of 0 waits indefinitely.
        c.setReadTimeout((int) timeout);
        // Set after the caller's headers, so it replaces any Content-Type they passed.
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // JsonEncoder formats dates with the given pattern. The body is written as UTF-8, and
            // closing the stream finishes it before read waits for the reply.
            out.write(JsonEncoder.toJson(body, dateFormat).getBytes(StandardCharsets.UTF_8));
        }
        response.append(read(c));
    }

    public static String getContent(String url) throws IOException {
        // Map.of() gives an empty header map, so only the default request headers are sent.
        return read(open(url, Map.of(), "GET"));
    }
}
