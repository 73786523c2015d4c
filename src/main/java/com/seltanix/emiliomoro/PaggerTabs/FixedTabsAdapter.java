/*
 * Builds one tab view per position by inflating a tab layout and labelling it from a string array
 * resource that the constructor loads once.
 */
package com.seltanix.emiliomoro.PaggerTabs;

import android.app.Activity;
import android.view.View;

import com.seltanix.emiliomoro.R;

public class FixedTabsAdapter implements TabsAdapter {
	
    private Activity mContext;
    private String[] mTitles;

    public FixedTabsAdapter(Activity ctx) {
        mContext = ctx;
        mTitles = mContext.getResources().getStringArray(R.array.PestanasVino);
    }

    @Override
    public View getView(int position) {
        ViewPagerTabButton tab = (ViewPagerTabButton) mContext.getLayoutInflater().inflate(R.layout.tab_fixed_custom, null);
        // Positions at or past the array length still get a tab, just with the layout's default
        // text.
        if (position < mTitles.length) tab.setText(mTitles[position]);
           
        return tab;
    }
    
}
