/*
 * Shows a swipeable wine gallery. A ViewFlow is bound to a GalleryAdapter over the wine list from
 * the DatosVinos singleton, with a circle indicator, and a title shows the current wine's name.
 * The adapter is built in onCreate, so it exists before onCreateView binds it. onSwitched keeps
 * the title in step with the visible page.
 */
package com.seltanix.emiliomoro.Activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.seltanix.emiliomoro.Activities.UI.adapter.GalleryAdapter;
import com.seltanix.emiliomoro.Datos.DatosVinos;
import com.seltanix.emiliomoro.Pagger.CircleFlowIndicator;
import com.seltanix.emiliomoro.Pagger.ViewFlow;
import com.seltanix.emiliomoro.R;

public class Vinos extends SherlockFragment implements ViewFlow.ViewSwitchListener {
	/* VISTAS */
	View v;
	ViewFlow mViewFlow;
	CircleFlowIndicator mIndic;
	TextView mTvNombre;
	/* FIN_VISTAS */
	GalleryAdapter adapter;
	ActionBar ab; // barra de acciones
	DatosVinos dv; // acceso a datos de los vinos
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dv = DatosVinos.getInstance(getSherlockActivity());
		  if(ab == null){
	    		ab = getSherlockActivity().getSupportActionBar();
	    		
	    		// The adapter is created only when ab is still null, that is, on this instance's
	    		// first onCreate. establecerValores depends on it being non-null.
	    		adapter = new GalleryAdapter(getSherlockActivity(), dv.getVinosEM());
	    	}
		  ab.hide();
	    	
	}
    private void findViews(View v){
    	mViewFlow 	= (ViewFlow) v.findViewById(R.id.viewflow);
    	mIndic 		= (CircleFlowIndicator) v.findViewById(R.id.viewflowindic);
    	mTvNombre 	= (TextView) v.findViewById(R.id.textView_Titulo);
    }
    private void establecerEventos(){		
    	mViewFlow.setOnViewSwitchListener(this);
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		 if (v == null) {
		        v = inflater.inflate(R.layout.vinos, container, false);  
		        findViews(v);
		        establecerEventos();
		        // Runs only when the view is first inflated, after the switch listener is set.
		        establecerValores();
		    }
		    else if (v.getParent() != null) {
		        ((ViewGroup)v.getParent()).removeView(v);
		    }

		    return v;
	}
	private void establecerValores() {
		mViewFlow.setAdapter(adapter,0);
		mViewFlow.setFlowIndicator(mIndic);		
		// The flow starts at position 0, so the title is set by hand. This requires the wine list
		// to have at least one entry.
		mTvNombre.setText(adapter.getItem(0).getNombre());
	}
	@Override
	public void onSwitched(View view, int position) {		
        // position is the index of the page now shown, which matches the adapter's item order.
        mTvNombre.setText(adapter.getItem(position).getNombre());
	}
}
