/*
 * Shows one joke at a time from one category and steps through it with next and prev buttons. The
 * category comes from categoryIndex, which is also persisted so a fragment recreated without it
 * can recover it. The current position is the category's level in Prefs. navigate saves the new
 * level, binds the new joke into a hidden second card, and slides that card in. When the animation
 * ends, the joke is copied into the first card and the second card is hidden again. Each completed
 * forward move is counted, and the count may open the rate screen or an interstitial ad.
 */
package com.soldevel.joke;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.ht.commons.rate.RateGuideActivity;

import java.util.List;

import lib.commons.core.AdManager;
import lib.commons.core.Prefs;
import lib.commons.core.RemoteConfig;
import lib.commons.core.Tracker;

public class JokeFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {


    /**
     * -1 means no index was given to this instance; onCreateView then reads the last persisted
     * one.
     */
    int categoryIndex = -1;

    public void setCategoryIndex(int index) {
        this.categoryIndex = index;
        // Persisting the index lets a fragment instance created later without setCategoryIndex
        // still open the same category.
        Prefs.getInstance().putInt("category_index", index);
    }

    Category category;
    ImageView nextButton;
    ImageView prevButton;
    ImageView backButton;
    ImageView shareButton;
    List<Joke> jokes;
    Joke joke;

    QuestionArea firstQuestion, secondQuestion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_joke, container, false);
        // A fresh instance that was never given an index falls back to the stored value, with 0
        // passed as the default.
        if (categoryIndex < 0) {
            categoryIndex = Prefs.getInstance().getInt("category_index", 0);
            Tracker.logEvent("Fragment_Destroyed", "index", "" + categoryIndex);
        } else {
            Tracker.logEvent("Fragment_New_Created");
        }
        // The index must be valid in JokeManager's category list; it is used as-is.
        category = JokeManager.getInstance().getCategories().get(categoryIndex);
        final int level = category.getLevel();
        jokes = JokeManager.getInstance().getJokes(category.getKey());
        // An empty joke list is logged and then ends the process, so the code below never sees an
        // empty list.
        if (jokes.size() == 0) {
            Tracker.logEvent("Joke_Size_Is_Zero_1", "category", category.getKey());
            System.exit(0);
        }
        // The stored level is used directly as the list index, so it must be below jokes.size().
        joke = jokes.get(level);

        firstQuestion = view.findViewById(R.id.question1);
        firstQuestion.bindQuestion(joke);
        secondQuestion = view.findViewById(R.id.question2);
        // Both cards start on the same joke. The second stays hidden and is used only as the
        // incoming card during navigate.
        secondQuestion.bindQuestion(joke);
        secondQuestion.setVisibility(View.GONE);

        backButton = view.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        nextButton = view.findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        prevButton = view.findViewById(R.id.prev);
        prevButton.setOnClickListener(this);
        // At level 0 there is nothing before this joke, so prev is dimmed to 0.4 and disabled.
        if (level == 0) {
            prevButton.setAlpha(0.4f);
            prevButton.setEnabled(false);
        } else  {
            prevButton.setAlpha(1f);
            prevButton.setEnabled(true);
        }

        nextButton.setAlpha(1f);
        nextButton.setEnabled(true);

        shareButton = view.findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    Tracker.logEvent("Share_Button_Clicked");
                   try {
                       Intent sendIntent = new Intent();
                       sendIntent.setAction(Intent.ACTION_SEND);
                       // The shared text embeds the current joke's question and answer, so it
                       // follows whatever joke navigate last selected.
                       sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("I found a funny joke: %s, %s, try this app: https://play.google.com/store/apps/details?id=com.soldevel.joke", joke.getQuestion(), joke.getAnswer()));
                       // NEW_TASK lets the send chooser start as its own task.
                       sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       sendIntent.setType("text/plain");
                       startActivity(sendIntent);

                   } catch(Exception e) {
                       // Any failure to start the send activity, such as no app handling
                       // ACTION_SEND, is logged instead of crashing.
                       Tracker.logEvent("Share_Error");


                   }
               }
             }

        );

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch event unconsumed.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface JokeCallbacks {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            navigate(Direction.NEXT);
            Tracker.logEvent("Riddle_Detail_Next_Clicked");
        } else if (v.getId() == R.id.back) {
            // Back is only forwarded when hosted by MainActivity; otherwise the click does
            // nothing.
            if (getActivity() instanceof MainActivity) {
                getActivity().onBackPressed();
                Tracker.logEvent("Riddle_Detail_Back_Clicked");
            }
        } else if (v.getId() == R.id.prev) {
            Tracker.logEvent("Riddle_Detail_Prev_Clicked");
            navigate(Direction.PREV);
        }
    }

    enum Direction {
        NEXT,
        PREV
    }

    /**
     * Reads the level fresh from Prefs on each call rather than keeping it in a field. It saves
     * the new level before animating, so the position is stored even if the animation never
     * completes.
     */
    public void navigate(Direction direction) {

        int index = this.category.getLevel();

        float translation = 1.0f;
        if (direction == Direction.NEXT) {
            index = index + 1;
            // Example: with 10 jokes at level 9, index becomes 10, which is at least 10. The
            // finish dialog opens, the level stays 9, and no animation runs.
            if (index >= jokes.size()) {


                Dialog dialog = new FinishDialog(getActivity(), R.style.CustomDialog);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                return;
            }

            joke = jokes.get(index);
            category.saveLevel(index);
            secondQuestion.bindQuestion(joke);
            translation = 1.0f;
        } else if (direction == Direction.PREV) {
            // At level 0 a prev request returns without animating or saving anything.
            if (index <= 0) {
                return;
            }
            index = index - 1;
            category.saveLevel(index);
            joke = jokes.get(index);
            secondQuestion.bindQuestion(joke);
            translation = -1.0f;
        }

        // The slide and the fade both last 200 ms. The set is built with a shared interpolator.
        int time = 200;
        AnimationSet set = new AnimationSet(true);


        // Only the X offset moves, from one full view width (1.0) back to 0. Next enters from the
        // right and prev, with -1.0, enters from the left.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, translation, Animation.RELATIVE_TO_SELF, 0 , Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(time);

        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(time);
        set.addAnimation(slide);
        set.addAnimation(fadeIn);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the slide, the first card takes the new joke and the second card hides, so
                // the first card always shows the current joke at rest.
                firstQuestion.bindQuestion(joke);
                secondQuestion.setVisibility(View.GONE);
                // The prev button state is recomputed from the saved level, mirroring the check
                // made in onCreateView.
                if (category.getLevel() == 0) {
                    prevButton.setAlpha(0.4f);
                    prevButton.setEnabled(false);
                } else  {
                    prevButton.setAlpha(1f);
                    prevButton.setEnabled(true);
                }

                nextButton.setAlpha(1f);
                nextButton.setEnabled(true);
                  // Only forward moves count toward the rate prompt and the ad interval.
                  if (direction == Direction.NEXT) {
                      AppStats.incrementAnswerClickedCount();
                      Tracker.incrementActionCount();
                      // The rate screen opens at most once, when the stored count equals the
                      // remote PingCount; -1 is passed as the default. Example: with PingCount 5
                      // and nothing stored, the count goes 2, 3, 4, 5, so the fourth completed
                      // forward move matches.
                      if (!AppStats.hasRateShown() && AppStats.getAnswerClickedCount() == RemoteConfig.getInstance().getInt(-1, new String[]{"Data", "PingCount"})) {

                          Intent intent = new Intent(getActivity(), RateGuideActivity.class);
                          intent.putExtra("EXTRA_EMAIL", "feedback@mail.example");
                          intent.putExtra("EXTRA_BODY", "Joke Feedback");
                          intent.putExtra("EXTRA_SUBJECT", "Android " + getString(R.string.app_name));
                          startActivity(intent);

                          Tracker.logEvent("First_Five_Answers_Finished_Rate_Clicked");
                          // Once marked, the first branch can never pass again, and later forward
                          // moves fall through to the ad check.
                          AppStats.markRateShown();
                      } else if (!Tracker.isPremium() && (Tracker.getActionCount() - Prefs.getInstance().getInt("last_interstitial_show_count", 0)) > RemoteConfig.getInstance().getInt(0, new String[]{"Data", "PopUpNextInterval"})) {

                          // Reached only for non-premium users whose action count minus the count
                          // at the last shown interstitial exceeds PopUpNextInterval. Example:
                          // interval 3 and last shown at 10 means 14 qualifies and 13 does not.
                          if (AdManager.getInstance().isReady("NEXT")) {
                              AdManager.getInstance().show("NEXT", getActivity(), new AdManager.ShowCallback() {
                                  @Override
                                  public void onShown() {
                                      // The count is recorded only when the ad is actually shown.
                                      // If the ad is not ready, the next forward move checks
                                      // again.
                                      Prefs.getInstance().putInt("last_interstitial_show_count", Tracker.getActionCount());

                                  }
                              });

                          }

                      }
                  }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The incoming card is shown above the first card, and both buttons stay disabled until
        // onAnimationEnd so a second navigate cannot start mid-slide.
        secondQuestion.setVisibility(View.VISIBLE);

        secondQuestion.bringToFront();
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        secondQuestion.startAnimation(set);
    }

}
