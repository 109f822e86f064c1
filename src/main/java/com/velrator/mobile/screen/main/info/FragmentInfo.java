/*
 * Shows a tabbed pager of fifteen content tabs, each a TabInfoFragment for one channel, built once
 * the view exists and the fragment is visible to the user. onActivityCreated, onCreateView and
 * setUserVisibleHint all call initData, which builds only when the view is created, the visible
 * hint is true and nothing is built yet, so whichever of these arrives last does the work.
 * onDestroyView clears both flags so the next view is built again. styleTab gives a tab a bold
 * custom text view with a background, and TabStyleListener and applyTabStyle are handed this
 * fragment to reach it.
 */
package com.velrator.mobile.screen.main.info;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.velrator.mobile.R;
import com.velrator.mobile.adapter.CustomFragmentPagerAdapter;
import com.velrator.mobile.baidu.BaiduInfoPresenter;
import com.velrator.mobile.screen.BaseFragment;
import com.velrator.mobile.widget.CustomViewPager;

import java.util.ArrayList;

import app.core.common.log.CleanJunkLogger;
import app.main.tabs.TabStyleListener;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentInfo extends BaseFragment {
    /**
     * Filled by ButterKnife in onCreateView; initData checks viewCreated, so it never touches this
     * before binding.
     */
    @BindView(R.id.viewpager_info)
    public CustomViewPager viewPager;
    /**
     * Made new on each build in initData, with titles and fragments added in matching order, so
     * title i goes with channel fragment i.
     */
    public CustomFragmentPagerAdapter pagerAdapter;
    @BindView(R.id.tablayout)
    public TabLayout tabLayout;
    @BindView(R.id.silde_unlock)
    public TextView slideUnlock;


    /**
     * Set in onCreateView once views are bound and cleared in onDestroyView, so initData runs only
     * while the bound views exist.
     */
    public boolean viewCreated = false;
    /**
     * Set after the pager and tabs are built. Later initData calls then do nothing, so the adapter
     * and tab fragments are never built twice for this view. Both flags are cleared with the view.
     */
    public boolean dataInitialized = false;

    /**
     * Read from the "type" argument in onCreate: a missing key gives 1 and no arguments at all
     * leaves 0. Only 2 shows the slide-unlock label; 0 or 1 hides it.
     */
    public int type;

    /**
     * Assigned in onCreateView before initData runs, so every tab fragment built there receives
     * it.
     */
    public String sid;

    // Applies the tab style of the given fragment to a tab
    public static void applyTabStyle(FragmentInfo info, TabLayout.Tab tab) {
        info.styleTab(tab);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CleanJunkLogger.d("Baidu", "FragmentInfo onActivityCreated");
        // If the view exists and the fragment is visible this call may build the tabs; otherwise
        // initData returns with no effect.
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            type = b.getInt("type", 1);
        }
        CleanJunkLogger.d("Baidu", "FragmentInfo onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        // Binding must come before slideUnlock is used below and before initData reaches viewPager
        // and tabLayout.
        ButterKnife.bind(this, view);
        if (type == 2) {
            slideUnlock.setVisibility(View.VISIBLE);
            sid = "YOUR_APP_SID";
        } else {
            slideUnlock.setVisibility(View.GONE);
            sid = "YOUR_APP_SID";
        }
        // Set before the initData call below so the tabs are built here when the visible hint is
        // already true.
        viewCreated = true;
        CleanJunkLogger.d("Baidu", "FragmentInfo onCreateView");
        initData();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CleanJunkLogger.d("Baidu", "FragmentInfo onViewCreated");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets the next onCreateView build a fresh adapter for the new view
        // instead of skipping it.
        viewCreated = false;
        dataInitialized = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        CleanJunkLogger.d("Baidu", "FragmentInfo setUserVisibleHint: " + isVisibleToUser);
        // The hint can arrive before the view exists; initData then returns, and the later call
        // from onCreateView builds.
        initData();
    }

    public final void initData() {
        // All three must hold: for example, a true hint with no view yet returns at once, and a
        // second call after the tabs are built does nothing.
        if (!dataInitialized && viewCreated && getUserVisibleHint() == true) {
            CleanJunkLogger.d("Baidu", "FragmentInfo initData");

            ArrayList<String> mTitles = new ArrayList<>();
            mTitles.add("推荐");
            mTitles.add("娱乐");
            mTitles.add("视频");
            mTitles.add("热讯");
            mTitles.add("健康");
            mTitles.add("军事");
            mTitles.add("母婴");
            mTitles.add("生活");
            mTitles.add("游戏");
            mTitles.add("汽车");
            mTitles.add("财经");
            mTitles.add("科技");
            mTitles.add("热点");
            mTitles.add("体育");
            mTitles.add("搞笑");

            // The child fragment manager makes the tab fragments children of this fragment.
            pagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager());
            pagerAdapter.titles = mTitles;
            ArrayList<Fragment> mFragments = new ArrayList<>();
            mFragments.add(TabInfoFragment.newInstance(sid,
                    BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND));
            mFragments.add(TabInfoFragment.newInstance(sid,
                    BaiduInfoPresenter.CpuChannel.CHANNEL_ENTERTAINMENT));
            mFragments.add(TabInfoFragment.newInstance(sid,
                    BaiduInfoPresenter.CpuChannel.CHANNEL_VIDEO));
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_HOTNEWS));
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_HEALTH));
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_SOLDIER));
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_BABY));
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_LIFE));
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_GAME));
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_CAR));
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_FINANCE));
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_SCIENCE));
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_HOTSPOT));
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_SPORT));
            mFragments.add(TabInfoFragment.newInstance(sid, BaiduInfoPresenter.CpuChannel.CHANNEL_JOKE));

            pagerAdapter.fragments = mFragments;

            viewPager.setAdapter(pagerAdapter);
            // The limit equals the tab count, 15, so every tab fragment is kept once created
            // rather than rebuilt while swiping.
            viewPager.setOffscreenPageLimit(mTitles.size());
            tabLayout.setupWithViewPager(viewPager);
            //tabstyle
            dataInitialized = true;
            tabLayout.addOnTabSelectedListener(new TabStyleListener(this));
            // setupWithViewPager made one tab per page, so tab 0 exists; it is styled and selected
            // by hand.
            styleTab(tabLayout.getTabAt(0));
            tabLayout.getTabAt(0).select();
        }
    }

    /**
     * Reuses the tab's custom view if it has one, otherwise inflates custom_tab_layout_text; that
     * layout must hold a TextView with id android.R.id.text1. Calling it again only resets the
     * background and bold typeface, and getContext requires the fragment to be attached.
     */
    public final void styleTab(TabLayout.Tab tab) {
        View view;
        if (tab.getCustomView() == null) {
            //inflate一个自定义好的textview
            tab.setCustomView(R.layout.custom_tab_layout_text);
        }
        view = tab.getCustomView();
        TextView customViewTextView = (TextView) view.findViewById(android.R.id.text1);
        customViewTextView.setBackground(getContext().getResources().getDrawable(R.drawable.home_info_tab_bg));
        customViewTextView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
