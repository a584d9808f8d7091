package com.cylaren.quran.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Sizes are designed for a reference screen (every caller passes 1200x1920) and scaled here to
 * the real one: percentages of the real screen as pixels or dp, and images scaled by the ratio of
 * the real screen to the reference one.
 * The short passed with an image chooses how: 2 keeps the image's proportions, scaling both sides
 * by the width ratio; any other value scales the width by the width ratio and the height by the
 * height ratio. Resource id 0 gives no image (null).
 */
public class Scaler {
	private Activity mActivity;
	private int mScreenWidth;
	private int mScreenHeight;
	private float mDensity;
	private float mWidthRatio;
	private float mHeightRatio;

	public Scaler(Activity activity, int refWidth, int refHeight) {
		mActivity = activity;
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		mScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
		mDensity = metrics.density;
		// For example, a 720 px wide screen gives 720 / 1200 = 0.6.
		mWidthRatio = (float) mScreenWidth / refWidth;
		mHeightRatio = (float) mScreenHeight / refHeight;
	}

	public int getPixelsFromPercentageOfWidth(float percentage) {
		// Truncates: 3% of 1920 is 57.6, which becomes 57 px.
		return (int) (mScreenWidth * percentage / 100f);
	}

	public int getPixelsFromPercentageOfHeight(float percentage) {
		return (int) (mScreenHeight * percentage / 100f);
	}

	public float getDpFromPercentageOfWidth(float percentage) {
		// Pixels divided by density: 57.6 px at density 2 is 28.8 dp.
		return mScreenWidth * percentage / 100f / mDensity;
	}

	public float getDpFromPercentageOfHeight(float percentage) {
		return mScreenHeight * percentage / 100f / mDensity;
	}

	public void scaleImage(int drawableId, int viewId, short scaleType) {
		// The view must be an ImageView in the activity's layout, or the cast fails.
		scaleImage(drawableId, (ImageView) mActivity.findViewById(viewId), scaleType);
	}

	/**
	 * For views inside a dialog, which the activity's findViewById doesn't reach.
	 */
	public void scaleImage(Dialog dialog, int drawableId, int viewId, short scaleType) {
		scaleImage(drawableId, (ImageView) dialog.findViewById(viewId), scaleType);
	}

	public void scaleImage(int drawableId, ImageView imageView, short scaleType) {
		imageView.setImageDrawable(getDrawable(drawableId, scaleType));
	}

	/**
	 * setBackgroundDrawable is kept for older API levels, hence the suppressed deprecation.
	 */
	@SuppressWarnings("deprecation")
	public void scaleViewBackground(int drawableId, View view, short scaleType) {
		view.setBackgroundDrawable(getDrawable(drawableId, scaleType));
	}

	public Drawable getDrawable(int resId, short scaleType) {
		// 0 is never a valid Android resource id, so it stands for no image.
		if (resId == 0)
			return null;
		// decodeResource gives null when the resource can't be decoded as a bitmap, and that gives
		// no drawable.
		Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), resId);
		return bitmap == null ? null : new BitmapDrawable(mActivity.getResources(), scaleBitmap(bitmap, scaleType));
	}

	/**
	 * The drawable decoded from the app's own resources, as getDrawable.
	 */
	public Drawable getDrawableFromMemory(int resId, short scaleType) {
		return getDrawable(resId, scaleType);
	}

	/**
	 * A page image that QuranImageDownload stored in the app's files; null when it isn't there.
	 */
	public Bitmap GetBitmapFromMemoryWithImageName(String fileName, short scaleType) {
		File file = new File(mActivity.getFilesDir(), fileName);
		// A missing file gives null without decoding, and a file that won't decode gives null too.
		Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
		return bitmap == null ? null : scaleBitmap(bitmap, scaleType);
	}

	private Bitmap scaleBitmap(Bitmap bitmap, short scaleType) {
		// A 600x100 image on a 720x1280 screen: type 2 gives 360x60, and any other type gives
		// 360x67 (100 x 0.667).
		float heightRatio = scaleType == 2 ? mWidthRatio : mHeightRatio;
		// createScaledBitmap rejects a width or height of 0, which rounding could give a tiny
		// image on a small screen.
		int width = Math.max(1, Math.round(bitmap.getWidth() * mWidthRatio));
		int height = Math.max(1, Math.round(bitmap.getHeight() * heightRatio));
		// true filters the scaled pixels so they look smoother.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
