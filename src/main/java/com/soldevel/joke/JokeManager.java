/*
 * Single shared holder of the category list and the jokes per category. The constructor builds a
 * fixed, ordered list of categories and marks five of them premium: MixPuns, Questions, Food,
 * Movies and Top. It then loads every joke from the encrypted "jokes" asset: it reads the stream
 * whole, AES-decrypts it, and parses a JSON object that maps each category name to an array of
 * joke objects. JokeFragment addresses categories by their position in this list, and each
 * category's level decides which joke is current.
 */
package com.soldevel.joke;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import lib.commons.core.ContextProvider;
import lib.commons.core.Logger;
import lib.commons.core.Tracker;

public class JokeManager {



    /**
     * The order matters, because HomeFragment and JokeFragment refer to categories by their index
     * in this list.
     */
    List<Category> categories = new ArrayList<Category>();
    Map<String, List<Joke>> jokesByCategory = new HashMap<String, List<Joke>>();

    /**
     * Created lazily on the first getInstance call, which also runs all asset loading.
     */
    private static JokeManager instance;

    private JokeManager() {
        Category category = new Category("MixPuns", "MixPuns");
        category.setPremium(true);
        categories.add(category);
        categories.add(new Category("Couples", "Couples"));
        categories.add(new Category("LittleJohnny", "LittleJohnny"));
        categories.add(new Category("Surprise", "Surprise"));
        categories.add(new Category("Doctor", "Doctor"));
        categories.add(new Category("Questions", "Questions"));
        // Marks the entry just added as premium.
        categories.get(categories.size() - 1).setPremium(true);
        categories.add(new Category("Bar", "Bar"));
        categories.add(new Category("Maths", "Maths"));
        categories.add(new Category("Pickup", "Pickup"));
        categories.add(new Category("Riddles", "Riddles"));
        categories.add(new Category("Food", "Food"));
        categories.get(categories.size() - 1).setPremium(true);
        categories.add(new Category("Movies", "Movies"));
        categories.get(categories.size() - 1).setPremium(true);
        categories.add(new Category("Observations", "Observations"));
        categories.add(new Category("Dark", "Dark"));
        categories.add(new Category("Quotes", "Quotes"));
        categories.add(new Category("Top", "Top"));
        categories.get(categories.size() - 1).setPremium(true);
        categories.add(new Category("OneLiners", "One Liners"));
        categories.add(new Category("Animal", "Animal"));
        categories.add(new Category("DadJokes", "Dad Jokes"));
        categories.add(new Category("YoMomma", "Yo Momma"));
        categories.add(new Category("College", "College"));
        categories.add(new Category("Tech", "Tech"));
        categories.add(new Category("Gross", "Gross"));
        categories.add(new Category("KnockKnock", "Knock Knock"));
        categories.add(new Category("MenWomen", "Men / Women"));
        categories.add(new Category("Lawyer", "Lawyer"));
        categories.add(new Category("Sports", "Sports"));
        categories.add(new Category("Children", "Children"));
        categories.add(new Category("Blond", "Blond"));
        categories.add(new Category("NewsPolitics", "News / Politics"));
        categories.add(new Category("Redneck", "Redneck"));
        categories.add(new Category("Medical", "Medical"));
        categories.add(new Category("Puns", "Puns"));
        categories.add(new Category("OtherMisc", "Other / Misc"));
        categories.add(new Category("AtWork", "At Work"));
        categories.add(new Category("Lightbulb", "Lightbulb"));

        loadJokes();

        // This loop only logs counts. Any category without jokes also fires getJokes's zero-jokes
        // event here.
        for (Category category1 : categories) {
            List<Joke> jokeList = getJokes(category1.getKey());
            Logger.log("joke count:", category1.getKey() + ":" + jokeList.size());
        }
    }

