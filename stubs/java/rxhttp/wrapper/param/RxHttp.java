/*
 * Stand-in for the HTTP client's request (RxHttp is not served; see README.md): a request to
 * a path on the base URL whose JSON answer is parsed with Gson.
 */
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.rxjava3.core.Observable;

public abstract class RxHttp {
    private static String baseUrl = "";

    private final String path;

    protected RxHttp(String path) {
        this.path = path;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * @return a form POST to path on the base URL
     */
    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(path);
    }

    /**
     * Opens the connection and sends the request.
     */
    protected abstract HttpURLConnection send(URL url) throws IOException;

    /**
     * @return the answer parsed as type; runs the request when subscribed
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            HttpURLConnection connection = send(new URL(new URL(baseUrl), path));
            try (Reader body = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(body, type);
            } finally {
                connection.disconnect();
            }
        });
    }
}
