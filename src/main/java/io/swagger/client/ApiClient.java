/*
 * Builds Volley string requests from a base path, a path, query pairs, headers and an optional
 * body, and queues them on one lazily created queue. parameterToPairs turns single values into
 * query Pairs beforehand. deserialize turns the answer text into model objects afterward and maps
 * parse failures to ApiException 500. Unsupported methods and encoding failures become
 * ApiException 400 before anything is queued.
 */
package io.swagger.client;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Sends DefaultApi's requests through one Volley queue (no disk cache, so it needs no Context).
 * Volley hands every answer and error to the listeners on the main looper.
 */
public class ApiClient {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ApiClient instance;

    private final RequestQueue requestQueue;

    private ApiClient() {
        // NoCache together with setShouldCache(false) below means no answer is ever stored or
        // served from a cache.
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        // Starts the dispatch threads; without this call, added requests would sit in the queue
        // unsent.
        requestQueue.start();
    }

    /**
     * synchronized so that two threads calling at once cannot build two queues.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * A null value gives an empty list, so the parameter is left out of the request.
     */
    public static List<Pair> parameterToPairs(String collectionFormat, String name, Object value) {
        List<Pair> params = new ArrayList<Pair>();
        // For example, ("page", 5) gives one pair page=5; a null or empty name, or a null value,
        // gives none.
        if (name != null && !name.isEmpty() && value != null) {
            params.add(new Pair(name, String.valueOf(value)));
        }
        return params;
    }

    /**
     * containerType "array" reads a JSON list of cls, anything else one cls.
     */
    public static Object deserialize(String json, String containerType, Class cls) throws ApiException {
        try {
            // Any other containerType, null included, reads a single object.
            if ("array".equals(containerType)) {
                return JsonUtil.fromJsonList(json, cls);
            }
            return JsonUtil.fromJson(json, cls);
        } catch (JsonParseException e) {
            throw new ApiException(500, e.getMessage());
        }
    }

    /**
     * Queues one request: the query goes into the URL, headers as given, and a non-null body is
     * sent with contentType (a String as it is, anything else as JSON). DefaultApi passes no form
     * fields and no auth names.
     */
    public void invokeApi(String basePath, String path, String method, List<Pair> queryParams, Object body,
                          final Map<String, String> headerParams, Map<String, String> formParams,
                          final String contentType, String[] authNames,
                          Response.Listener<String> listener, Response.ErrorListener errorListener) throws ApiException {
        // The index is Volley's Request.Method constant (GET 0, POST 1, PUT 2, DELETE 3).
        int volleyMethod = Arrays.asList("GET", "POST", "PUT", "DELETE").indexOf(method);
        // Matching is case-sensitive: "get" or "PATCH" gives -1 and is rejected before any URL
        // work.
        if (volleyMethod < 0) {
            throw new ApiException(400, "Unsupported HTTP method " + method);
        }
        StringBuilder url = new StringBuilder(basePath).append(path);
        try {
            if (queryParams != null) {
                for (Pair pair : queryParams) {
                    // The first pair gets '?' and later ones '&'. Pairs (page,1) and (q,"a b") add
                    // ?page=1&q=a%20b, and a path that already holds '?' gets '&' from the start.
                    url.append(url.indexOf("?") < 0 ? '?' : '&').append(escape(pair.getName()))
                            .append('=').append(escape(pair.getValue()));
                }
            }
            // The body bytes are made once here, so changes to body after this call do not reach
            // the request.
            final byte[] data = body == null ? null
                    : (body instanceof String ? (String) body : JsonUtil.toJson(body)).getBytes("UTF-8");
            StringRequest request = new StringRequest(volleyMethod, url.toString(), listener, errorListener) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Returns the caller's map itself, which is read when Volley sends the
                    // request.
                    return headerParams;
                }

                @Override
                public String getBodyContentType() {
                    return contentType;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    return data;
                }

                // JSON is UTF-8 unless the answer names another charset.
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    String text = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
                    // The cache entry built from the headers is never stored, since the queue has
                    // no cache.
                    return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
                }
            };
            request.setShouldCache(false);
            requestQueue.add(request);
        } catch (UnsupportedEncodingException e) {
            throw new ApiException(400, e.getMessage());
        }
    }

    private static String escape(String text) throws UnsupportedEncodingException {
        // URLEncoder does form encoding, with '+' for spaces. A literal '+' is already %2B, so
        // only spaces change: "a b+c" becomes "a%20b%2Bc".
        return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
    }
}