    private static String decryptStream(InputStream inputStream) {
        // The key is the string's bytes in the platform default charset, and AES accepts only 16,
        // 24 or 32 key bytes.
        String secretKey = MainActivity.keyString + "XXXXXXXX";

        int nRead;
        byte[] data = new byte[1024];
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            // Reads 1024-byte chunks until read returns -1, so the whole asset is in memory before
            // decryption.
            while ((nRead = inputStream.read(data)) >= 0) {
                buffer.write(data, 0, nRead);
            }

            byte[] dataBytes = secretKey.getBytes();
            SecretKeySpec key = new SecretKeySpec(dataBytes, "AES");

            // A bare "AES" transformation uses the provider's default mode and padding.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);

            byte[] out = cipher.doFinal(buffer.toByteArray());
            buffer.close();
            return new String(out, "utf-8");
        } catch (Exception ex) {
            // Any read, key or decryption failure is logged, and the method returns null instead
            // of throwing.
            Logger.logMessage("decrypt config failed: " + ex.getMessage());
        }
        return null;
    }

    private void loadJokes() {
        try {
            InputStream inputStream = ContextProvider.getContext().getAssets().open("jokes");

        // Decrypt it first.
            String rawData = decryptStream(inputStream);

            JSONObject jsonObj = new JSONObject(rawData);
            inputStream.close();

            Iterator<String> iterator = jsonObj.keys();

            while (iterator.hasNext()) {
                String cat = iterator.next();
                JSONArray jsonArray = jsonObj.getJSONArray(cat);

                List<Joke> jokes = new ArrayList<>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jokeObj = jsonArray.getJSONObject(j);
                    // Missing fields become empty strings rather than failing the parse.
                    jokes.add(new Joke(jokeObj.optString("b", ""), jokeObj.optString("t", "")));
                }
                // Spaces are stripped from the JSON key, so "One Liners" is stored as "OneLiners"
                // to match the Category key.
                jokesByCategory.put(cat.replace(" ", ""), jokes);
            }
        } catch (Exception e) {
            // Any failure stops loading. Categories parsed so far are kept, and the rest get empty
            // lists from getJokes.
            e.printStackTrace();
        }

    }

    public static JokeManager getInstance() {
        if (instance == null) {
            instance = new JokeManager();
        }
        return instance;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Joke> getJokes(String category) {
        List<Joke> result = jokesByCategory.get(category);
        // Never returns null: an unknown key yields a new empty list, and both the missing and the
        // empty cases log an event.
        if (result == null || result.size() == 0) {
            Tracker.logEvent("JSON_Joke_Manager_Return_Zero_Jokes_1", "category", category);
            return result == null ? new ArrayList<Joke>() : result;
        }
        return result;
    }

    /**
     * Picks a random category the user may see, advances its level by one, and returns the joke at
     * that new level. This also moves that category's reading position in JokeFragment.
     */
    public Joke pickRandomJoke() {
        int index=0;
        int count = 0;
        while(true) {
            count ++;
            // The index is drawn uniformly over all categories, including premium ones that the
            // check below then skips.
            index = new Random().nextInt(getCategories().size());
            Category category = getCategories().get(index);
            // Flagged categories are only picked for premium users
            if (!category.isPremium() || Tracker.isPremium()) {

                // Every loop pass counts, including skipped premium ones. Once more than 100
                // passes have happened, the next eligible pick returns null.
                if (count > 100) {
                    return null;
                }
                List<Joke> list = getJokes(category.getKey());

                // Skips categories that cannot advance. Example: with 10 jokes, level 8 passes (9
                // <= 8 is false) and becomes 9, so the joke at index 9 is returned, while level 9
                // is skipped. An empty list gives -1 and is always skipped.
                if (list.size() - 1 <= category.getLevel()) continue;

                if (category.getLevel() < list.size() - 1) {
                    category.saveLevel(category.getLevel() + 1);
                }

                return list.get(category.getLevel());
            }

        }
    }

}
