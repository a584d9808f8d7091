/*
 * Builds a fixed grid of six labelled icons under a heading image and sends every icon tap to the
 * same browser link. All sizes come from the real screen's height through a Scaler set to the
 * 1200x1920 reference. Everything is set up once in onCreate, and nothing changes afterwards.
 */
package com.cylaren.quran;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cylaren.quran.util.Scaler;

/**
 * The publisher's other apps: a heading image and six entries in three rows, each an icon above
 * a short name. A tap opens the publisher's apps page.
 */
public class MoreApplicationActivity extends Activity implements View.OnClickListener {
	private AQuery mAQ;
	private Scaler mScaler;
	/**
	 * Paired by index with mIconIds: text view i shows drawable i, so both arrays must keep the
	 * same order and length.
	 */
	private int[] mIconTextViewIds = { R.id.icon1TextView, R.id.icon2TextView,
			R.id.icon3TextView, R.id.icon4TextView, R.id.icon5TextView,
			R.id.icon6TextView };
	private int[] mIconIds = { R.drawable.allah_names, R.drawable.dreams_icon,
			R.drawable.hajj_umra, R.drawable.iagh, R.drawable.ifr_icon,
			R.drawable.adam };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreapp);
		mAQ = new AQuery(this);
		mScaler = new Scaler(this, 1200, 1920);
		// This is 3% of the real screen height in dp, and it is used as every vertical margin. On
		// a 1920 px screen at density 3 it is 1920 * 3 / 100 / 3 = 19.2 dp.
		float tFact = mScaler.getDpFromPercentageOfHeight(3.0f);
		mScaler.scaleImage(R.drawable.iconmore,
				mAQ.id(R.id.moreAppsImageView).margin(0f, tFact, 0f, tFact).getImageView(), (short) 2);
		mAQ.id(R.id.moreAppToplinearLayout).margin(0f, tFact, 0f, 0f);
		mAQ.id(R.id.moreAppMiddlelinearLayout).margin(0f, tFact, 0f, 0f);
		mAQ.id(R.id.moreAppBottomlinearLayout).margin(0f, tFact, 0f, 0f);
		for (int i = 0; i < mIconTextViewIds.length; i++) {
			TextView icon = mAQ.id(mIconTextViewIds[i]).getTextView();
			icon.setCompoundDrawablesWithIntrinsicBounds(null,
					mScaler.getDrawable(mIconIds[i], (short) 2), null, null);
			icon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mScaler.getDpFromPercentageOfHeight(2.3f));
			icon.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view is ignored, so all six icons lead to the same page.
		AboutUsActivity.openLinkInBrowser(this, AboutUsActivity.PUBLISHER_APPS_LINK);
	}
}
