/*
 * Loads pages from the database into a ViewPager. Either the whole id-ordered list is loaded, with
 * a start position taken from the intent's surah or chapter, or only the bookmarked pages are
 * loaded, starting at the first. The adapter draws each page. Here, showPageState keeps the page
 * number and both buttons in step with the current position, and it runs after every selection,
 * toggle and bookmark change. Translate is static, so its mode carries over to the next reader
 * opened in the same process.
 */
package com.cylaren.quran;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cylaren.quran.adapter.DetailPagerAdapters;
import com.cylaren.quran.dao.DaoManager;
import com.cylaren.quran.db.DaoSession;
import com.cylaren.quran.db.Page;
import com.cylaren.quran.db.PageDao;
import com.cylaren.quran.util.Scaler;

import java.util.List;

/**
 * The reader: every page in order, opened at the chosen surah's or chapter's first page, or only
 * the bookmarked pages. Shows each page's image or, with Translate, its translation.
 */
public class QuranPagesActivity extends Activity {
	/** Read by DetailPagerAdapters: true shows the translation instead of the page image. */
	public static boolean Translate = false;
	private AQuery mAQ;
	private Scaler mScaler;
	private PageDao mPageDao;
	private List<Page> mPages;
	private ViewPager mViewPager;
	private DetailPagerAdapters mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity);
		mAQ = new AQuery(this);
		mScaler = new Scaler(this, 1200, 1920);
		DaoSession session = DaoManager.getSession(this);
		mPageDao = session.getPageDao();
		Intent intent = getIntent();
		int startPage = 0;
		// In bookmark mode the list holds only bookmarked pages, so positions no longer equal page
		// ids and the start stays at 0.
		if (intent.getBooleanExtra(MainScreenActivity.FROM_BOOKMARK_BTN, false)) {
			mPages = mPageDao.queryBuilder().where(PageDao.Properties.Bookmark.eq(true))
					.orderAsc(PageDao.Properties.Id).list();
			// With nothing to show, the activity closes before the pager is built. Returning here
			// keeps the rest of onCreate from indexing an empty list.
			if (mPages.isEmpty()) {
				Toast.makeText(this, "No bookmarked pages yet", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
		} else {
			mPages = mPageDao.queryBuilder().orderAsc(PageDao.Properties.Id).list();
			// A missing IS_IT_CHAPTER extra counts as true and takes the surah path, and a missing
			// id falls back to 1.
			if (intent.getBooleanExtra(MainScreenActivity.IS_IT_CHAPTER, true)) {
				startPage = session.getSurahDao()
						.load(intent.getLongExtra(MainScreenActivity.SURAH_ID_KEY, 1)).getPageStartNo();
			} else {
				// A chapter's first page is its lowest page id, and unique() on the one-row result
				// gives that page.
				startPage = mPageDao.queryBuilder()
						.where(PageDao.Properties.ChapterId.eq(intent.getLongExtra(MainScreenActivity.CHAPTER_ID_KEY, 1)))
						.orderAsc(PageDao.Properties.Id).limit(1).unique().getId().intValue();
			}
		}
		mAdapter = new DetailPagerAdapters(this, mPages, mScaler);
		mViewPager = (ViewPager) findViewById(R.id.DetailViewpager);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPageState(position);
			}
		});
		// Pages are listed in id order, so a page's id is its position here.
		mViewPager.setCurrentItem(startPage, false);
		showPageState(mViewPager.getCurrentItem());
		mAQ.id(R.id.TranslationImageButton).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is flipped before the redraw, because the adapter reads it when it
				// builds a page.
				Translate = !Translate;
				showPageState(mViewPager.getCurrentItem());
				mAdapter.notifyDataSetChanged();
			}
		});
		mAQ.id(R.id.bookMarkImageView1).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Page page = mPages.get(mViewPager.getCurrentItem());
				// A null bookmark counts as not bookmarked, so the first tap sets it true. The
				// update writes the change to the page's row, but mPages isn't re-queried.
				page.setBookmark(!isBookmarked(page));
				mPageDao.update(page);
				showPageState(mViewPager.getCurrentItem());
			}
		});
	}

	private boolean isBookmarked(Page page) {
		return Boolean.TRUE.equals(page.getBookmark());
	}

	/**
	 * Page number and the translate and bookmark buttons' images for the page at position.
	 */
	private void showPageState(int position) {
		Page page = mPages.get(position);
		// Ids start at 0, so the label is id + 1: page 0 shows "1".
		mAQ.id(R.id.PageNoTextView).text("" + (page.getId() + 1));
		mScaler.scaleImage(Translate ? R.drawable.translate_active : R.drawable.translate,
				R.id.TranslationImageButton, (short) 2);
		mScaler.scaleImage(isBookmarked(page) ? R.drawable.bookmark_active : R.drawable.bookmark,
				R.id.bookMarkImageView1, (short) 2);
	}
}
