/*
 * Settings screen for import and export. It loads the settings_export preferences and enables the
 * export entry only while the groups directory holds files, rechecking on every resume. Clicks are
 * routed by preference order: order 0 opens a system picker for a zip file, and order 1 opens the
 * PIN screen in SET_EXPORT mode.
 */
package com.dalbevik.keepitsafe.app.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.dialog.DialogConfig;
import com.dalbevik.keepitsafe.app.ui.authentication.ActivityAuthenticationPin;
import com.dalbevik.keepitsafe.app.ui.authentication.BaseAuthenticationActivity;
import com.dalbevik.keepitsafe.app.utils.FileUtils;

import java.io.File;

public class ExportSettingsFragment extends PreferenceFragmentCompat {

	/**
	 * Found by key in onCreatePreferences. checkDirectoryCount relies on it being set, which holds
	 * because onCreatePreferences runs during creation, before onResume.
	 */
	Preference exportPreference;
	
	@Override
	public void onResume() {
		super.onResume();
		checkDirectoryCount();
	}
	
	@Override
	public void onCreatePreferences(Bundle bundle, String rootKey) {
		addPreferencesFromResource(R.xml.settings_export);
		exportPreference = findPreference(getString(R.string.settings_key_export_zip));
	}
	
	@Override
	public boolean onPreferenceTreeClick(Preference preference) {
		// Dispatch uses the preference's order within the hierarchy, not its key, so reordering
		// settings_export changes which action runs.
		int index = preference.getOrder();
		switch(index){
		
			case 0:{
				Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
				// The MIME type is looked up from the "zip" extension so the picker filters for
				// zip archives.
				String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip");
			    fileIntent.setType(mime);
				try {
					// The result goes to the object returned by getActivity(), not to this
					// fragment, so request code 5439 must be matched there.
					getActivity().startActivityForResult(fileIntent, 5439);
				} catch (ActivityNotFoundException e) {
					// This runs when no app handles ACTION_GET_CONTENT. The error dialog config is
					// posted on the UI thread through the shared event bus.
					EventBusProvider.getBus().postToActivity(
						new DialogConfig(getString(R.string.error_get_zip_title), 
							getString(R.string.error_get_zip_message)), getActivity()
					);
				}
				break;	
			}
			
			case 1:{
				Intent pinIntent = new Intent(getActivity(), ActivityAuthenticationPin.class);
				pinIntent.putExtra("mode", BaseAuthenticationActivity.Mode.SET_EXPORT);
				getActivity().startActivity (pinIntent);
				break;
			}
		}
		
		return super.onPreferenceTreeClick(preference);
	}
	
	// Export is only enabled when the groups directory holds files
	private void checkDirectoryCount() {
		File file = FileUtils.getGroupsDirectory();
		int numFiles = file.listFiles().length;

		if(numFiles == 0) {
			exportPreference.setEnabled(false);
		} else {
			exportPreference.setEnabled(true);
		}
	}

}
