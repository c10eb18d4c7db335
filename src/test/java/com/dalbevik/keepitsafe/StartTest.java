package com.dalbevik.keepitsafe;

import android.app.Activity;
import android.content.Intent;

import com.dalbevik.keepitsafe.app.ui.ActivityInit;
import com.dalbevik.keepitsafe.app.ui.intro.ActivityIntro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartOpensIntro() {
        Activity init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(ActivityIntro.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(ActivityIntro.class, next).setup();
    }
}
