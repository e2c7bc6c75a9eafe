/*
 * Robolectric tests that open the book screen through TestApp and check its jobs end to end: page
 * rows, paging and the seek popup, copying and opening entries, the tools popup in both scripts,
 * bookmarks, scrolling, contents and search, ads and the settings menu. Expected strings are fixed
 * entries from the first pages of the book. The private helpers at the end find views, read texts,
 * send touches, and read the clipboard, the newest dialog and the log.
 */
package com.lorsalor.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorsalor.book.view.BookMenuPanel;
import com.lorsalor.play.cnidioms.BrowserActivity;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.cnidioms.TestApp;
import com.lorsalor.play.cnidioms.book.BookActivity;
import com.lorsalor.play.cnidioms.book.ContentsActivity;
import com.lorsalor.play.cnidioms.book.SearchActivity;
import com.lorsalor.play.setting.SettingActivity;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.play.util.LanguagePrefs;
import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookTest {
    /**
     * Application context, through which the tests write preferences and read the clipboard.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    // Job 1: the page rows, the navigation bar, the page seek bar and the panels a tap toggles.
    @Test
    public void turnsPages() {
        BookActivity book = TestApp.openBook().get();
        // texts walks the detail container depth-first, so each label is followed by its values in
        // layout order.
        assertEquals(Arrays.asList("成语", "丢三落四", "拼音", "diū sān là sì", "释义",
                "形容马虎粗心或记性不好，不是丢了这个，就是忘了那个。", "近义词", "粗枝大叶", "粗心大意", "马马虎虎",
                "反义词", "一丝不苟", "歇后语", "狗熊掰棒子——掰一个，丢一个", "灯谜", "12567890（打一成语）"),
                texts(page(book).findViewById(R.id.detail_container)));
        // On page 1 of 12 the previous button is INVISIBLE, keeping its space in the bar.
        assertEquals(View.INVISIBLE, view(book, R.id.button_prev).getVisibility());
        assertEquals("1 / 12", text(book, R.id.text_position));

        // Taps on the page toggle the panels: the first leaves the menu panel hidden, the second
        // shows the navigation bar.
        TestApp.click(page(book));
        assertFalse(view(book, R.id.menu_panel).isShown());
        TestApp.click(page(book));
        assertTrue(view(book, R.id.navigation_bar).isShown());

        TestApp.click(view(book, R.id.button_next));
        assertEquals("2 / 12", text(book, R.id.text_position));
        // Each paging button's text names the page it leads to.
        assertEquals("上一页 1", text(book, R.id.button_prev));
        assertEquals("下一页 3", text(book, R.id.button_next));
        assertEquals(Arrays.asList("成语", "画龙点睛", "拼音", "huà lóng diǎn jīng", "释义",
                "传说南朝梁代张僧繇在墙上画龙，点上眼睛后龙就飞走了。比喻写文章或讲话时，在关键处用几句话点明要旨，使内容更加生动有力。",
                "反义词", "画蛇添足"), texts(page(book).findViewById(R.id.detail_container)));
        TestApp.click(view(book, R.id.button_prev));
        assertEquals("1 / 12", text(book, R.id.text_position));

        // The position text toggles the seek panel the same way.
        TestApp.click(view(book, R.id.text_position));
        assertFalse(view(book, R.id.seek_panel).isShown());
        TestApp.click(view(book, R.id.text_position));
        View bar = view(book, R.id.book_seekbar);
        assertTrue(bar.isShown());
        // A DOWN on the bar's bottom pixel picks page 12, and the popup shows its label over its
        // idiom.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() - 1);
        // The newest popup in the app is the seek bar's text popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("第12页\n七零八落", ((TextView) popup.getContentView()).getText().toString());
        // UP hides the popup and keeps the page: 12 of 12, next button hidden, title updated.
        touch(bar, MotionEvent.ACTION_UP, bar.getHeight() - 1);
        assertFalse(popup.isShowing());
        assertEquals("12 / 12", text(book, R.id.text_position));
        assertEquals(View.INVISIBLE, view(book, R.id.button_next).getVisibility());
        assertEquals("七零八落", text(book, R.id.item_title));
    }

    // Job 2: a value row copies its text; a synonym opens its idiom, or the browser when there is none.
    @Test
    public void valueRowsCopyOrOpen() {
        BookActivity book = TestApp.openBook().get();
        // Rows are found by tag, which holds the row's text.
        TestApp.click(page(book).findViewWithTag("丢三落四"));
        assertEquals("丢三落四", clipboard());
        // Copying also shows a confirmation toast.
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // This synonym has no entry, so BrowserActivity starts with the search URL from UrlUtils
        // and shows the word as its title.
        TestApp.click(page(book).findViewWithTag("粗枝大叶"));
        Intent browser = shadowOf(book).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.baidu.com/s?wd=%E7%B2%97%E6%9E%9D%E5%A4%A7%E5%8F%B6", browser.getStringExtra("url"));
        assertEquals("粗枝大叶", Robolectric.buildActivity(BrowserActivity.class, browser).setup().get().getActionBar().getTitle());

        for (int i = 0; i < 3; i++) {
            TestApp.click(view(book, R.id.button_next));
        }
        // Three next taps reach page 4, where this word has an entry of its own, so tapping it
        // starts another BookActivity on that idiom.
        TestApp.click(page(book).findViewWithTag("旗开得胜"));
        assertEquals("旗开得胜", text(TestApp.next(book, BookActivity.class).get(), R.id.item_title));
    }

    // Job 3: the tools popup copies, shares, browses and shows details, in the chosen script.
    @Test
    public void toolsMenuActsOnEntry() {
        BookActivity book = TestApp.openBook().get();
        // Switched to language 2 after the book opened; the tools still answer in traditional
        // script, so they read the setting when used.
        LanguagePrefs.setLanguage(context, 2);
        tool(book, 0);
        // Tool 0 copies the entry as text: the word, then each labelled section after a blank
        // line.
        assertTrue(clipboard().startsWith("丟三落四\n\n【拼音】\ndiū sān là sì\n\n【釋義】\n形容馬虎"));
        tool(book, 1);
        Intent chooser = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Tool 1 shares exactly the copied text, inside a chooser intent.
        assertEquals(clipboard(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        tool(book, 2);
        // Tool 2 starts an activity titled with the word.
        assertEquals("丟三落四", shadowOf(book).getNextStartedActivity().getStringExtra("title"));
        tool(book, 3);
        // Tool 3 shows the details dialog.
        assertEquals("成語：丟三落四\n拼音：diū sān là sì", dialogMessage());

        LanguagePrefs.setLanguage(context, 1);
        // A new menu panel bound to another entry makes the details follow it, back in simplified
        // script once language 1 is saved.
        new BookMenuPanel(book, view(book, R.id.menu_panel)).setItem(FontPrefs.getDictionary().findById(57, 2));
        tool(book, 3);
        assertEquals("成语：画龙点睛", dialogMessage());
    }

    // Job 4: the bookmark button adds and removes the page's bookmark; its bar follows the page.
    @Test
    public void bookmarksPage() {
        BookActivity book = TestApp.openBook().get();
        View bar = view(book, R.id.bookmark_bar);
        assertEquals(View.GONE, bar.getVisibility());
        TestApp.click(view(book, R.id.button_bookmark));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Bookmarks are read back through FontPrefs; one click stores one.
        assertEquals(1, FontPrefs.getBookmarks().getEntries().size());
        // The bar follows the current page: hidden on page 2, shown again on page 1.
        TestApp.click(view(book, R.id.button_next));
        assertEquals(View.GONE, bar.getVisibility());
        TestApp.click(view(book, R.id.button_prev));
        assertEquals(View.VISIBLE, bar.getVisibility());
        TestApp.click(view(book, R.id.button_bookmark));
        assertEquals(View.GONE, bar.getVisibility());
        // A second click removes the stored bookmark.
        assertEquals(0, FontPrefs.getBookmarks().getEntries().size());
    }

    // Job 4: adding, removing and adding again on one page leaves one bookmark.
    @Test
    public void bookmarkButtonRemovesWhatItAdded() {
        BookActivity book = TestApp.openBook().get();
        for (int i = 0; i < 3; i++) {
            TestApp.click(view(book, R.id.button_bookmark));
        }
        assertEquals(View.VISIBLE, view(book, R.id.bookmark_bar).getVisibility());
        assertEquals(1, FontPrefs.getBookmarks().getEntries().size());
    }

    // Job 8: a scroll that comes to rest makes the page at the top of the list current.
    @Test
    public void scrolledPageBecomesCurrent() {
        BookActivity book = TestApp.openBook().get();
        TestApp.click(view(book, R.id.button_next));
        ListView list = (ListView) view(book, R.id.book_list);
        long t = SystemClock.uptimeMillis();
        // Up by page 2's height and a little more, slowly, so that the list stops at page 3.
        int y = list.getHeight() - 1, dy = (list.getChildAt(0).getHeight() + 40) / 10;
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Moves are 50 ms apart and the UP comes 1000 ms after the last one, so the release
            // speed is near zero and the list rests where the finger left it.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i + (i == 11 ? 1000 : 0), action, 50,
                    y - dy * Math.min(i, 10), 0));
        }
        // Runs the posted work so the scroll's result reaches the activity before the checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(2, list.getFirstVisiblePosition());
        assertEquals("一帆风顺", text(book, R.id.item_title));
        assertEquals("3 / 12", text(book, R.id.text_position));
    }

    // Job 5: back closes; contents and search open for request 19, and the idiom picked there opens.
    @Test
    public void opensContentsAndSearch() {
        BookActivity book = TestApp.openBook().get();
        ShadowActivity shadow = shadowOf(book);
        TestApp.click(view(book, R.id.button_contents));
        ShadowActivity.IntentForResult contents = shadow.getNextStartedActivityForResult();
        assertEquals(ContentsActivity.class.getName(), contents.intent.getComponent().getClassName());
        assertEquals(19, contents.requestCode);
        // Delivering an idiomId result as if from the contents screen jumps the book to that
        // idiom, page 9 of 12.
        shadow.receiveResult(contents.intent, Activity.RESULT_OK, new Intent().putExtra("idiomId", 640));
        assertEquals("叶公好龙", text(book, R.id.item_title));
        assertEquals("9 / 12", text(book, R.id.text_position));

        TestApp.click(view(book, R.id.button_search));
        ShadowActivity.IntentForResult search = shadow.getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(19, search.requestCode);

        TestApp.click(view(book, R.id.back));
        assertTrue(book.isFinishing());
    }

    // Job 6: the banner follows the online config, page turns may show interstitials, the wall header opens the wall.
    @Test
    public void showsAds() {
        BookActivity book = TestApp.openBook().get();
        // Without saved ad settings the ad row stays empty and the page header hidden.
        assertEquals(0, ((ViewGroup) view(book, R.id.ad_row)).getChildCount());
        assertEquals(View.GONE, page(book).findViewById(R.id.header).getVisibility());

        // Writes the ad settings into shared preferences, then a new BookActivity is built so it
        // starts with them.
        context.getSharedPreferences("umeng_online_config", 0).edit().putString("ad_channel_v2", "gdt")
                .putString("ad_interstitial_v2", "0").putString("ad_wall_enable_v2", "1")
                .putString("ad_wall_book_random", "1").commit();
        book = Robolectric.buildActivity(BookActivity.class).setup().get();
        assertTrue(((ViewGroup) view(book, R.id.ad_row)).getChildAt(0) instanceof BannerView);
        TestApp.click(view(book, R.id.button_next));
        TestApp.click(view(book, R.id.button_next));
        // Two page turns lead to an interstitial load, seen here only as a failure line in the
        // log.
        assertTrue(logged("LoadInterstitialAd Fail:501"));

        View header = page(book).findViewById(R.id.header);
        assertEquals(View.VISIBLE, header.getVisibility());
        // The header's first child opens the wall; the test environment answers with a no-ads
        // toast and the header's progress view ends up GONE.
        TestApp.click(((ViewGroup) header).getChildAt(0));
        assertEquals("No ads here", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, header.findViewById(R.id.header_progress).getVisibility());
    }

    // Job 7: the options menu opens the settings; the action bar shows the app's name and an
    // overflow whose 设置 opens them.
    @Test
    public void optionsMenuOpensSettings() {
        BookActivity book = TestApp.openBook().get();
        Menu menu = new RoboMenu(book);
        // The menu is filled by hand into a RoboMenu, so item 0 is the first item
        // onCreateOptionsMenu adds.
        book.onCreateOptionsMenu(menu);
        book.onOptionsItemSelected(menu.getItem(0));
        assertEquals("设置", TestApp.next(book, SettingActivity.class).getIntent().getStringExtra("title"));

        assertEquals("成语词典", book.getActionBar().getTitle());
        // The ActionMenuView's first child is the overflow button; tapping it shows a popup list
        // with one item.
        TestApp.click(find(book.getWindow().getDecorView(), ActionMenuView.class).getChildAt(0));
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(1, items.getCount());
        assertEquals("设置", items.getAdapter().getItem(0).toString());
        // Tapping that item must start SettingActivity too.
        items.performItemClick(null, 0, 0);
        TestApp.next(book, SettingActivity.class);
    }

    /**
     * Depth-first search with the root included; returns the first view of the type, or null when
     * there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The first row of the book list, which these tests treat as the current page.
     */
    private static View page(BookActivity book) {
        ListView list = (ListView) book.findViewById(R.id.book_list);
        return list.getChildAt(0);
    }

    private static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every TextView's text under view, depth-first in child order.
     */
    private static List texts(View view) {
        List texts = new ArrayList();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * One event at the view's horizontal centre, then a looper run so posted work finishes before
     * the next check.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the tools popup and clicks row which, passing which as both position and id.
     */
    private void tool(BookActivity book, int which) {
        TestApp.click(view(book, R.id.button_menu));
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, which, which);
    }

    /**
     * Needs something copied first: with an empty clipboard getPrimaryClip is null and this
     * throws.
     */
    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Reads the message view of the newest dialog shown by any code.
     */
    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * True only when a log entry under tag AD_DEMO matches the whole message.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AD_DEMO")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
