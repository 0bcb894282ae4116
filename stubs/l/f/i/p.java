package l.f.i;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for RxHttp's form request (not served), under the name the code uses: n(path) starts a
 * form POST to the base URL plus the path, d(key, value) adds a field.
 */
public class p extends r {
    private static String baseUrl = "";
    final Map<String, Object> fields = new LinkedHashMap<>();

    private p(String path) {
        super(path);
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    static String getBaseUrl() {
        return baseUrl;
    }

    public static p n(String path) {
        return new p(path);
    }

    public p d(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    @Override
    String body() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(encode(field.getKey())).append('=').append(encode(String.valueOf(field.getValue())));
        }
        return body.toString();
    }

    private static String encode(String text) {
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
