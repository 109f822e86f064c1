package com.velrator.mobile.receiver;

import android.content.BroadcastReceiver;

/**
 * The receiver of the user's home-key and unlock actions that ServiceManager registers; its body is
 * ServiceManager.receiver (the RAM popup check).
 */
public abstract class UserActionReceiver extends BroadcastReceiver {
}
