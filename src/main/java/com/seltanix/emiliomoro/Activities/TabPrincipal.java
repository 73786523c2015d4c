package com.seltanix.emiliomoro.Activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.seltanix.emiliomoro.Activities.fragments.Bodega;
import com.seltanix.emiliomoro.Activities.fragments.Catas;
import com.seltanix.emiliomoro.Activities.fragments.Noticias;
import com.seltanix.emiliomoro.Activities.fragments.Vinos;
import com.seltanix.emiliomoro.Activities.fragments.Visitas;
import com.seltanix.emiliomoro.R;

/**
 * Main screen opened by the splash. The five fragments are tabs of a FragmentTabHost in the
 * layout; each fragment hides the action bar itself.
 */
public class TabPrincipal extends SherlockFragmentActivity {
	FragmentTabHost mTabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabprincipal);
		findViews();
		establecerValores();
	}

	private void findViews() {
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
	}

	private void establecerValores() {
		// Los fragments se muestran en realtabcontent, no en el tabcontent del TabHost
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		agregarPestana("vinos", R.string.lab_PrimeraPestana, Vinos.class);
		agregarPestana("bodega", R.string.lab_SegundaPestana, Bodega.class);
		agregarPestana("catas", R.string.lab_TerceraPestana, Catas.class);
		agregarPestana("visitas", R.string.lab_CuartoPestana, Visitas.class);
		agregarPestana("noticias", R.string.lab_QuintaPestana, Noticias.class);
	}

	private void agregarPestana(String tag, int titulo, Class<?> fragment) {
		mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(getString(titulo)), fragment, null);
	}
}
