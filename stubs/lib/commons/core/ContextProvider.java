/*
 * Stand-in for the maker's common library under its other name (lib.commons.core): hands on to
 * lib.common.core.BaseApplication.
 */
package lib.commons.core;

import android.content.Context;

import lib.common.core.BaseApplication;

public class ContextProvider {

    public static Context getContext() {
        return BaseApplication.getContext();
    }
}
