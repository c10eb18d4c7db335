/*
 * Follows the launcher chain to the screen it settles on and prints that screen as text. start()
 * builds each activity with setup(), so it is created, started and resumed, then follows the
 * intent that activity last launched. activityClass() turns that intent's component name into a
 * class. Once no explicit intent is left, the main looper is drained, so posted UI work is done
 * before print() walks the decor view depth first.
 */
package com.dalbevik.keepitsafe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbevik.keepitsafe.app.ui.ActivityInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test: runs the launcher ActivityInit under Robolectric, follows the
 * activities it starts and prints the screen it reaches. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(ActivityInit.class).setup().get();
        Intent next;
        // The loop also stops on an intent without a component, since only a component name can
        // become a class; the activity built last is the one printed.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        // Runs work posted during setup, so text set after layout shows up in the dump.
        ShadowLooper.idleMainLooper();
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), activity);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked because of erasure; it holds only when the component names an
            // activity class.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that can't be found ends the run, with the cause attached.
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, Activity activity) {
        // A hidden or gone view is skipped together with its whole subtree, because the return
        // comes before the child walk.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Positive ids are named through the resources; an id with no resource entry makes the
        // lookup throw, and the raw number is printed instead.
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            String name;
            try {
                name = activity.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                name = String.valueOf(view.getId());
            }
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + name + " (" + view.getClass().getSimpleName() + ")" + text);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  \"" + ((TextView) view).getText() + "\"");
        }
        // Children are visited in index order with the same indent, so the output is a flat list
        // in tree order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), activity);
            }
        }
    }
}
