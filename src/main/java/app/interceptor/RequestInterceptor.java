/*
 * An OkHttp interceptor that passes each request down the chain as it is and returns whatever
 * response the rest of the chain produces.
 */
package app.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Installed by NetworkModule between the logging and the header interceptors. The headers, the
 * timeouts and the cache rules are the later interceptors' work, so this one hands the request on
 * unchanged.
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
