/*
 * Holds the one shared ResultDispatcher that tasks and checkers report through.
 */
package app.vendor.check;

public final class DispatcherHolder {
    public static ResultDispatcher INSTANCE = new ResultDispatcher((byte) 0);
}
