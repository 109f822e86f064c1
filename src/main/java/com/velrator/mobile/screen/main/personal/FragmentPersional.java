/*
 * Builds a stats screen that shows the app version, battery level, number of non-system installed
 * apps, a CPU percentage and a stored cleaned size, and opens email or browser pages from three
 * rows. onCreateView binds the views, registers a battery receiver on the host activity and
 * subscribes to a bus event. Both onResume and that event call refreshStats, which counts apps on
 * an io thread, runs CpuTemperatureTask on the thread pool and reads the stored size on the
 * calling thread. onDestroyView unregisters the receiver through the activity that registered it.
 */
package com.velrator.mobile.screen.main.personal;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrator.mobile.R;
import com.velrator.mobile.screen.BaseFragment;

import java.util.List;

import common.tools.core.debug.log.LogUtil;
import app.core.common.utils.DensityUtil;
import common.tools.core.task.CpuTemperatureTask;
import app.core.common.device.DeviceStateChecker;
import app.util.misc.AppUtils;
import app.rx.transform.support.RxTransformers;
import com.appkit.lib.data.event.RxBus;

public class FragmentPersional extends BaseFragment {
    /**
     * A new instance is made on each onCreateView, and onDestroyView must unregister that same
     * instance.
     */
    public BatteryReceiver batteryReceiver;
    public RxBus rxBus = RxBus.getInstance();
    @BindView(R.id.tv_toolbar)
    public TextView tv_toolbar;

    @BindView(R.id.tv_installed_count)
    public TextView tv_installed_count;

    @BindView(R.id.cpu_temperature)
    public TextView cpu_temperature;
    @BindView(R.id.tv_electricity)
    public TextView tv_electricity;
    @BindView(R.id.cumulative_size)
    public TextView cumulative_size;
    @BindView(R.id.tyType)
    public TextView tyType;
    @BindView(R.id.tv_vresion)
    public TextView tv_vresion;

    /**
     * A single handler serves all three rows and dispatches on the clicked view's id; each row
     * reaches it through the listeners set in FragmentPersional_ViewBinding.
     */
    @OnClick({R.id.ll_feedback, R.id.ll_users, R.id.ll_privacy
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_feedback: {
                Context activity = getActivity();
                String subject = getString(R.string.Title_email);
                String[] addresses = {"feedback@support.example"};
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setData(Uri.parse("mailto:"));
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, addresses);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.enter_feedback));
                try {
                    // The chooser lets the user pick a mail app, and the catch turns the case
                    // where no activity can handle the intent into a short toast.
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_feedback)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, activity.getString(R.string.no_mailapp), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.ll_users:
                AppUtils.openUrlInBrowser(getActivity(), "https://docs.example/doc/terms");
                break;
            case R.id.ll_privacy:
                AppUtils.openUrlInBrowser(getActivity(), "https://docs.example/doc/privacy");
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initialization
        View view = inflater.inflate(R.layout.fragment_persional, container, false);
        ButterKnife.bind(this, view);
        tv_toolbar.setText(getString(R.string.app_name));
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        if (getActivity() != null) {
            // Registered on the activity with this view, so onDestroyView must unregister through
            // the activity as well. ACTION_BATTERY_CHANGED is sticky, so onReceive runs right away
            // with the current level.
            getActivity().registerReceiver(batteryReceiver, batteryFilter);
        }
        // If the lookup throws, the label reads "Vnull". If only getVersionSuffix throws, verName
        // keeps the bare version name, because the += assignment never completes: versionName
        // "1.2" shows as "V1.2", and with a suffix "x" it would show as "V1.2+x".
        String verName = "null";
        try {
            verName = getContext().getPackageManager().
                    getPackageInfo(getContext().getPackageName(), 0).versionName;
            verName += "+" + DeviceStateChecker.getVersionSuffix();
        } catch (Exception e) {
        }
        tv_vresion.setText("V" + verName);
        // Any event on this key triggers a refresh whatever its payload. The subscription goes
        // into disposables, which BaseFragment holds.
        disposables.add(rxBus.observe("rx_home_fragment_persional_is_show")
                .subscribe(o -> {
                    refreshStats();
                }));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This uses the same activity check as the registration in onCreateView.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(batteryReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the stats are recomputed each time the screen comes back into
        // view.
        refreshStats();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Starts three independent updates and returns without waiting for the two asynchronous ones.
     */
    public final void refreshStats() {
        Single.create((SingleOnSubscribe<String>) emitter -> {
            //计算安装量
            int installCount = 0;
            try {
                if (getActivity() == null)
                    return;
                List<ApplicationInfo> list = getActivity().getPackageManager().getInstalledApplications(0);
                for (int i = 0; i < list.size(); i++) {
                    // Only apps without the FLAG_SYSTEM bit are counted, so updated system apps,
                    // which keep that flag, stay out of the total.
                    if ((list.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                        installCount += 1;
                }
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
            }
            // After an exception the count reached so far is still emitted, for example "0" if the
            // package query itself failed.
            emitter.onSuccess("" + installCount);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTransformers.<String>bind())
                .subscribe(((Consumer<String>) s -> {
                    tv_installed_count.setText(s);
                }));
        //设置收集的占比
        new CpuTemperatureTask((current, max) -> {
            // Float division gives a fraction that is then truncated: current 45 and max 90 give
            // 0.5 and "50%", while 0.337 gives "33%". The null check covers a callback that
            // arrives after unbind has cleared the view fields.
            float result = (float) current / max;
            if (cpu_temperature != null) {
                cpu_temperature.setText((int) (result * 100) + "%");
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Falls back to 0L when nothing is stored under the key, and the value is cast to Long.
        long size = (Long) DensityUtil.get("key_exchange_clean_junk_size", 0L);
        DensityUtil.showSize(size, cumulative_size, tyType);
    }

    //监听电量变化
    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Level defaults to 0 and scale to 100 when an extra is missing.
                int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int max = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                if (tv_electricity != null) {
                    // Multiplying before the integer division keeps precision: level 3 with scale
                    // 5 gives 300 / 5 = "60%", where dividing first would give 0.
                    tv_electricity.setText(current * 100 / max + "%");
                }
            }
        }
    }
}
