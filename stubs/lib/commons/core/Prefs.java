/*
 * Stand-in for the maker's common library under its other name (lib.commons.core): hands on to
 * lib.common.core.PreferenceStore.
 */
package lib.commons.core;

import lib.common.core.PreferenceStore;

public class Prefs {

    public static PreferenceStore getInstance() {
        return PreferenceStore.getInstance();
    }
}
