/*
 * Checks where launching leads: ActivityInit opens ActivityIntro the first time and ActivityHome
 * once the intro has been skipped, and the intro's next button pages through to ActivityHome.
 */
package com.dalbevik.keepitsafe;

import android.widget.TextView;

import com.dalbevik.keepitsafe.app.ui.ActivityInit;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.ui.intro.ActivityIntro;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstStartOpensIntroLaterStartsOpenHome() {
        ActivityIntro intro = startNext(start(ActivityInit.class), ActivityIntro.class);
        click(intro, R.id.bActIntroSkip);
        assertEquals(ActivityHome.class.getName(), next(intro).getComponent().getClassName());
        // A second start of ActivityInit goes straight to home, so the skip from the first start
        // must still be in effect.
        assertEquals(ActivityHome.class.getName(), next(start(ActivityInit.class)).getComponent().getClassName());
    }

    @Test
    public void introPagesThroughToHome() {
        ActivityIntro intro = start(ActivityIntro.class);
        TextView nextButton = intro.findViewById(R.id.bActIntroNext);
        // page runs from 1 to 3, so three clicks must each still show "Next" before the fourth
        // page shows the end label.
        for (int page = 1; page < 4; page++) {
            assertEquals("Next", nextButton.getText().toString());
            nextButton.performClick();
            idle();
        }
        assertEquals(intro.getString(R.string.end), nextButton.getText().toString());
        nextButton.performClick();
        idle();
        assertEquals(ActivityHome.class.getName(), next(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
