package com.velrator.mobile.screen.main.tool;

import androidx.recyclerview.widget.RecyclerView;

import com.velrator.mobile.screen.BaseFragment;

/**
 * The tools page that FragmentTool_ViewBinding binds; no screen shows it.
 */
public class FragmentTool extends BaseFragment {
    public RecyclerView rcvCleanBoost;
    public RecyclerView rcvSecurity;
}
