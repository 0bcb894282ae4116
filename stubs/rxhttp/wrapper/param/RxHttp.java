package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Stand-in for RxHttp (not served): postForm(path) starts a form POST to the base URL plus the
 * path; asClass(type) is an RxJava Observable that sends it on an I/O thread and gives the JSON
 * answer parsed into that type.
 */
public abstract class RxHttp {
    private static String baseUrl = "";
    private final String path;

    RxHttp(String path) {
        this.path = path;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(path);
    }

    abstract String body();

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            T answer = new Gson().fromJson(execute(), type);
            if (answer == null) {
                throw new IOException("empty answer");
            }
            return answer;
        }).subscribeOn(Schedulers.io());
    }

    // sends the request and returns the answer's body
    private String execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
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
}
