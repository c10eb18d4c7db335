/*
 * Pattern-setting screen built on the patternlock library's SetPatternActivity. The library runs
 * the drawing and confirming steps and calls onSetPattern with the final cells. That method
 * records the lock type, saves the pattern and posts a confirmation message. The toolbar's home
 * item works like the back key.
 */
package com.dalbevik.keepitsafe.app.ui.authentication;

import android.os.Bundle;
import android.view.MenuItem;

import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.dialog.MessageConfig;
import com.dalbevik.keepitsafe.app.utils.preferences.PatternStore;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.SetPatternActivity;

public class ActivityAuthenticationSetPattern extends SetPatternActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home id is handled as a back press; every other item goes to the library's
        // handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSetPattern(List<PatternView.Cell> pattern) {
        // The lock type is set first, then PatternStore saves the cells, mirroring the PIN flow
        // that stores the type and the hash.
        SettingsPrefs.setLockType(ActivityAuthenticationSetPattern.this, getString(2131691361));
        PatternStore.savePattern(pattern, ActivityAuthenticationSetPattern.this);
        MessageConfig messageConfig = new MessageConfig();
        messageConfig.setLabel(getString(2131689754));
        // Posted with a 500 ms delay on the bus rather than shown here, so it can appear after
        // this screen is left.
        EventBusProvider.getBus().postDelayedEvent(messageConfig, 500);
    }
}
