/*
 * Shows a dialog with no title and a transparent window, holding three image buttons for
 * bookmarks, about and more apps. The constructor keeps the host activity and builds the Scaler
 * and AQuery on it. onCreate inflates the layout, redraws each button at scaled size, sets its
 * margins by percent of height and attaches the touch listeners. Each listener swaps in the active
 * image on press. On release it restores the normal image and starts its activity from the host
 * activity.
 */
package com.cylaren.quran;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.cylaren.quran.util.Scaler;

public class InfoDialog extends Dialog {
	/**
	 * These three views are bound in onCreate and stay null until then.
	 */
	ImageView mBookMarkImageVeiw;
	Activity mActivity;
	ImageView mAboutUsImageView;
	ImageView mMoreApplication;
	private Scaler mScaler;
	private AQuery mAQ;
	/**
	 * Intent extra key, set to true when the bookmark button opens QuranPagesActivity.
	 */
	public static final String FROM_BOOKMARK_BTN = "bookmarkbtn";
	public InfoDialog(Activity activity) {
		super(activity);
		mActivity= activity;
		mScaler = new Scaler(activity, 1200, 1920);  
		mAQ = new AQuery(activity);
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The framework rejects feature requests once content is set, so this must come before
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_info);
		mBookMarkImageVeiw = (ImageView)findViewById(R.id.bookMarkImageview);
		mAboutUsImageView = (ImageView)findViewById(R.id.aboutUsImgaeView);
		mMoreApplication = (ImageView)findViewById(R.id.moreAppsImageview);
		reAssignDrawables();
		setMarginsAndPadding();
		setOnClickLiteners();
	}
	private void reAssignDrawables(){
		if (mScaler != null){
			mScaler.scaleImage(this,
					R.drawable.bookmark_btn, R.id.bookMarkImageview,
					(short) 2);
			mScaler.scaleImage(this,
					R.drawable.about_btn, R.id.aboutUsImgaeView,
					(short) 2);
			mScaler.scaleImage(this,
					R.drawable.more_apps, R.id.moreAppsImageview,
					(short) 2);
		}
	}
	private void setMarginsAndPadding() {
		// All three buttons are centred horizontally and differ only in top margin: 0%, 10% and
		// 20% of height in pixels.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.bookMarkImageview)
		.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(
				mScaler.getPixelsFromPercentageOfWidth(0.0f),
				mScaler.getPixelsFromPercentageOfHeight(0.0f),
				mScaler.getPixelsFromPercentageOfWidth(0.0f), 0);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) findViewById(R.id.aboutUsImgaeView)
		.getLayoutParams();
		params1.setMargins(
				mScaler.getPixelsFromPercentageOfWidth(0.0f),
				mScaler.getPixelsFromPercentageOfHeight(10.0f),
				mScaler.getPixelsFromPercentageOfWidth(0.0f), 0);
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) findViewById(R.id.moreAppsImageview)
		.getLayoutParams();
		params2.setMargins(
				mScaler.getPixelsFromPercentageOfWidth(0.0f),
				mScaler.getPixelsFromPercentageOfHeight(20.0f),
				mScaler.getPixelsFromPercentageOfWidth(0.0f), 0);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
	}

	private void setOnClickLiteners() {
		// Returning true for every action consumes the whole gesture, so the view's own click
		// handling never runs. A release counts as a tap even if the finger has slid off the
		// button.
		mBookMarkImageVeiw.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mScaler.scaleImage(InfoDialog.this,
							R.drawable.bookmark_btn_active, R.id.bookMarkImageview,
							(short) 2);
					break;
				case MotionEvent.ACTION_UP:
					mScaler.scaleImage(InfoDialog.this,
							R.drawable.bookmark_btn, R.id.bookMarkImageview,
							(short) 2);
					// The extra tells QuranPagesActivity that the bookmark button opened it.
					Intent i = new Intent(mActivity,QuranPagesActivity.class);
					i.putExtra(FROM_BOOKMARK_BTN,true);
					mActivity.startActivity(i);
					break;
				}
				return true;
			}
		});
		
		
		// Same press-and-release pattern, opening AboutUsActivity from the host activity.
		mAboutUsImageView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mScaler.scaleImage(InfoDialog.this,
							R.drawable.about_btn_active, R.id.aboutUsImgaeView,
							(short) 2);
					break;
				case MotionEvent.ACTION_UP:
					mScaler.scaleImage(InfoDialog.this,
							R.drawable.about_btn, R.id.aboutUsImgaeView,
							(short) 2);
					Intent i = new Intent(mActivity, AboutUsActivity.class);
					mActivity.startActivity(i);
					break;
				}
				return true;
			}
		});
		
		// Same pattern again, opening MoreApplicationActivity on release.
		mMoreApplication.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mScaler.scaleImage(InfoDialog.this,
							R.drawable.more_apps_active, R.id.moreAppsImageview,
							(short) 2);
					break;
				case MotionEvent.ACTION_UP:
					mScaler.scaleImage(InfoDialog.this,
							R.drawable.more_apps, R.id.moreAppsImageview,
							(short) 2);
					Intent i = new Intent(mActivity, MoreApplicationActivity.class);
					mActivity.startActivity(i);
					break;
				}
				return true;
			}
		});
		
	}

}
