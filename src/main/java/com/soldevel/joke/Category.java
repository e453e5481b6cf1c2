/*
 * A joke category identified by its key. The card icon is resolved once in the constructor, the
 * reading position (level) is kept in Prefs under the key plus "_level", and the premium flag
 * lives only in memory.
 */
package com.soldevel.joke;

import lib.commons.core.ContextProvider;
import lib.commons.core.Prefs;

public class Category {

    private String key;
    private boolean premium = false;
    private int iconRes;

     Category(String key, String displayName) {
        this.key = key;

         // For key "MixPuns" this looks up the drawable "card_mixpuns". getIdentifier returns 0
         // when no such drawable exists, which selects the card_1 fallback.
         int resId = ContextProvider.getContext().getResources().getIdentifier(("card_" + this.key).toLowerCase(), "drawable", ContextProvider.getContext().getPackageName());
         if (resId == 0 ) {
             iconRes = R.drawable.card_1;
         } else {
             iconRes = resId;
         }
    }

    public String getKey() {
        return key;
    }

    public void saveLevel(int level) {
        Prefs.getInstance().putInt(getKey() + "_level", level);
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getLevel() {
        // Level is an index into this category's joke list, and 0 is passed as the default.
        return Prefs.getInstance().getInt(getKey() + "_level", 0);
    }

    public boolean isPremium() {
        return premium;
    }
}
