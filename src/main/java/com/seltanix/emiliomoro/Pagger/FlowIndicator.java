package com.seltanix.emiliomoro.Pagger;

/**
 * Indicator bound to a ViewFlow. As a ViewSwitchListener it also receives view-switch events, in
 * addition to the scroll positions below.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/** 
	* Set the current ViewFlow. This method is called by the ViewFlow when the
	* FlowIndicator is attached to the ViewFlow. 
	* This method can be used to obtain additional information about the ViewFlow, 
	* e.g. the count of Views contained.
	*
	* @param view The ViewFlow.
	*/
    public void setViewFlow(ViewFlow view);

	/** 
	* The scroll position has been changed. A FlowIndicator may implement this method 
	* to reflect the new position.
	* @param h The current horizontal scroll origin.
	* @param v The current vertical scroll origin.
	* @param oldh Previous horizontal scroll origin.
	* @param oldv Previous vertical scroll origin. 
	*/
	public void onScrolled(int h, int v, int oldh, int oldv);
}
