package com.seltanix.emiliomoro.Pagger;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Swipeable row of the views of an Adapter, built on ViewPager. The indicator is told of every
 * scroll and switch; the listener only of switches.
 */
public class ViewFlow extends ViewPager {
	private Adapter mAdapter;
	private FlowIndicator mIndicador;
	private ViewSwitchListener mViewSwitchListener;
	private SparseArray<View> vistas = new SparseArray<View>(); // vistas creadas por posicion

	public interface ViewSwitchListener {
		/**
		 * The current view has changed.
		 * @param view The view now shown.
		 * @param position Its position in the adapter.
		 */
		void onSwitched(View view, int position);
	}

	public ViewFlow(Context context) {
		super(context);
		establecerEventos();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		establecerEventos();
	}

	private void establecerEventos() {
		setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				View vista = vistas.get(position);
				if (mIndicador != null)
					mIndicador.onSwitched(vista, position);
				if (mViewSwitchListener != null)
					mViewSwitchListener.onSwitched(vista, position);
			}
		});
	}

	/**
	 * Shows the adapter's views, starting at position.
	 */
	public void setAdapter(Adapter adapter, int position) {
		mAdapter = adapter;
		setAdapter(new AdaptadorVistas());
		setCurrentItem(position, false);
	}

	/**
	 * The indicator gets this ViewFlow at once, then every scroll and switch.
	 */
	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicador = flowIndicator;
		mIndicador.setViewFlow(this);
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		mViewSwitchListener = listener;
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicador != null)
			mIndicador.onScrolled(h, v, oldh, oldv);
	}

	/**
	 * Each page is the adapter's view for its position.
	 */
	private class AdaptadorVistas extends PagerAdapter {

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View vista = mAdapter.getView(position, null, container);
			container.addView(vista);
			vistas.put(position, vista);
			return vista;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			vistas.remove(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
