/*
 * Restyles TabLayout tabs as the selection changes. Selecting a tab hands the tab and the held
 * FragmentInfo to FragmentInfo.applyTabStyle. Unselecting resets the tab's text view to no
 * background and the default typeface. Reselecting does nothing.
 */
package app.main.tabs;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.velrator.mobile.R;
import com.velrator.mobile.screen.main.info.FragmentInfo;

public class TabStyleListener implements TabLayout.OnTabSelectedListener {

    public final FragmentInfo fragmentInfo;

    public TabStyleListener(FragmentInfo fragmentInfo) {
        this.fragmentInfo = fragmentInfo;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        FragmentInfo.applyTabStyle(fragmentInfo, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // A tab may have no custom view yet, so the layout is set first; otherwise the
        // getCustomView lookup below returns null.
        if (tab.getCustomView() == null)
            tab.setCustomView(R.layout.custom_tab_layout_text);

        View view = tab.getCustomView();
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setBackground(null);
        textView.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
