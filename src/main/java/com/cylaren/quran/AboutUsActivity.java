/*
 * Builds the about screen. onCreate inflates the layout and sizes text and margins from
 * percentages of screen height through a Scaler. It then tags ten contact views with the indexes 0
 * to 9 and draws their default icons. The tag indexes the parallel arrays of links and drawables.
 * Touching an icon shows its active image on press; on release it restores the default image and
 * opens either the email chooser or a link. Clicking a text link fades it in and opens its link,
 * and Back returns to the main screen.
 */
package com.cylaren.quran;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.androidquery.AQuery;
import com.cylaren.quran.util.Scaler;
import com.cylaren.quran.util.Utilities;

public class AboutUsActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
	private AQuery mAQ;
	private Scaler mScaler;
	/** The publisher's apps page, also opened by the bottom panel and the more-apps screen. */
	public static final String PUBLISHER_APPS_LINK = "https://play.google.com/store/apps/developer?id=Example+Publisher";
	/**
	 * Indexed by view tag, in step with mInfoClickedIds: positions 0 to 4 form the first group and
	 * 5 to 9 the second. The empty entries at 1 and 6 are the email tags, which onTouch sends to
	 * setupEmailClient instead of reading them here.
	 */
	private String[] mDarLinks = { 
			"http://www.publisher.example", 
			"", 
			"https://twitter.com/ExamplePublisher",
			"https://www.facebook.com/example.publisher",
			PUBLISHER_APPS_LINK,
			"http://www.studio.example", 
			"",
			"https://twitter.com/ExampleStudio",
			"https://www.facebook.com/example.studio",
			PUBLISHER_APPS_LINK };

	private String mDtechSupport = "support@studio.example";
	private String mDarSupport = "support@publisher.example";
	/**
	 * Passed when starting the email chooser; onActivityResult ignores whatever comes back.
	 */
	private final int mRequestCode = 10;
	/**
	 * Tags of the two email icons; setupEmailClient compares only against DTechEmailTag to choose
	 * the address.
	 */
	private final int DTechEmailTag = 6;
	private final int DarEmailTag = 1;
	
	/**
	 * Resting icon drawables by tag; the 0 entries sit at the text-link tags 0, 4, 5 and 9.
	 */
	private int[] mDtechDefaultIDs = {
			0,
			R.drawable.mail_default,
			R.drawable.twitter_default,
			R.drawable.fb_default,
			0,
			0,
			R.drawable.mail_default,
			R.drawable.twitter_default,
			R.drawable.fb_default,
			0}; 
	
	/**
	 * Pressed-state counterparts of mDtechDefaultIDs, with the same indexing.
	 */
	private int[] mDtechActiveIDs = {
			0,
			R.drawable.mail_active,
			R.drawable.twitter_active,
			R.drawable.fb_active,
			0,
			0,
			R.drawable.mail_active,
			R.drawable.twitter_active,
			R.drawable.fb_active,
			0}; 
	/**
	 * The order here fixes each view's tag, because handleInnerLayout gives mInfoClickedIds[i] the
	 * tag i.
	 */
	int[] mInfoClickedIds = {
			R.id.darSiteTextView,
			R.id.darEmailImageView,
			R.id.darTwitterImageView,
			R.id.darFacebookImageView,
			R.id.darAppsTextView,
			R.id.dtechSiteTextView,
			R.id.dtechEmailImageView,
			R.id.dtechTwitterImageView,
			R.id.dtechFacebookImageView,
			R.id.dtechAppsTextView 
	};
	/**
	 * Both start at 0 and are filled in onCreate from 3% and 2.3% of height, before setTextSizes
	 * reads them.
	 */
	private float mHeadingTextSize = 0f;
	private float mInnerTextSize = 0f;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_dialog_layout);
		mAQ = new AQuery(this);
		mScaler = new Scaler(this, 1200, 1920);
		mHeadingTextSize = mScaler.getDpFromPercentageOfHeight(3.0f);
		mInnerTextSize = mScaler.getDpFromPercentageOfHeight(2.3f);
		// handleInnerLayout must run before setDrawables. setDrawable parses each view's tag, and
		// a view with no tag yet would fail on getTag().toString().
		handleMainLayouts();
		handleInnerLayout();
		setTextSizes();
		setDrawables();
		
		// These run last, so their margins replace those that handleMainLayouts and
		// handleInnerLayout set on the same two images, including setting the bottom margins back
		// to zero.
		mAQ.id(R.id.infoAboutusImageView).margin(0f,
				mScaler.getDpFromPercentageOfHeight(7.5f), 0f, 0f);
		mAQ.id(R.id.infoLogoImageView).margin(
				0f, mScaler.getDpFromPercentageOfHeight(18f),
				0f, 0f);
		

	}

	private void setDrawables() {
		// set the initial values
		for (int i = 0; i < mInfoClickedIds.length; i++) {
			// Draws each view's resting image, chosen by its tag.
			setDrawable(mAQ.id(mInfoClickedIds[i]).getView());
		}
	}

	private void setTextSizes() {
		setHeadingTextSize(R.id.textView2);
		setInnerTextSize(R.id.designtextView1);
		setHeadingTextSize(R.id.dtechtextView2);
		setHeadingTextSize(R.id.pricingtextView1);
		setInnerTextSize(R.id.adsdtechtextView2);
		setInnerTextSize(R.id.protextView1);
		float size = mScaler.getDpFromPercentageOfHeight(3.0f);
		mAQ.id(R.id.darSiteTextView).textSize(size);
		mAQ.id(R.id.darAppsTextView).textSize(size);
		mAQ.id(R.id.dtechAppsTextView).textSize(size);
		mAQ.id(R.id.dtechSiteTextView).textSize(size);
	}

	private void handleInnerLayout() {
		// fact spaces the contact views sideways. tFact separates blocks vertically and is scaled
		// by 2, 1, 0.5 or 1.5 for the two images.
		float fact = mScaler.getDpFromPercentageOfHeight(1.0f);
		float tFact = mScaler.getDpFromPercentageOfHeight(2.0f);
		mAQ.id(R.id.darLinearLayout).margin(0f, 0f, 0f, tFact);
		mAQ.id(R.id.dtLinearLayout).margin(0f, 0f, 0f, tFact);
		mAQ.id(R.id.protextView1).margin(0f, tFact, 0f, 0f);
		mAQ.id(R.id.designtextView1).margin(0f, tFact, 0f, 0f);
		mAQ.id(R.id.pricingtextView1).margin(0f, tFact, 0f, 0f);
		mAQ.id(R.id.adsdtechtextView2).margin(0f, tFact, 0f, tFact);

		mScaler.scaleImage(
				R.drawable.logo,
				mAQ.id(R.id.infoLogoImageView)
						.margin(0f, tFact * 2,
								0f, tFact * 1).getImageView(), (short) 2);
	
		mScaler.scaleImage(
				R.drawable.about,
				mAQ.id(R.id.infoAboutusImageView)
						.margin(0f, tFact * 0.5f, 0f,
								tFact * 1.5f).getImageView(), (short) 2);
		mScaler.scaleViewBackground(R.drawable.panel_1,
				mAQ.id(R.id.infotopRelativeLayout).getView(), (short) 2);
		mScaler
				.scaleViewBackground(R.drawable.panel_1,
						mAQ.id(R.id.infoMiddleRelativeLayout).getView(), (short) 2);
		mAQ.id(R.id.darLinearLayout).margin(0f, 0f, 0f, tFact);
		mAQ.id(R.id.dtLinearLayout).margin(0f, 0f, 0f, tFact);
		int tag =0;
		// the first and last entry of each group of five are text links, the rest are icons
		for (int id : mInfoClickedIds) {

			// Example: tag 2 gives 2%5 = 2, an icon, so it gets a touch listener. Tag 9 gives 9%5
			// = 4, a text link, so it gets a click listener. The tag++ in each branch keeps every
			// tag equal to its array index.
			if ((tag%5 != 0) && (tag%5 != 4)) {

				mAQ.id(id).margin(fact, 0f, fact, 0f)
						.tag(tag++).getView().setOnTouchListener(this);

			} else {
				mAQ.id(id).margin(fact, 0f, fact, 0f).tag(tag++).getView()
						.setOnClickListener(this);


			}

		}

	}

	private void setInnerTextSize(int resourceid) {
		mAQ.id(resourceid).getTextView().setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, mInnerTextSize);
	}

	private void setHeadingTextSize(int resourceid) {
		mAQ.id(resourceid).getTextView().setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, mHeadingTextSize);
	}

	private void handleMainLayouts() {
		float fact = mScaler.getDpFromPercentageOfHeight(2.0f);
		float tFact = mScaler.getDpFromPercentageOfHeight(3.0f);

		mAQ.id(R.id.infoLogoImageView).margin(0f,
				mScaler.getDpFromPercentageOfHeight(6.0f), 0f, 0f);
		mAQ.id(R.id.infoToplinearLayout).margin(fact, tFact, fact, 0f);
		mAQ.id(R.id.infotopRelativeLayout).margin(0f, tFact, 0f, 0f);
		mAQ.id(R.id.infoMiddleRelativeLayout).margin(0f, tFact, 0f, 0f);
		// AQuery looks the handler up by this method name, so renaming setupPaidClicked or
		// changing its (View) signature silently breaks the bottom panel.
		mAQ.id(R.id.infoBottomRelativeLayout).margin(0f, tFact, 0f, 0f)
				.clicked(this, "setupPaidClicked");
		mAQ.id(R.id.infoCopyRightTextView).margin(0f, 0f, 0f, tFact * 2f);
	}
	
	/**
	 * The bottom panel: nothing names a paid app, so it opens the publisher's apps page.
	 */
	public void setupPaidClicked(View v) {
		openLinkInBrowser(this, PUBLISHER_APPS_LINK);
	}

	private void setupEmailClient(int emailTag){
		// Any tag other than DTechEmailTag falls back to the Dar address; onTouch only calls this
		// with 1 or 6.
		String email = mDarSupport;
		if(emailTag == DTechEmailTag)
			email = mDtechSupport;
	    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    emailIntent.setType("text/plain");
	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
	            new String[] {email});
	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Support");
	    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
	    // If no app can take the chooser, the exception is swallowed and the tap shows nothing.
	    try {
	    startActivityForResult(Intent.createChooser(emailIntent, "Please Send an Email"),mRequestCode);
	    }catch(ActivityNotFoundException ex){
	    	
	    }catch(Exception ex){
	    	ex.printStackTrace();
	    }
	    
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Tags are stored as Integers, so this string round trip yields the array index.
		int tag = Integer.parseInt(v.getTag().toString());
		boolean flag = false;
		// Only press and release are consumed; any other action returns false.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mAQ.id(v).image(
					mScaler.getDrawable(mDtechActiveIDs[tag], (short) 2));
			flag = true;
			break;
		case MotionEvent.ACTION_UP:
			mAQ.id(v).image(
					mScaler.getDrawable(mDtechDefaultIDs[tag], (short) 2));
			// On release, tags 1 and 6 open the email chooser, and the other icon tags 2, 3, 7 and
			// 8 open their entry in mDarLinks.
			if (tag == DTechEmailTag || tag == DarEmailTag) {
				setupEmailClient(tag);
			} else
				openLinkInBrowser(this, mDarLinks[tag]);
			flag = true;
			break;
		}
		return flag;
	}

	public void setDrawable(View v){
		int tag = Integer.parseInt(v.getTag().toString());
		mAQ.id(v).image(
				mScaler.getDrawable(mDtechDefaultIDs[tag], (short) 2));
	}
	@Override
	public void onClick(View v) {

		// Only the text-link tags 0, 4, 5 and 9 reach here, and each of them has a real entry in
		// mDarLinks.
		int tag = Integer.parseInt(v.getTag().toString());
		mAQ.id(v).animate(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		openLinkInBrowser(this, mDarLinks[tag]);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	/**
	 * Starts cls from context and can clear the activities above an existing cls instance. It then
	 * runs Utilities.setStartEndAnimation on mAQ. Any exception, including one from that call, is
	 * dropped.
	 */
	public static void switchToOtherActivity(Activity context, Class<?> cls, AQuery mAQ, boolean clearTop) {

		try {
			Intent i = new Intent(context, cls);
			if (clearTop)
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
			Utilities.setStartEndAnimation(mAQ);
		} catch (Exception e) {

		}
	}
	@Override
	public void onBackPressed() {
		// CLEAR_TOP removes the activities above an existing MainScreenActivity, then super
		// finishes this screen.
		Intent i = new Intent(this, MainScreenActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		super.onBackPressed();
	}
	/**
	 * Hands link to whatever handles ACTION_VIEW; a failing startActivity, such as when no app can
	 * open it, is ignored.
	 */
	public static void openLinkInBrowser(Activity act, String link) {
		try {
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		} catch (Exception e) {
		}
	}

}
