/*
 * Drives activities the way a user and the system would: opening the book past its install prompt,
 * clicking, starting the activity the current one requested, and handing results back. Every step
 * that posts work idles the main looper afterwards, so the caller's assertions see its effects.
 */
package com.lorsalor.play.cnidioms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.lorsalor.play.cnidioms.book.BookActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app as a user would, from its launcher.
 */
public class TestApp {
    /** Starts the launcher and confirms the install prompt; the book then shows page 1. */
    public static ActivityController<BookActivity> openBook() {
        ActivityController<BookActivity> book = Robolectric.buildActivity(BookActivity.class).setup();
        // Confirms the install prompt that a fresh start shows; the install and the book's first
        // page then follow on the looper.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return book;
    }

    public static void click(View view) {
        view.performClick();
        // Runs whatever the click posted to the main thread before the caller checks the outcome.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity that from asked for last, as the system would. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Fails the test when nothing was started or a different activity was asked for, naming
        // what did start.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Hands an activity's result back to the one that started it. */
    public static void returnResult(Activity from, Activity to) {
        // Delivers from's result code and data to to under the intent that to recorded with its
        // last start-for-result call, so to must have started from that way.
        Shadows.shadowOf(to).receiveResult(Shadows.shadowOf(to).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(from).getResultCode(), Shadows.shadowOf(from).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
