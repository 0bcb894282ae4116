package l.f.i;

import com.google.gson.Gson;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for RxHttp's request base (not served): b(type) makes the request answer with the JSON
 * body parsed into that type; g(lifecycle) ties the answer to an activity (see f_2).
 */
public abstract class r {
    private final String path;

    r(String path) {
        this.path = path;
    }

    abstract String body();

    public <T> Call<T> b(Class<T> type) {
        return new Call<>(this, type);
    }

    // sends the request and parses the answer; runs off the main thread
    String execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(p.getBaseUrl() + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + status + " from " + path);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }

    public static class Call<T> {
        private final r request;
        private final Class<T> type;

        Call(r request, Class<T> type) {
            this.request = request;
            this.type = type;
        }

        public T execute() throws IOException {
            T answer = new Gson().fromJson(request.execute(), type);
            if (answer == null) {
                throw new IOException("empty answer");
            }
            return answer;
        }

        public f_2<T> g(h_2 lifecycle) {
            return new f_2<>(this, lifecycle);
        }
    }
}
