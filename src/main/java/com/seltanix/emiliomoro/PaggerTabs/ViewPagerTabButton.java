package com.seltanix.emiliomoro.PaggerTabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Tab button inflated from R.layout.tab_fixed_custom; FixedTabsAdapter sets its title.
 */
public class ViewPagerTabButton extends Button {

	public ViewPagerTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
