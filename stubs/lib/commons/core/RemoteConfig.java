/*
 * Stand-in for the maker's common library under its other name (lib.commons.core): hands on to
 * lib.common.core.AppConfig.
 */
package lib.commons.core;

import lib.common.core.AppConfig;

public class RemoteConfig {

    public static AppConfig getInstance() {
        return AppConfig.getInstance();
    }
}
