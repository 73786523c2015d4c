/*
 * Dialog whose body is a custom layout; the second constructor also sets the title and puts the
 * given text into the layout's text view.
 */
package com.seltanix.emiliomoro.Utilidades;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.seltanix.emiliomoro.R;

public class DialogCustom extends Dialog {

	public DialogCustom(Context context) {
		super(context);
		setContentView(R.layout.custom_dialog);
	}
	
	public DialogCustom(Context context, String titulo, String texto){

		super(context);
		setContentView(R.layout.custom_dialog);
		this.setTitle(titulo);
		// The lookup only finds the view after setContentView has inflated the layout above.
		TextView text = (TextView) findViewById(R.id.text);
		text.setText(texto);
	}
}
