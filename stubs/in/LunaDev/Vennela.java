/*
 * Plain stand-in for an outside library (in.LunaDev), which can't be had: MainActivity calls it
 * first in onCreate, and it does nothing.
 */
package in.LunaDev;

import android.app.Activity;

public class Vennela {

    public static void Luna(Activity activity) {
    }
}
