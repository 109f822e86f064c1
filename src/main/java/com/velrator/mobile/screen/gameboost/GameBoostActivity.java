/*
 * Lists the installed user apps that the system marks as games, and on a tap stops every other
 * running task before launching the chosen game. onCreate filters TaskLoader.userApps into rows in
 * llList and picks the hint text by whether any row was added. boost gathers the tasks to stop,
 * records the GAME_BOOST run time and fires the package's launch intent.
 */
package com.velrator.mobile.screen.gameboost;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velrator.mobile.R;
import com.velrator.mobile.model.TaskInfo;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.utils.Config;

import java.util.ArrayList;
import java.util.List;

import app.core.common.utils.AppPrefs;
import common.app.core.task.TaskLoader;

/**
 * The game boost screen (functions GAME_BOOST and GAME_CENTER): lists the installed games; a tapped
 * game is launched once the other user apps' background processes are stopped.
 */
public class GameBoostActivity extends BaseActivity {
    public LinearLayout llList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screens_list);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Config.FUNCTION.GAME_BOOST.title);
        llList = findViewById(R.id.ll_list);
        findViewById(R.id.btn_action).setVisibility(View.GONE);
        // An app counts as a game on API 26 and up when its category is CATEGORY_GAME, and on any
        // version when it carries the older FLAG_IS_GAME flag. The SDK check guards the category
        // field, which does not exist before Oreo.
        for (ApplicationInfo app : TaskLoader.userApps(this)) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && app.category == ApplicationInfo.CATEGORY_GAME)
                    || (app.flags & ApplicationInfo.FLAG_IS_GAME) != 0) {
                // Each lambda captures its own app, so a row's click boosts exactly that package.
                addAppRow(llList, app).setOnClickListener(v -> boost(app.packageName));
            }
        }
        ((TextView) findViewById(R.id.tv_message)).setText(llList.getChildCount() == 0
                ? R.string.game_boost_none : R.string.game_boost_hint);
    }

    public void boost(String game) {
        List<TaskInfo> others = new ArrayList<>();
        // loadTasks is called directly and returns its list on this thread. Only tasks whose
        // package differs from the chosen game go on the stop list, so the game's own processes
        // are left running.
        for (TaskInfo task : new TaskLoader(null).loadTasks()) {
            if (!task.packageName.equals(game)) {
                others.add(task);
            }
        }
        TaskLoader.stopTasks(this, others);
        // The run is stamped before the launch, so it is recorded even when the game turns out to
        // have no launch intent.
        AppPrefs.setLastRunTime(Config.FUNCTION.GAME_BOOST, System.currentTimeMillis());
        Intent launch = getPackageManager().getLaunchIntentForPackage(game);
        // getLaunchIntentForPackage returns null for a package with no launcher activity. In that
        // case the other tasks are still stopped, but nothing is started.
        if (launch != null) {
            startActivity(launch);
        }
    }
}
