/*
 * Exercises the book's contents, bookmarks and search screens, starting from a book already opened
 * past the install prompt. Each test opens a screen by clicking a book button and starting the
 * requested activity with TestApp.next, then reads list rows. Finally it taps a row and returns
 * the result to the book, whose shown title must change to the picked idiom. Search loads are
 * captured by replacing the AsyncTask executor, so the tests decide when, and in which order,
 * queued loads run.
 */
package com.lorsalor.play.cnidioms.book;

import static org.junit.Assert.*;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsalor.game.model.Bookmark;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.cnidioms.TestApp;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.play.util.LanguagePrefs;
import com.lorsalor.play.util.TimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentsSearchTest {
    /**
     * The twelve four-character titles in page order. Row i of the contents is characters 4i to
     * 4i+4 followed by page number i+1, so row 7 reads 开门见山8.
     */
    static final String TITLES = "丢三落四画龙点睛一帆风顺马到成功鸟语花香画蛇添足对牛弹琴开门见山叶公好龙掩耳盗铃旗开得胜七零八落";
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly opened book.
     */
    BookActivity book = TestApp.openBook().get();

    <T extends Activity> ActivityController<T> open(int button, Class<T> type) {
        TestApp.click(book.findViewById(button));
        return TestApp.next(book, type);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String row(ListView l, int i) {
        // Builds the row view through the adapter rather than the list's children. A hidden row
        // reads as empty, a plain TextView row gives its text, and an idiom row gives its title
        // and then its page number.
        View v = l.getAdapter().getView(i, null, l);
        return v.getVisibility() != View.VISIBLE ? "" : v instanceof TextView
                ? ((TextView) v).getText().toString() : text(v, R.id.item_title) + text(v, R.id.item_number);
    }

    // Taps row p, closes the finishing screen as the system does and checks the book's page.
    void tap(ActivityController<?> from, ListView l, int p, String title) {
        // The pick must finish the screen. The screen is then taken through pause, stop and
        // destroy before its result reaches the book, as the system would do.
        l.performItemClick(null, p, 0);
        assertTrue(from.get().isFinishing());
        TestApp.returnResult(from.pause().stop().destroy().get(), book);
        assertEquals(title, text(book.findViewById(R.id.menu_panel), R.id.item_title));
    }

    // Job 1: contents lists every idiom with its number, keeps its place, a tap opens the page.
    @Test
    public void contentsListsPagesKeepsPlaceAndOpensPick() {
        ActivityController<ContentsActivity> c = open(R.id.button_contents, ContentsActivity.class);
        ListView l = (ListView) c.get().findViewById(R.id.list);
        assertEquals(12, l.getCount());
        for (int i = 0; i < 12; i++) {
            assertEquals(TITLES.substring(4 * i, 4 * i + 4) + (i + 1), row(l, i));
        }
        // Scrolls so that row 4 is first and lets the list settle; reopening can then show that
        // the position was kept.
        l.setSelection(4);
        ShadowLooper.idleMainLooper();
        tap(c, l, 7, "开门见山");
        Activity again = open(R.id.button_contents, ContentsActivity.class).get();
        assertEquals(4, ((ListView) again.findViewById(R.id.list)).getFirstVisiblePosition());
    }

    // Job 2: bookmarks tab: hint when empty, rows newest first, swipe reveals one delete, tap opens.
    @Test
    public void bookmarksHintRowsSwipeDeleteAndOpen() {
        Activity c = open(R.id.button_contents, ContentsActivity.class).get();
        TestApp.click(c.findViewById(R.id.tab_bookmarks));
        assertEquals(View.VISIBLE, c.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.gesture_list).getVisibility());
        // The hint draws the bookmark icon through an ImageSpan that covers the placeholder text
        // [P].
        Spanned hint = new SpannableString(((TextView) c.findViewById(R.id.empty_hint)).getText());
        ImageSpan[] icon = hint.getSpans(0, hint.length(), ImageSpan.class);
        assertEquals(1, icon.length);
        assertEquals("[P]", hint.subSequence(hint.getSpanStart(icon[0]), hint.getSpanEnd(icon[0])).toString());
        assertEquals(R.drawable.bookmark, Shadows.shadowOf(icon[0].getDrawable()).getCreatedFromResId());

        // Bookmarks the page the book shows (丢三落四, page 1), then adds 对牛弹琴 directly to the store
        // so it is the newer bookmark.
        TestApp.click(book.findViewById(R.id.button_bookmark));
        FontPrefs.getBookmarks().add(77, "对牛弹琴", "");
        ActivityController<ContentsActivity> cc = open(R.id.button_contents, ContentsActivity.class);
        c = cc.get();
        TestApp.click(c.findViewById(R.id.tab_bookmarks));
        View g = c.findViewById(R.id.gesture_list);
        ListView l = (ListView) c.findViewById(R.id.review_list);
        List<?> marks = FontPrefs.getBookmarks().getEntries();
        // Rows come newest first. Each row's time is TimeFormatter's text for the bookmark at the
        // same index of the stored entries.
        for (int i = 0; i < 2; i++) {
            View v = l.getChildAt(i);
            assertEquals(i == 0 ? "对牛弹琴7" : "丢三落四1", text(v, R.id.item_title) + text(v, R.id.item_number));
            assertEquals(TimeFormatter.format(c, ((Bookmark) marks.get(i)).getTime()), text(v, R.id.item_reading));
        }
        View del0 = l.getChildAt(0).findViewById(R.id.button_reveal);
        View del1 = l.getChildAt(1).findViewById(R.id.button_reveal);
        // Swiping one row reveals its delete button; swiping another hides the first, so at most
        // one is shown at a time.
        swipe(g, l.getChildAt(0));
        assertEquals(View.VISIBLE, del0.getVisibility());
        swipe(g, l.getChildAt(1));
        assertEquals(View.GONE, del0.getVisibility());
        assertEquals(View.VISIBLE, del1.getVisibility());
        // Deleting the older bookmark leaves a single row, and the remaining bookmark can still be
        // tapped to open its page.
        TestApp.click(del1);
        assertEquals(0, FontPrefs.getBookmarks().findBookmarkId(1014));
        assertEquals(1, l.getCount());
        assertEquals(1, l.getChildCount());
        tap(cc, l, 0, "对牛弹琴");
    }

    static void swipe(View g, View row) {
        // Dispatches down at x 250, then move and up at x 50, all at the row's vertical middle: a
        // 200-pixel drag to the left. The test a == 0 picks out ACTION_DOWN.
        float y = row.getTop() + row.getHeight() / 2f;
        for (int a : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            g.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, a == 0 ? 250 : 50, y, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    // Job 3: search by characters or pinyin abbreviation, off the main thread, padded, no-match, cancel, tap.
    @Test
    public void searchListsMatchesPaddedCancelsOldLoadAndOpensPick() throws Exception {
        List<Runnable> jobs = new ArrayList<>();
        // Queues each search load instead of running it, so run decides when loads finish.
        ShadowPausedAsyncTask.overrideExecutor(jobs::add);
        ActivityController<SearchActivity> sc = open(R.id.button_search, SearchActivity.class);
        Activity s = sc.get();
        TextView q = (TextView) s.findViewById(R.id.search_query);
        ListView l = (ListView) s.findViewById(R.id.search_results);
        // The number of 48dp rows that fit the screen height; the result list is padded with empty
        // rows up to this count.
        int rows = (int) (s.getResources().getDisplayMetrics().heightPixels
                / (48 * s.getResources().getDisplayMetrics().density));
        q.setText("画");
        // Running no load but idling the looper shows the list before any result arrives, so its
        // first row is blank.
        run(jobs, 0);
        assertEquals("", row(l, 0));
        run(jobs, 1);
        assertEquals(rows, l.getCount());
        // 画 matches pages 2 and 6; the third row is padding and reads as empty.
        assertEquals("画龙点睛2|画蛇添足6|", row(l, 0) + "|" + row(l, 1) + "|" + row(l, 2));
        q.setText("无");
        run(jobs, 1);
        assertEquals(rows, l.getCount());
        // A query with no match puts the no-match text in the first row, still padded to the full
        // count.
        assertEquals("没有找到匹配的成语", row(l, 0));
        // Two quick queries queue two loads. run executes the newer one first and then the older,
        // and the list must still show only the kmjs result: 开门见山 on page 8.
        q.setText("画");
        q.setText("kmjs");
        run(jobs, 2);
        assertEquals("开门见山8|", row(l, 0) + "|" + row(l, 1));
        tap(sc, l, 0, "开门见山");
    }

    // Job 4: with traditional chosen, the tools popup, the search hint and its rows show it.
    @Test
    public void toolsAndSearchInChosenScript() throws Exception {
        // Chooses traditional script (language 2) before the tools popup and the search screen are
        // read.
        LanguagePrefs.setLanguage(book, 2);
        TestApp.click(book.findViewById(R.id.button_menu));
        ListView tools = (ListView) Shadows.shadowOf(book.getApplication()).getLatestPopupWindow().getContentView();
        String items = "";
        for (int i = 0; i < tools.getCount(); i++) {
            // Each popup label is read through row and joined with bars; all four must be in
            // traditional characters.
            items += row(tools, i) + "|";
        }
        assertEquals("複製|分享|在瀏覽器中打開|詳細信息|", items);
        List<Runnable> jobs = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(jobs::add);
        ActivityController<SearchActivity> sc = open(R.id.button_search, SearchActivity.class);
        TextView q = (TextView) sc.get().findViewById(R.id.search_query);
        ListView l = (ListView) sc.get().findViewById(R.id.search_results);
        assertEquals("輸入漢字或拼音首字母", q.getHint().toString());
        q.setText("龍");
        run(jobs, 1);
        // A traditional query matches, and the results show traditional titles with their page
        // numbers, 2 and 9.
        assertEquals("畫龍點睛2|葉公好龍9", row(l, 0) + "|" + row(l, 1));
        tap(sc, l, 1, "葉公好龍");
    }

    // Runs the queued loads newest first, each on its own thread, then delivers on the main looper.
    static void run(List<Runnable> jobs, int n) throws Exception {
        // Takes loads from the end of the queue back to the front, so the last one queued runs
        // first. Joining each thread keeps the loads in sequence before the looper delivers all
        // results.
        for (int i = n - 1; i >= 0; i--) {
            Thread t = new Thread(jobs.remove(i));
            t.start();
            t.join();
        }
        ShadowLooper.idleMainLooper();
    }
}
