/*
 * Checks the settings screens: the main list with its summaries, the language and font choosers,
 * the desktop shortcut row and the live wallpaper row. settings() opens the book past its install
 * prompt, picks the first options menu item and starts the settings activity. It keeps the book
 * controller in a field so tests can resume the book and see changed choices. Rows are tapped by
 * position and read by flattening the view tree's TextViews into text joined with bars, and fonts
 * are written as small files in the external fonts directory.
 */
package com.lorsalor.play.setting;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsalor.play.R;
import com.lorsalor.play.cnidioms.TestApp;
import com.lorsalor.play.cnidioms.book.BookActivity;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.play.util.LanguagePrefs;
import com.lorsalor.shortcut.ShortcutHelper;
import com.tencent.mm.ui.CheckPreference;
import com.tencent.mm.ui.LabelPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The application context; language and font choices saved through it outlast the activities.
     */
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by settings(); null until a test calls it.
     */
    ActivityController<BookActivity> book;

    // Job 1: summaries show the choices, rows in the chosen script, back closes.
    @Test
    public void settingsListShowsChoicesInChosenScript() throws Exception {
        LanguagePrefs.setLanguage(app, 2);
        FontPrefs.setCurrentFontUri(Uri.fromFile(font("b.ttf", "Bravo")));
        Activity s = settings().get();
        // Each TextView in the window adds its text and a bar, so empty summaries leave a doubled
        // bar. Every label must appear in traditional script.
        assertEquals("返回|設置||語言|繁體中文|字體|Bravo|動態壁紙||桌面快捷方式||", text(s.getWindow().getDecorView()));
        TestApp.click(s.findViewById(R.id.header_left));
        assertTrue(s.isFinishing());
    }

    // Job 2: the language rows, a tap saves and closes, settings and book follow.
    @Test
    public void languageChoiceChangesScript() {
        ActivityController<SettingActivity> s = settings();
        Activity l = open(s.get(), 0, LanguageActivity.class);
        // Row 0 of settings opens the language list, where simplified carries the tick to begin
        // with.
        assertEquals("简体中文||繁體中文||", text(list(l)));
        assertEquals(View.VISIBLE, tick(l, 0, R.id.choice_cb));
        assertEquals(View.INVISIBLE, tick(l, 1, R.id.choice_cb));
        tap(l, 1);
        assertTrue(l.isFinishing());
        // Pausing and resuming settings, and then the book, makes them reread the saved language;
        // the book must show only the traditional title.
        s.pause().resume();
        assertTrue(text(list(s.get())).contains("語言|繁體中文|"));
        book.pause().resume();
        String page = text(book.get().getWindow().getDecorView());
        assertTrue(page, page.contains("丟三落四") && !page.contains("丢三落四"));
    }

    // Job 3: the fonts by name, each in its typeface and background; a tap saves it for the book.
    @Test
    public void fontChoiceIsKeptAndShownInBook() throws Exception {
        File zulu = font("a.ttf", "Zulu");
        File alpha = font("b.ttf", "Alpha");
        // A non-font file in the same directory must be left out of the list.
        new File(zulu.getParent(), "c.txt").createNewFile();
        ActivityController<SettingActivity> s = settings();
        Activity t = open(s.get(), 1, TypefaceActivity.class);
        // The default font comes first, then fonts ordered by name rather than file name: Alpha
        // (b.ttf) before Zulu (a.ttf).
        assertEquals("默认字体|Alpha|Zulu|", text(list(t)));
        // Backgrounds follow position: first, middle and last rows.
        int[] bg = {R.drawable.font_row_first, R.drawable.font_row_middle, R.drawable.font_row_last};
        for (int i = 0; i < 3; i++) {
            assertEquals(bg[i], Shadows.shadowOf(list(t).getChildAt(i).getBackground()).getCreatedFromResId());
        }
        assertEquals(Typeface.createFromFile(alpha), title(t, 1).getTypeface());
        tap(t, 2);
        assertTrue(t.isFinishing());
        // Clearing the in-memory choice and re-initialising from the app shows that the tap saved
        // Zulu persistently.
        FontPrefs.setCurrentFontUri(null);
        FontPrefs.init(app);
        assertEquals(Uri.fromFile(zulu), FontPrefs.getCurrentFontUri());
        book.pause().resume();
        // After resume, the book's title view must use the chosen font.
        TextView word = find(book.get().getWindow().getDecorView(), "丢三落四");
        assertEquals(Typeface.createFromFile(zulu), word.getTypeface());
        s.pause().resume();
        t = open(s.get(), 1, TypefaceActivity.class);
        // Reopening the font list puts the tick on Zulu (row 2) only.
        assertEquals(View.INVISIBLE, tick(t, 1, R.id.list_item_tick));
        assertEquals(View.VISIBLE, tick(t, 2, R.id.list_item_tick));
        TestApp.click(t.findViewById(R.id.header_left));
        assertTrue(t.isFinishing());
    }

    // Job 4: the shortcut broadcast and its toast.
    @Test
    public void shortcutIsRequested() {
        // Row 3 requests a launcher shortcut by broadcast.
        tap(settings().get(), 3);
        Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", i.getAction());
        Intent launch = i.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(BookActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("成语词典", i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = i.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // Compared by its ending only, since the resource name also carries the package.
        assertTrue(icon.resourceName.endsWith("drawable/icon"));
        assertEquals("已创建桌面快捷方式", ShadowToast.getTextOfLatestToast());
        // A call for another package name sends no further broadcast, so the count stays at one.
        ShortcutHelper.createShortcut(app, "no.such.app", R.drawable.icon);
        assertEquals(1, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    // A row shows a title, summary or tick that was set before it was first bound.
    @Test
    public void preferencesSetBeforeBindingShow() {
        // The setters run before getView, so binding must apply values stored earlier. The
        // resulting row reads as title, bar, summary, bar.
        LabelPreference label = new LabelPreference(app, Robolectric.buildAttributeSet().build());
        CheckPreference check = new CheckPreference(app, Robolectric.buildAttributeSet().build());
        label.setTitle("语言");
        label.setSummary("繁體中文");
        check.setTitle("桌面快捷方式");
        check.setSummary("已创建");
        check.setCheckVisible(false);
        assertEquals("语言|繁體中文|", text(label.getView(null, new LinearLayout(app))));
        View row = check.getView(null, new LinearLayout(app));
        assertEquals("桌面快捷方式|已创建|", text(row));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.choice_cb).getVisibility());
    }

    // Job 5: the live wallpaper chooser, or a toast when none can start.
    @Test
    public void liveWallpaperChooserOrToast() {
        Activity s = settings().get();
        tap(s, 2);
        // Row 2 starts the live wallpaper chooser, and no toast appears when it starts.
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER",
                Shadows.shadowOf(s).getNextStartedActivity().getAction());
        assertNull(ShadowToast.getTextOfLatestToast());
        // With activity checking on, Robolectric makes a start with no matching activity fail, so
        // the second tap shows the toast instead.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(s, 2);
        assertEquals("动态壁纸不可用", ShadowToast.getTextOfLatestToast());
    }

    ActivityController<SettingActivity> settings() {
        book = TestApp.openBook();
        // Builds the book's options menu into a fake menu and selects its first item, which must
        // start settings.
        Menu m = new RoboMenu(app);
        book.get().onCreateOptionsMenu(m);
        book.get().onOptionsItemSelected(m.getItem(0));
        return TestApp.next(book.get(), SettingActivity.class);
    }

    static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        tap(from, row);
        return TestApp.next(from, type).get();
    }

    static ListView list(Activity a) {
        // Idles the looper first so the list is laid out with its children before they are read.
        ShadowLooper.idleMainLooper();
        return a.findViewById(android.R.id.list);
    }

    static void tap(Activity a, int i) {
        // Passes row i's child as the clicked view and i as both the position and the id.
        list(a).performItemClick(list(a).getChildAt(i), i, i);
        ShadowLooper.idleMainLooper();
    }

    static int tick(Activity a, int row, int id) {
        return list(a).getChildAt(row).findViewById(id).getVisibility();
    }

    static TextView title(Activity a, int row) {
        return list(a).getChildAt(row).findViewById(android.R.id.title);
    }

    static File font(String file, String name) throws Exception {
        // Writes the file under fonts/ in external storage, creating the directory when needed.
        File f = new File(Environment.getExternalStorageDirectory(), "fonts/" + file);
        f.getParentFile().mkdirs();
        // 46 fixed bytes are written before the name, then each of the name's characters as two
        // bytes, so the buffer fills exactly; for Zulu that is 46 + 8 = 54 bytes.
        ByteBuffer b = ByteBuffer.allocate(46 + 2 * name.length());
        b.putInt(0x10000).putShort((short) 1).put(new byte[6]).put("name".getBytes()).putInt(0).putInt(28).putInt(0)
                .putInt(1).putShort((short) 18).putInt(0x30001).putInt(0x4090004)
                .putShort((short) (2 * name.length())).putShort((short) 0);
        for (char c : name.toCharArray()) b.putChar(c);
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(b.array()); }
        return f;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals s, or null when none
     * does.
     */
    static TextView find(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Flattens a view tree in child order, with each TextView giving its text and a bar; a row
     * holding 语言 and 繁體中文 reads 语言|繁體中文|.
     */
    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
        return s;
    }
}
