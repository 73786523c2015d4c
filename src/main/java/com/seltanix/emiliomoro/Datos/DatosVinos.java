/*
 * Holds a fixed catalogue of six wines built from string arrays and drawable resources. The
 * catalogue is created once and shared through getInstance. The first context passed in is stored
 * and used to load the resources, and contexts passed on later calls are ignored.
 */
package com.seltanix.emiliomoro.Datos;

import android.content.Context;

import com.seltanix.emiliomoro.Modelo.VinoEM;
import com.seltanix.emiliomoro.R;

import java.util.ArrayList;

public class DatosVinos {
	public static String ultimaFoto = "";
	private ArrayList<VinoEM> vinos;
	private static DatosVinos DVinos;
	private static Context mContext;

	public static DatosVinos getInstance(Context context) {
		// Lazy creation: only the first call builds the catalogue.
		if (DVinos == null) {
			DVinos = new DatosVinos(context);
		}
		return DVinos;
	}
	
	private DatosVinos(Context context) {
		mContext = context;
		String[] textos0 = mContext.getResources().getStringArray(R.array.Pestanas_FincaResalso);
		String[] textos1 = mContext.getResources().getStringArray(R.array.Pestanas_EmilioMoro);
		String[] textos2 = mContext.getResources().getStringArray(R.array.Pestanas_Malleolus);
		String[] textos3 = mContext.getResources().getStringArray(R.array.Pestanas_Malleolus_Valderamiro);
		String[] textos4 = mContext.getResources().getStringArray(R.array.Pestanas_Malleolus_SanchoMartin);
		String[] textos5 = mContext.getResources().getStringArray(R.array.Pestanas_EmilioMoro_ClonFamilia);
		String [] nombres = mContext.getResources().getStringArray(R.array.NombresVino);
		
		
		// Each VinoEM takes its position as its id, so the id, the list index and the numbering of
		// the name, label and text resources all match. nombres needs at least six entries and
		// each textosN array at least three, or construction throws.
		vinos = new ArrayList<VinoEM>();
		//Finca Resalso
		vinos.add(new VinoEM(0, nombres[0], R.drawable.rotulo0, R.drawable.rotulo0ing, R.drawable.vino0, R.drawable.rotinf0, textos0[0], textos0[1], textos0[2]));
		vinos.add(new VinoEM(1,nombres[1], R.drawable.rotulo1, R.drawable.rotulo1ing, R.drawable.vino1, R.drawable.rotinf1, textos1[0], textos1[1], textos1[2]));
		//Malleolus
		vinos.add(new VinoEM(2,nombres[2], R.drawable.rotulo2, R.drawable.rotulo2ing, R.drawable.vino2, R.drawable.rotinf2, textos2[0], textos2[1], textos2[2]));
		//Malleolus Valderamiro
		vinos.add(new VinoEM(3,nombres[3], R.drawable.rotulo3, R.drawable.rotulo3ing, R.drawable.vino3, R.drawable.rotinf3, textos3[0], textos3[1], textos3[2]));
		//Malleolus Sancho Martin
		vinos.add(new VinoEM(4,nombres[4], R.drawable.rotulo4, R.drawable.rotulo4ing, R.drawable.vino4, R.drawable.rotinf4, textos4[0], textos4[1], textos4[2]));
		vinos.add(new VinoEM(5,nombres[5], R.drawable.rotulo5, R.drawable.rotulo5ing, R.drawable.vino5, R.drawable.rotinf5, textos5[0], textos5[1], textos5[2]));


	}

	public ArrayList<VinoEM> getVinosEM() {
		// Returns the internal list itself, so changes made by one caller are seen by every other
		// caller.
		return vinos;
	}
	
	public VinoEM getVino (int posicion) {
		// Valid positions are 0 to 5, and any other value throws IndexOutOfBoundsException.
		return vinos.get(posicion);
	}

}
