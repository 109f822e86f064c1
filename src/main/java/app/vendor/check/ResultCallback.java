package app.vendor.check;

/**
 * VendorCheckTask reports false with a null checker when unavailable.
 */
public interface ResultCallback {
    /**
     * 结果回调
     *
     * @param valid   是否取得可用的厂商检测实现，不可用时值为false
     * @param checker {@link app.vendor.sdk.device.core.checker.VendorChecker}
     */
    void onResult(boolean valid, app.vendor.sdk.device.core.checker.VendorChecker checker);
}
