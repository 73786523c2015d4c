/*
 * Binds a caller-owned list of VinoEM to views. getView reuses the given row or inflates
 * item_vino, fills its two ImageViews from resource ids the wine returns, and sets the tap
 * listener. The list index doubles as the item id.
 */
package com.seltanix.emiliomoro.Activities.UI.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seltanix.emiliomoro.Activities.FichaVino;
import com.seltanix.emiliomoro.EmilioMoroApplication;
import com.seltanix.emiliomoro.Modelo.VinoEM;
import com.seltanix.emiliomoro.R;

import java.util.ArrayList;

/**
 * One view for each wine: its label, in Spanish or English after the device's language, and its
 * bottle. A tap opens the wine's FichaVino.
 */
public class GalleryAdapter extends BaseAdapter {
	private Activity mContext;
	/**
	 * The caller's list is kept as given and read on every call, so each position passed in must
	 * stay below its current size.
	 */
	private ArrayList<VinoEM> vinos;

	public GalleryAdapter(Activity context, ArrayList<VinoEM> vinos) {
		mContext = context;
		this.vinos = vinos;
	}

	@Override
	public int getCount() {
		return vinos.size();
	}

	@Override
	public VinoEM getItem(int position) {
		return vinos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an id names a different wine if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// The row is inflated against the parent for its layout params but not attached
			// (false); the list or pager attaches it.
			v = mContext.getLayoutInflater().inflate(R.layout.item_vino, parent, false);
		}
		final VinoEM vino = getItem(position);

		ImageView imageView_Rotulo = (ImageView) v.findViewById(R.id.imageView_Rotulo);
		ImageView imageView_Vino = (ImageView) v.findViewById(R.id.imageView_Vino);
		// Rotulo en ingles para cualquier idioma que no sea el espanol
		if (EmilioMoroApplication.idioma.equals("es"))
			imageView_Rotulo.setImageResource(vino.getFotoRotulo());
		else
			imageView_Rotulo.setImageResource(vino.getFotoRotuloIngles());
		imageView_Vino.setImageResource(vino.getFotoVino());

		// A new listener is set on every bind, so a recycled row opens the wine it now shows
		// rather than the one it first held.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, FichaVino.class);
				intent.putExtra(FichaVino.ID_VINO, vino.getId());
				mContext.startActivity(intent);
			}
		});
		return v;
	}
}
