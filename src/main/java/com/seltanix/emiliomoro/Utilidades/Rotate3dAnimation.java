package com.seltanix.emiliomoro.Utilidades;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the view about the Y axis through (centerX, centerY), from fromDegrees to toDegrees, moved
 * depthZ away: the distance grows with time when reverse is true and shrinks otherwise.
 */
public class Rotate3dAnimation extends Animation {
	private final float mDesdeGrados;
	private final float mHastaGrados;
	private final float mCentroX;
	private final float mCentroY;
	private final float mProfundidadZ;
	private final boolean mInvertir;
	private final Camera mCamara = new Camera();

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
		mDesdeGrados = fromDegrees;
		mHastaGrados = toDegrees;
		mCentroX = centerX;
		mCentroY = centerY;
		mProfundidadZ = depthZ;
		mInvertir = reverse;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float grados = mDesdeGrados + (mHastaGrados - mDesdeGrados) * interpolatedTime;
		Matrix matriz = t.getMatrix();

		mCamara.save();
		if (mInvertir)
			mCamara.translate(0.0f, 0.0f, mProfundidadZ * interpolatedTime);
		else
			mCamara.translate(0.0f, 0.0f, mProfundidadZ * (1.0f - interpolatedTime));
		mCamara.rotateY(grados);
		mCamara.getMatrix(matriz);
		mCamara.restore();

		// Gira sobre el centro y no sobre la esquina superior izquierda
		matriz.preTranslate(-mCentroX, -mCentroY);
		matriz.postTranslate(mCentroX, mCentroY);
	}
}
