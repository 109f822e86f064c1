/*
 * Gives the app's fragments a shared base that pads a layout_padding view below the status bar, as
 * BaseActivity does. Its RxJava subscriptions are cleared with its view and disposed with the
 * fragment. Feature launches are passed on to the host activity's startFunctionScreen.
 */
package com.velrator.mobile.screen;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrator.mobile.R;
import com.velrator.mobile.utils.Config;

import io.reactivex.disposables.CompositeDisposable;
import app.core.common.utils.DensityUtil;

public class BaseFragment extends Fragment{

    public View paddingView;

    public CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposed in onDestroy, so no subscription outlives the fragment.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscriptions are made with the view, so they end with it; a new view subscribes
        // afresh.
        disposables.clear();
    }




    /**
     * Runs for every new view, so a recreated view gets its status-bar padding and style again;
     * getActivity must be attached at this point.
     */
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        paddingView = view.findViewById(R.id.layout_padding);

        if (paddingView != null) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                if (DensityUtil.getStatusBarHeight(getActivity()) > 0) {
                    paddingView.setPadding(0, DensityUtil.getStatusBarHeight(getActivity()), 0, 0);
                }
            }

            DensityUtil.applyStatusBarStyle(getActivity());
        }


        }

    /**
     * Does nothing once the fragment is detached. The host must be a BaseActivity; any other host
     * fails the cast.
     */
    public void openFunction(Config.FUNCTION function) {
        if(getActivity()!=null){
            ((BaseActivity)getActivity()).startFunctionScreen(function);
        }
    }




}
