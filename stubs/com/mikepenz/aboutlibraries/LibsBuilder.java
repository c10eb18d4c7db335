// Stand-in for AboutLibraries' LibsBuilder: collects the libraries from the given R.string fields
// (each string named define_<library> holds a library's name) and starts LibsActivity listing them.
package com.mikepenz.aboutlibraries;

import android.content.Context;
import android.content.Intent;

import com.mikepenz.aboutlibraries.ui.LibsActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

public class LibsBuilder {

    private Field[] fields;
    private Libs.ActivityStyle activityStyle;
    private String activityTitle;

    public LibsBuilder withFields(Field[] fields) {
        this.fields = fields;
        return this;
    }

    public LibsBuilder withActivityStyle(Libs.ActivityStyle activityStyle) {
        this.activityStyle = activityStyle;
        return this;
    }

    public LibsBuilder withActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
        return this;
    }

    /**
     * Only the library names reach the screen, sorted; AboutLibraries' own screen also shows each
     * library's author, version and license.
     */
    public void start(Context context) {
        ArrayList<String> libraries = new ArrayList<>();
        for (Field field : fields) {
            if (!field.getName().startsWith("define_")) continue;
            try {
                libraries.add(context.getString(field.getInt(null)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        Collections.sort(libraries);
        Intent intent = new Intent(context, LibsActivity.class)
                .putExtra(LibsActivity.EXTRA_TITLE, activityTitle)
                .putExtra(LibsActivity.EXTRA_STYLE, activityStyle)
                .putStringArrayListExtra(LibsActivity.EXTRA_LIBRARIES, libraries);
        context.startActivity(intent);
    }
}
