// Stand-in for the ad SDK network stack's request outcome: a result or an error.
package sdk.component.support.network.request.core;

public class Response<T> {
    public final T result;
    public final Throwable error;

    private Response(T result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(Throwable error) {
        return new Response<>(null, error);
    }
}
