/*
 * Keeps form fields in insertion order and renders them as a UTF-8 URL-encoded key=value body
 * joined by '&'.
 */
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for RxHttp's form request (not served): add(key, value) adds a field.
 */
public class RxHttpFormParam extends RxHttp {
    final Map<String, Object> fields = new LinkedHashMap<>();

    RxHttpFormParam(String path) {
        super(path);
    }

    public RxHttpFormParam add(String key, Object value) {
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
