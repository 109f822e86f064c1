package app.device.identity;

/*
 * Receives the result of an id lookup.
 */
public interface IdCallback {

    void onSuccess(String deviceId, String alternateId);

    void onError(int code, String message);
}
