/*
 * Shows each Noticia of the list in a row of the layout id passed in. The row is reused when one
 * is given; then the title, the formatted date and the intro are written into it. The ArrayAdapter
 * superclass keeps the list, so getItem and the row count come from it.
 */
package com.seltanix.emiliomoro.Activities.UI.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.seltanix.emiliomoro.Modelo.Noticia;
import com.seltanix.emiliomoro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * List rows of the news: title, date and intro. The layout must hold the three TextViews below.
 */
public class NoticiasAdapter extends ArrayAdapter<Noticia> {
	private Activity mContext;
	private int layout;
	/**
	 * Day, month and 24-hour time with two digits each and a four-digit year, with slashes between
	 * the date parts; for example 05/03/2014 09:07.
	 */
	private SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm");

	public NoticiasAdapter(Activity context, int layout, ArrayList<Noticia> noticias) {
		super(context, layout, noticias);
		mContext = context;
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// The layout id comes from the constructor, not from a fixed resource, so the same
			// adapter can serve several row layouts.
			v = mContext.getLayoutInflater().inflate(layout, parent, false);
		}
		Noticia noticia = getItem(position);

		TextView textView_Titulo = (TextView) v.findViewById(R.id.textView_TituloNoticia);
		TextView textView_Fecha = (TextView) v.findViewById(R.id.textView_FechaNoticia);
		TextView textView_Intro = (TextView) v.findViewById(R.id.textView_IntroNoticia);
		textView_Titulo.setText(noticia.getTitulo());
		// Una noticia sin fecha deja el campo vacio
		textView_Fecha.setText(noticia.getFecha() == null ? "" : formato.format(noticia.getFecha()));
		textView_Intro.setText(noticia.getIntro());
		return v;
	}
}
