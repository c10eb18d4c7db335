// Stand-in for AboutLibraries' LibsActivity: lists the library names LibsBuilder passed, under its title.
package com.mikepenz.aboutlibraries.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mikepenz.aboutlibraries.Libs;

public class LibsActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_STYLE = "style";
    public static final String EXTRA_LIBRARIES = "libraries";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(((Libs.ActivityStyle) getIntent().getSerializableExtra(EXTRA_STYLE)).theme);
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        ListView list = new ListView(this);
        // Only plain names are listed here, unlike the library's screen, which shows cards with
        // author, version and license.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getIntent().getStringArrayListExtra(EXTRA_LIBRARIES)));
        setContentView(list);
    }
}
