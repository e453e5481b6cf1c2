/*
 * Plain stand-in for the maker's analytics agent, which can't be had: building it only logs that
 * it started.
 */
package lib.analytics.agent.config;

import android.content.Context;
import android.util.Log;

public class AgentBuilder {

    private boolean logEnabled;

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void build(Context context, String apiKey) {
        Log.i("AgentBuilder", "analytics agent started for " + context.getPackageName() + ", log " + logEnabled);
    }
}
