package com.seltanix.emiliomoro.PaggerTabs;

import android.view.View;

/**
 * Supplies one tab view for each position.
 */
public interface TabsAdapter {
	/**
	 * Get the View for a tab at a specified position
	 * @param position The position of the tab in the adapter
	 * @return A View for a tab
	 */
	public View getView(int position);
	
}
