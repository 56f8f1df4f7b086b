package com.photo;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Scales a picture down to fit within the given bounds and rotates it by the given degrees. */
public class BitmapProcessor {

	private final Bitmap bitmap;
	private final int maxWidth, maxHeight, rotation;

	public BitmapProcessor(Bitmap bitmap, int maxWidth, int maxHeight, int rotation) {
		this.bitmap = bitmap;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.rotation = rotation;
	}

	public Bitmap getBitmap() {
		float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postRotate(rotation);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
