// Stand-in for AboutLibraries' Libs: only the activity styles, each with the platform theme it shows.
package com.mikepenz.aboutlibraries;

public class Libs {

    public enum ActivityStyle {
        LIGHT_DARK_TOOLBAR(android.R.style.Theme_Material_Light_DarkActionBar);

        public final int theme;

        ActivityStyle(int theme) {
            this.theme = theme;
        }
    }
}
