package com.seltanix.emiliomoro.Pagger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle for each view of the ViewFlow; the current one is filled.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
	private ViewFlow viewFlow;
	private float radio; // radio de los circulos en pixels
	private Paint pincelContorno = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint pincelRelleno = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radio = 4 * getResources().getDisplayMetrics().density;
		pincelContorno.setStyle(Paint.Style.STROKE);
		pincelContorno.setColor(0xFF999999);
		pincelRelleno.setStyle(Paint.Style.FILL);
		pincelRelleno.setColor(0xFF8C1C2C);
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		// El ancho depende del numero de vistas
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		// El circulo relleno cambia con la vista actual, no durante el desplazamiento
	}

	@Override
	public void onSwitched(View view, int position) {
		invalidate();
	}

	private int getCuenta() {
		return viewFlow == null ? 0 : viewFlow.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Circulos separados por un radio
		int ancho = (int) (getCuenta() * 3 * radio) + getPaddingLeft() + getPaddingRight();
		int alto = (int) (2 * radio + 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(ancho, widthMeasureSpec), resolveSize(alto, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int cuenta = getCuenta();
		if (cuenta == 0)
			return;
		float paso = 3 * radio;
		float x = (getWidth() - (cuenta * paso - radio)) / 2 + radio;
		float y = getHeight() / 2f;
		for (int i = 0; i < cuenta; i++) {
			canvas.drawCircle(x + i * paso, y, radio, pincelContorno);
		}
		canvas.drawCircle(x + viewFlow.getCurrentItem() * paso, y, radio, pincelRelleno);
	}
}
