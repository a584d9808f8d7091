/*
 * Checks the page reader. Opened on a surah or chapter, it starts at that one's first page, with
 * the pager's item index one less than the page number shown. The translate button swaps each
 * page's image for translation text and back again. The bookmark button marks the current page.
 * Opened from the bookmarks button, it pages only through the bookmarked pages, or toasts and
 * finishes when there are none.
 */
package com.cylaren.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaren.quran.dao.DaoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReaderTest extends AppTestBase {

	private QuranPagesActivity open(boolean surah, long id) {
		Intent intent = new Intent(app, QuranPagesActivity.class);
		intent.putExtra(MainScreenActivity.IS_IT_CHAPTER, surah);
		// The id goes in as a Long under the surah key or the chapter key, chosen by the same flag
		// that is stored under IS_IT_CHAPTER.
		intent.putExtra(surah ? MainScreenActivity.SURAH_ID_KEY : MainScreenActivity.CHAPTER_ID_KEY, Long.valueOf(id));
		return start(QuranPagesActivity.class, intent);
	}

	private static String pageNumber(QuranPagesActivity reader) {
		return text(reader.getWindow().getDecorView(), R.id.PageNoTextView);
	}

	private static ViewPager pager(QuranPagesActivity reader) {
		return (ViewPager) reader.findViewById(R.id.DetailViewpager);
	}

	@Test
	public void surahOpensAtItsFirstPageAndSwipingMovesPageAndNumber() {
		QuranPagesActivity reader = open(true, 3);
		// Surah 3 opens at item 49, which is page 50. Moving the pager to item 50 must update the
		// page number text to 51.
		assertEquals(50, pager(reader).getCurrentItem() + 1);
		assertEquals("50", pageNumber(reader));
		pager(reader).setCurrentItem(50);
		idle();
		assertEquals("51", pageNumber(reader));
	}

	@Test
	public void chapterOpensAtItsFirstPage() {
		assertEquals("22", pageNumber(open(false, 2)));
		assertEquals("582", pageNumber(open(false, 30)));
	}

	@Test
	public void translateButtonShowsThePagesTranslationFormatted() {
		QuranPagesActivity reader = open(true, 1);
		ImageView translate = (ImageView) reader.findViewById(R.id.TranslationImageButton);
		assertEquals(Color.parseColor("#546e7a"), color(translate));
		translate.performClick();
		idle();
		assertTrue(QuranPagesActivity.Translate);
		assertEquals(Color.parseColor("#ffb300"), color(translate));
		View page = firstPageView(reader);
		TextView translation = (TextView) page.findViewById(R.id.translateTextView);
		assertEquals(View.VISIBLE, translation.getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.PagerImageView).getVisibility());
		String text = translation.getText().toString();
		// The shown translation must start its verses with their numbers, as in 1., and must
		// contain no literal <h>.
		assertTrue(text, text.contains("1. In the name of Allah"));
		assertFalse(text, text.contains("<h>"));

		translate.performClick();
		idle();
		// Every page the pager holds is checked, not only the current one, because the ViewPager
		// keeps neighboring pages attached and they must switch back too.
		for (int i = 0; i < pager(reader).getChildCount(); i++) {
			page = pager(reader).getChildAt(i);
			assertEquals(View.GONE, page.findViewById(R.id.translateTextView).getVisibility());
			assertEquals(View.VISIBLE, page.findViewById(R.id.PagerImageView).getVisibility());
		}
	}

	/** The pager's view of page 1, whose translation opens with Al-Faatiha's heading. */
	private static View firstPageView(QuranPagesActivity reader) {
		ViewPager pager = pager(reader);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (text(page, R.id.translateTextView).startsWith("Al-Faatiha\n"))
				return page;
		}
		throw new AssertionError("page 1 not shown");
	}

	@Test
	public void bookmarkIsSavedAndBookmarksShowJustTheBookmarkedPages() throws Exception {
		QuranPagesActivity reader = open(true, 2);
		reader.findViewById(R.id.bookMarkImageView1).performClick();
		assertEquals(Color.parseColor("#ffb300"), color((ImageView) reader.findViewById(R.id.bookMarkImageView1)));
		// Item 9 gets two clicks, which mark and then unmark it. Only surah 2's first page stays
		// bookmarked, so the bookmarks view holds one page, numbered 2, and the Page row loaded
		// with key 1 must carry the bookmark.
		pager(reader).setCurrentItem(9);
		idle();
		reader.findViewById(R.id.bookMarkImageView1).performClick();
		reader.findViewById(R.id.bookMarkImageView1).performClick();
		reader.finish();

		// Once dropDatabaseSession has run, getSession is called again, so the bookmark is read
		// back through a new session rather than an object still in memory.
		dropDatabaseSession();
		assertTrue(DaoManager.getSession(app).getPageDao().load(1L).getBookmark());
		Intent intent = new Intent(app, QuranPagesActivity.class).putExtra(InfoDialog.FROM_BOOKMARK_BTN, true);
		QuranPagesActivity bookmarks = start(QuranPagesActivity.class, intent);
		assertEquals(1, pager(bookmarks).getAdapter().getCount());
		assertEquals("2", pageNumber(bookmarks));
	}

	@Test
	public void withNoBookmarksItSaysSoAndCloses() {
		Intent intent = new Intent(app, QuranPagesActivity.class).putExtra(InfoDialog.FROM_BOOKMARK_BTN, true);
		QuranPagesActivity reader = start(QuranPagesActivity.class, intent);
		assertEquals("No bookmarked pages yet", ShadowToast.getTextOfLatestToast());
		assertTrue(reader.isFinishing());
	}
}
