package com.cleaner.core.junk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cleaner.core.junk.event.FinishEvent;
import com.cleaner.core.model.JunkInfo;
import com.velrator.mobile.CleanMasterApp;
import com.velrator.mobile.cleanjunk.CleanJunkState;

import java.util.ArrayList;

import app.util.misc.AppUtils;

/**
 * Runs on the manager's clean thread: message 0 deletes the files of cleanTask.junkList, then, on
 * the main thread, marks the clean finished and posts FinishEvent.
 */
public class CleanHandler extends Handler {
    public final CleanJunkManager manager;

    public CleanHandler(CleanJunkManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        ArrayList<JunkInfo> list = manager.cleanTask.junkList;
        if (list != null) {
            for (JunkInfo info : list) {
                AppUtils.deleteRecursively(info.file, true);
            }
        }
        manager.mainHandler.post(() -> {
            manager.state = CleanJunkState.CLEAN_FINISHED;
            CleanMasterApp.eventBus.post(new FinishEvent());
        });
    }
}
