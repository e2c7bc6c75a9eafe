/*
 * Runs the dictionary layer under Robolectric: installing the idiom database on first start and on
 * retry, looking idioms up by id, searching them, converting between simplified and traditional
 * script, reading the book's id list and loading recommendations. Most tests go through
 * TestApp.openBook first, which confirms the install prompt so the database is present before
 * FontPrefs.getDictionary is used. The helpers at the end read the installed file, the latest
 * dialog, and lists of titles or ids for comparison.
 */
package com.lorsalor.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import com.daldania.ChineseConverter;
import com.lorsalor.dictionary.db.DatabaseInstaller;
import com.lorsalor.dictionary.db.WordDatabase;
import com.lorsalor.dictionary.db.WordEntry;
import com.lorsalor.dictionary.ids.WordIdList;
import com.lorsalor.play.cnidioms.R;
import com.lorsalor.play.cnidioms.TestApp;
import com.lorsalor.play.cnidioms.book.BookActivity;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.recommend.RecommendManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /**
     * The Robolectric application context, used to locate the installed file and to build
     * converters, id lists and managers.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    // Job 1: the first start installs the dictionary and opens the book on page 1; the next goes straight there.
    @Test
    public void firstStartInstallsAndOpensBook() {
        BookActivity book = TestApp.openBook().get();
        assertEquals("丢三落四", ((TextView) book.findViewById(R.id.item_title)).getText().toString());
        assertTrue(DatabaseInstaller.hasDatabase(context));
        assertTrue(DatabaseInstaller.isDatabaseAvailable(context));
        // 12515328 bytes is the full installed size; installed() checks the internal files
        // directory first and the external path second.
        assertEquals(12515328, installed().length());

        // Clears the recorded dialogs so the null check below sees only what the second launch
        // shows; that launch must skip the prompt because the database is already present.
        ShadowDialog.reset();
        BookActivity again = Robolectric.buildActivity(BookActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("丢三落四", ((TextView) again.findViewById(R.id.item_title)).getText().toString());
    }

    // Job 1: an install that fails shows the retry prompt, whose confirm tries again.
    @Test
    public void failedInstallOffersRetry() {
        // With external storage unmounted and a directory where the internal file must go, neither
        // install location can be written, so the install fails.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        File blocker = new File(context.getFilesDir(), "ciyu.db");
        blocker.mkdirs();
        BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
        // The first prompt is the install prompt; confirming it starts the failing install, which
        // then shows the retry prompt.
        TestApp.click(prompt().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("成语词库安装失败，是否重试？", message(prompt()));
        assertNull(book.findViewById(R.id.book_list));

        // Removing the directory lets the retry succeed, so the database file then takes the
        // blocker's path at its full size.
        blocker.delete();
        TestApp.click(prompt().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(12515328, blocker.length());
        assertEquals("丢三落四", ((TextView) book.findViewById(R.id.item_title)).getText().toString());
    }

    // Job 2: look-up by id at each level, and search by title and by pinyin initials.
    @Test
    public void findsAndSearchesIdioms() {
        TestApp.openBook();
        WordDatabase db = FontPrefs.getDictionary();
        // The second argument sets how much is filled: level 1 gives only the id, level 2 adds the
        // title, level 3 the pinyin, and level 4 the meaning, synonyms and antonyms. Fields not
        // read come back null or empty, as asserted.
        WordEntry one = db.findById(57, 1);
        assertEquals(57, one.getId());
        assertNull(one.getTitle());
        assertEquals("", one.getPinyin());
        assertEquals("画龙点睛", db.findById(57, 2).getTitle());
        assertNull(db.findById(57, 3).getMeaning());
        assertEquals("huà lóng diǎn jīng", db.findById(57, 3).getPinyin());
        WordEntry full = db.findById(57, 4);
        assertEquals("画蛇添足", full.getAntonyms());
        assertEquals("", full.getSynonyms());
        assertTrue(full.getMeaning().startsWith("传说南朝梁代"));
        // An unknown id gives null rather than an empty entry.
        assertNull(db.findById(99999, 4));

        // Queries may be characters, pinyin initials in either case, or traditional characters.
        // With 2 as the second argument the first of the two 龙 matches is skipped, while 0 and 1
        // both start at the first match.
        assertEquals(Arrays.asList("一帆风顺"), titles(db.search("一帆", 0, 2)));
        assertEquals(Arrays.asList("画龙点睛", "叶公好龙"), titles(db.search("龙", 1, 2)));
        assertEquals(Arrays.asList("叶公好龙"), titles(db.search("龙", 2, 2)));
        assertEquals(Arrays.asList("画龙点睛", "画蛇添足"), titles(db.search("H", 0, 2)));
        assertEquals(Arrays.asList("开门见山"), titles(db.search("mj", 1, 2)));
        assertEquals(Arrays.asList("画龙点睛"), titles(db.search("畫龍", 0, 2)));
        // An empty query, a mix of initials and characters, and a query with no match all give
        // null, not an empty list.
        assertNull(db.search("", 1, 2));
        assertNull(db.search("hl画", 1, 2));
        assertNull(db.search("不存在", 1, 2));
    }

    // Job 3: both directions, with a longer key winning over its characters.
    @Test
    public void convertsBetweenScripts() {
        // Direction 0 converts to traditional and 1 to simplified; any other value, such as 2,
        // gives no converter.
        ChineseConverter toTraditional = ChineseConverter.getInstance(context, 0);
        ChineseConverter toSimplified = ChineseConverter.getInstance(context, 1);
        assertEquals("一帆風順，馬到成功", toTraditional.convert("一帆风顺，马到成功"));
        assertEquals("一帆风顺，马到成功", toSimplified.convert("一帆風順，馬到成功"));
        // The two-character key 头发 is converted as a whole, so converting each character alone
        // gives a different second character. 乾坤 is likewise kept whole when simplifying.
        assertEquals("頭髮", toTraditional.convert("头发"));
        assertEquals("頭發", toTraditional.convert("头") + toTraditional.convert("发"));
        assertEquals("乾坤", toSimplified.convert("乾坤"));
        assertNull(ChineseConverter.getInstance(context, 2));
    }

    // Job 4: the book's idiom ids from ids.bin.
    @Test
    public void readsPageIndex() {
        WordIdList ids = new WordIdList(context);
        assertEquals(12, ids.size());
        assertEquals(1014, ids.idAt(0));
        assertEquals(333, ids.idAt(11));
        // Positions wrap around the size, so position 12 gives the same id as position 0.
        assertEquals(1014, ids.idAt(12));
        // indexOf gives the position of an id (1 for 57) and -1 when the id is absent.
        assertEquals(1, ids.indexOf(57));
        assertEquals(-1, ids.indexOf(58));
        List before = idList(ids);
        // Shuffling must change the order but keep the same ids; this is checked by sorting both
        // copies into natural order and comparing them.
        ids.shuffle(100);
        List after = idList(ids);
        assertNotEquals(before, after);
        before.sort(null);
        after.sort(null);
        assertEquals(before, after);
    }

    // Job 5: disabled entries, this app's own entry and emptied categories are dropped.
    @Test
    public void loadsRecommendations() {
        RecommendManager manager = new RecommendManager(context);
        // After filtering, only one category remains, and it holds two entries.
        assertEquals(1, manager.getCount());
        assertEquals(2, manager.getCategory(0).getCount());
        assertEquals("成语接龙", manager.getCategory(0).getEntry(0).getName());
        assertEquals(R.drawable.icon, manager.getCategory(0).getEntry(0).getIcon());
        // An entry without an icon reports -1.
        assertEquals(-1, manager.getCategory(0).getEntry(1).getIcon());
    }

    /**
     * Returns the internal database file when it exists, otherwise the file at the external
     * storage fallback path.
     */
    private File installed() {
        File internal = new File(context.getFilesDir(), "ciyu.db");
        return internal.exists() ? internal
                : new File(Environment.getExternalStorageDirectory(), "/.examplesoft/.game/.cnciyu/ciyu.db");
    }

    private static AlertDialog prompt() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Maps search results to their titles so the lists can be compared with Arrays.asList.
     */
    private static List titles(List entries) {
        List titles = new ArrayList();
        for (Object entry : entries) {
            titles.add(((WordEntry) entry).getTitle());
        }
        return titles;
    }

    /**
     * Copies the ids in their current order, so a copy taken before shuffle stays unchanged
     * afterwards.
     */
    private static List idList(WordIdList ids) {
        List list = new ArrayList();
        for (int i = 0; i < ids.size(); i++) {
            list.add(ids.idAt(i));
        }
        return list;
    }
}
