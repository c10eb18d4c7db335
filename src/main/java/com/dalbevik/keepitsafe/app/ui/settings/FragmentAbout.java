/*
 * Shows the about screen: onCreateView inflates fragment_about without attaching it to the
 * container, and initViews writes the version line by formatting version_format with a fixed
 * literal, so changing the shown version means editing that literal. Listener setup and data
 * loading are left empty.
 */
package com.dalbevik.keepitsafe.app.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.ui.base.BaseFragment;

public class FragmentAbout extends BaseFragment {

    @BindView(R.id.tVFrgAboutVersion)
    TextView tVFrgAboutVersion;


    @Override
    protected void initViews() {
        tVFrgAboutVersion.setText(getString(R.string.version_format, "1.4.2"));

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    protected void loadData() {

    }

}
