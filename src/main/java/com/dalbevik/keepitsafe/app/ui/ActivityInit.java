/*
 * Start-up router with no UI of its own. On creation it reads the chosen lock type from settings
 * and forwards to the PIN, pattern or fingerprint screen, or, when none matches, to the intro or
 * home screen, then finishes itself. A "mode" extra of LOCKED, as sent by App.lock(), makes each
 * authentication intent carry BaseAuthenticationActivity.Mode.LOCK.
 */
package com.dalbevik.keepitsafe.app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.ui.authentication.ActivityAuthenticationConfirmPattern;
import com.dalbevik.keepitsafe.app.ui.authentication.ActivityAuthenticationFingerprint;
import com.dalbevik.keepitsafe.app.ui.authentication.ActivityAuthenticationPin;
import com.dalbevik.keepitsafe.app.ui.authentication.BaseAuthenticationActivity;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.ui.intro.ActivityIntro;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;

public class ActivityInit extends AppCompatActivity {

	public enum Mode {

		INIT,

		LOCKED

	}

	/**
	 * Stays INIT unless the launching intent carries a "mode" extra. routeToAuthentication reads
	 * that extra before calling the build methods, which branch on it.
	 */
	private Mode mode = Mode.INIT;

	private Intent buildFingerprintIntent(){
		Intent fingerprintIntent = new Intent(this, ActivityAuthenticationFingerprint.class);

		if(mode.equals(Mode.LOCKED)){
			fingerprintIntent.putExtra("mode", BaseAuthenticationActivity.Mode.LOCK);
		}

		return fingerprintIntent;
	}

	private Intent buildHomeIntent(){
		// The intro is shown until pref_first_intro is stored as true; a missing value counts as
		// false.
		boolean introSkipPreference = SettingsPrefs.getBoolean(getString(R.string.pref_first_intro), false, this);

		if(!introSkipPreference){
			return new Intent(this, ActivityIntro.class);
		}

		return new Intent(this, ActivityHome.class);
	}

	private Intent buildConfirmPatternIntent(){
		Intent patternIntent = new Intent(this, ActivityAuthenticationConfirmPattern.class);

		if(mode.equals(Mode.LOCKED)){
			patternIntent.putExtra("mode", BaseAuthenticationActivity.Mode.LOCK);
		}

		return patternIntent;
	}

	private Intent buildPinIntent(){
		Intent pinIntent = new Intent(this, ActivityAuthenticationPin.class);

		if(mode.equals(Mode.LOCKED)){
			pinIntent.putExtra("mode", BaseAuthenticationActivity.Mode.LOCK);
		}

		return pinIntent;
	}

	private void routeToAuthentication() {
		if(getIntent().hasExtra("mode")){
			mode = (Mode) getIntent().getSerializableExtra("mode");
		}

		String type = SettingsPrefs.getLockType(this);
		// Home or intro is the fallback for any lock type that matches none of the three keys.
		Intent intent = buildHomeIntent();

		if(type.equals(getString(R.string.settings_key_lock_pin))) {
			intent = buildPinIntent();
		} else if(type.equals(getString(R.string.settings_key_lock_pattern))) {
			intent = buildConfirmPatternIntent();
		} else if(type.equals(getString(R.string.settings_key_lock_fingerprint))) {
			intent = buildFingerprintIntent();
		}

		startActivity(intent);
		// Finishing removes this router from the back stack, so pressing back from the target
		// screen does not return here.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		routeToAuthentication();
	}
	
}
