/*
 * Shows the tasting manual as an expandable list of chapters. On creation it loads the top-level
 * chapters from the database singleton and hands that list to the inner adapter, which maps each
 * chapter to a group and its subchapters to child rows. Tapping a child, or a group row that has
 * its own content, opens VerCapitulo with the chapter's HTML and title as extras. Groups expand or
 * collapse only through the toggle icon drawn in each group row. Home and back both finish with a
 * slide-down exit animation.
 */
package com.seltanix.emiliomoro.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.seltanix.emiliomoro.Datos.DAO_BD;
import com.seltanix.emiliomoro.Modelo.Capitulos;
import com.seltanix.emiliomoro.R;

import java.util.ArrayList;
import java.util.Locale;

public class Manual extends SherlockActivity implements OnChildClickListener,
	OnGroupClickListener {
	ActionBar ab;
	ExpandableListView expandableCapitulos;
	DAO_BD db;
	AdaptadorListaExpandida ale=null;
	/**
	 * The same list object is handed to the adapter, so the activity and the adapter index it by
	 * the same group positions.
	 */
	ArrayList<Capitulos> l=null;
	WebView txtcontent=null;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manual);
		findViews();
		// This runs after findViews and before establecerValores, because establecerValores uses
		// both the action bar and this DAO.
		db = DAO_BD.getInstance(this);
		establecerValores();
	}
	 
	protected void findViews() {
		ab = getSupportActionBar();
		txtcontent= (WebView)findViewById(R.id.webkitWebView1);
		expandableCapitulos = (ExpandableListView) findViewById(R.id.expandableCapitulos);

	}

	private void establecerValores() {
		ab.setTitle(getString(R.string.lab_ManualCatas));
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		
		// The condition selects chapters whose parent is null, which makes them the top-level
		// groups, and the device's default locale is passed along with it.
		l=db.getCapitulos("CapituloPadre IS NULL", Locale.getDefault());
		ale=new AdaptadorListaExpandida(l);
		expandableCapitulos.setAdapter(ale);
		expandableCapitulos.setOnChildClickListener(this);
		expandableCapitulos.setOnGroupClickListener(this);
	}
	
	

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent=new Intent(this, VerCapitulo.class);
		// getChild returns null only for a group without a subchapter list, and such a group
		// reports zero children, so it has no child row to click.
		Capitulos cap=(Capitulos)ale.getChild(groupPosition, childPosition);
		intent.putExtra(VerCapitulo.CAPITULO, cap.getContenido());
		intent.putExtra(VerCapitulo.TITULO, cap.getTituloCapitulo());
		startActivity(intent);
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		Capitulos cap=(Capitulos)ale.getGroup(groupPosition);
		// A chapter without a subchapter list always opens. One that has subchapters opens only if
		// its content is neither null nor the literal text "null". Returning true consumes the tap
		// either way, so tapping a row never expands or collapses it.
		if (cap.getSubCapitulos() == null) {
			Intent intent=new Intent(this, VerCapitulo.class);
			intent.putExtra(VerCapitulo.CAPITULO, cap.getContenido());
			intent.putExtra(VerCapitulo.TITULO, cap.getTituloCapitulo());
			startActivity(intent);
		} else if (cap.getContenido() != null && !cap.getContenido().equals("null") ){
			Intent intent=new Intent(this, VerCapitulo.class);
			intent.putExtra(VerCapitulo.CAPITULO, cap.getContenido());
			intent.putExtra(VerCapitulo.TITULO, cap.getTituloCapitulo());
			startActivity(intent);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			
			finish();
			// There is no enter animation (0), and the closing screen leaves with the slide-down
			// animation.
			overridePendingTransition(0,
					R.anim.slidedown);
			return true;
		}
		return false;
	}
	
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0,
				R.anim.slidedown);
	}
	
	
	/**
	 * Adapter over the top-level list. Child rows come from each chapter's subchapter list, and a
	 * null list counts as zero children.
	 */
	class AdaptadorListaExpandida extends BaseExpandableListAdapter
	{
		ArrayList<Capitulos> lCaps=null;

		public AdaptadorListaExpandida(ArrayList<Capitulos> lc) {
			lCaps=lc;
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return lCaps.get(groupPosition).getSubCapitulos()!=null?lCaps.get(groupPosition).getSubCapitulos().get(childPosition):null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// A child's id is its subchapter's getId(), or 0 when the group has no subchapter
			// list.
			return lCaps.get(groupPosition).getSubCapitulos()!=null?lCaps.get(groupPosition).getSubCapitulos().get(childPosition).getId():0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			View v = convertView;
	        if (v == null) {
	            // A new row is inflated only when the list offers no recycled view to reuse.
	            v = View.inflate(Manual.this, R.layout.viewsubcapitulo, null);
	        }
	 
	        Capitulos cap  = (Capitulos) getChild(groupPosition, childPosition);
	        TextView txtTit = (TextView) v.findViewById(R.id.txtCapitulo);
            if (cap != null)
            	txtTit.setText(cap.getTituloCapitulo());
			// The chapter icon is cleared, and the read icon is made INVISIBLE so it still keeps
			// its space, so a reused row carries no leftover images.
			ImageView imgCap = (ImageView) v.findViewById(R.id.imgCapitulo);
			if (imgCap != null)
				imgCap.setImageDrawable(null);
			
			ImageView img = (ImageView) v.findViewById(R.id.imgLeer);
			if (img != null)
			{
				img.setVisibility(View.INVISIBLE);
			}
	        return v;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return lCaps.get(groupPosition).getSubCapitulos()!=null?lCaps.get(groupPosition).getSubCapitulos().size():0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return lCaps.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return lCaps.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
				final ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = View.inflate(Manual.this, R.layout.viewcapitulo, null);
			}

			Capitulos cap = (Capitulos) getGroup(groupPosition);

			TextView txtTit=(TextView) v.findViewById(R.id.txtCapitulo);
			
			ImageView img = (ImageView) v.findViewById(R.id.imgLeer);
			
			ImageView imgCap=(ImageView) v.findViewById(R.id.imgCapitulo);
			imgCap.setImageDrawable(null);
			// The background drawable is looked up by the chapter code in lower case, for example
			// code "C1" gives drawable "c1". Locale.ROOT keeps the lowercasing the same on every
			// device locale. When no such drawable exists, getIdentifier returns 0, and that
			// clears the background.
			imgCap.setBackgroundResource(getResources().getIdentifier(cap.getCodigoCapitulo().toLowerCase(Locale.ROOT), "drawable", getPackageName()));

			txtTit.setText(cap.getTituloCapitulo());
			if(isExpanded)
				img.setImageResource(R.drawable.zoom_menos);
			else
				img.setImageResource(R.drawable.zoom_mas);
				
			// GONE hides the toggle on chapters with no children and frees its space. Otherwise
			// the listener is reattached on every bind.
			if (getChildrenCount(groupPosition) == 0)
				img.setVisibility(View.GONE);
			else {
				img.setVisibility(View.VISIBLE);
				img.setOnClickListener(new View.OnClickListener() {
					

					@Override
					public void onClick(View arg0) {
						// isExpanded is the state captured when this row was bound, so the tap
						// flips the group from that state.
						if(isExpanded){
							expandableCapitulos.collapseGroup(groupPosition);
						}
						else{
							expandableCapitulos.expandGroup(groupPosition);
						}
						parent.invalidate();
						
					}
				});
				
			}
			
			return v;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}
		

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Opens the group at a fixed position in VerCapitulo with the same content and title extras as
	 * the click handlers.
	 */
	class miOnClickListener implements View.OnClickListener {
		int groupPosition=0;

		miOnClickListener(int position) {
			groupPosition=position;
		}

		@Override
		public void onClick(View v) {

			Capitulos cap=(Capitulos)ale.getGroup(groupPosition);
			Intent intent=new Intent(Manual.this, VerCapitulo.class);
			intent.putExtra(VerCapitulo.CAPITULO, cap.getContenido());
			intent.putExtra(VerCapitulo.TITULO, cap.getTituloCapitulo());
			startActivity(intent);
		}
	}


}
