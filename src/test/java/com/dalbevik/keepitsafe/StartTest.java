package com.dalbevik.keepitsafe;

import android.app.Activity;
import android.content.Intent;

import com.dalbevik.keepitsafe.app.ui.ActivityInit;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.ui.intro.ActivityIntro;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        HomeTest.pauseStarted();
    }

    @Test
    public void firstStartOpensIntro() {
        Activity init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(ActivityIntro.class.getName(), next.getComponent().getClassName());
        HomeTest.started.add(Robolectric.buildActivity(ActivityIntro.class, next).setup());
    }

    @Test
    public void introSkippedLaterStartOpensHome() {
        Activity intro = HomeTest.start(ActivityIntro.class);
        intro.findViewById(R.id.bActIntroSkip).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityHome.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        Activity init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        assertEquals(ActivityHome.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
    }
}
