/*
 * Launches the book activity cold, as the launcher would, and checks that the first thing shown is
 * the prompt asking to install the idiom database. It prints the activity title and every visible,
 * non-empty text in the dialog, so the first screen can be read in the test log.
 */
package com.lorsalor.play.cnidioms;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsalor.play.cnidioms.book.BookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher does and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsInstallPromptFirst() {
        BookActivity activity = Robolectric.buildActivity(BookActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("First screen of " + activity.getTitle() + ":");
        print(dialog.getWindow().getDecorView());
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals("首次使用需要安装成语词库，是否现在安装？", message.getText().toString());
    }

    /**
     * Walks the view tree depth first. A TextView is printed only when it is shown and non-empty;
     * any other group is searched through its children.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
