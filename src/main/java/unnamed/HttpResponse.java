/*
 * Immutable outcome of one upload: the status code, redirect target and wait are set once by the
 * constructor and read directly as public final fields.
 */
package unnamed;

import java.net.URL;

/**
 * The outcome of an upload: the status code, where a redirect points, and how long to wait before
 * the next request.
 */
public final class HttpResponse {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestWaitMillis;

    public HttpResponse(int code, URL redirectUrl, long nextRequestWaitMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
