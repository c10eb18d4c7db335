// Stand-in for androidx.multidex's MultiDexApplication: nothing to load on a single class path.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
