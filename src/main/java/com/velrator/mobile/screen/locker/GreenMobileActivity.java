package com.velrator.mobile.screen.locker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velrator.mobile.R;
import com.velrator.mobile.adapter.CustomFragmentPagerAdapter;
import com.velrator.mobile.screen.BaseActivity;
import com.velrator.mobile.screen.main.info.FragmentInfo;

import app.core.common.utils.AppPrefs;
import app.locker.GreenMobilePageListener;

/**
 * The page shown over the lock screen on screen-on: the info feed with its "slide to unlock" text,
 * after an empty page; swiping to the empty page closes it.
 */
public class GreenMobileActivity extends BaseActivity {
    public static final String ACTION_LOCKER = "com.velrator.mobile.action.LOCKER";

    // Set once the pager stands on the info page, so only the user's swipe to page 0 finishes.
    public boolean nullFragmentAdded = false;
    public ViewPager viewPager;

    public static void unlockAndShow() {
        Context context = AppPrefs.context;
        Intent intent = new Intent(context, GreenMobileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_green_mobile);
        viewPager = findViewById(R.id.vp_locker);

        FragmentInfo infoFragment = new FragmentInfo();
        Bundle args = new Bundle();
        args.putInt("type", 2);
        infoFragment.setArguments(args);
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        adapter.fragments.add(new Fragment());
        adapter.fragments.add(infoFragment);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1, false);
        viewPager.addOnPageChangeListener(new GreenMobilePageListener(this));
        nullFragmentAdded = true;
    }
}
