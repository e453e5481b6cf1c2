/*
 * Home screen that shows JokeManager's categories in a two-column grid with a header row on top.
 * onCreateView builds the adapter from JokeManager's own category list first. It then builds the
 * grid layout manager, whose span lookup asks that adapter for view types, and only then adds the
 * header. Clicks on the header's settings button reach onClick, which opens SettingsActivity and
 * logs an event.
 */
package com.soldevel.joke;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lib.commons.core.Tracker;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private ImageView settingsButton;

    private RecyclerView categoryList;
    GridLayoutManager layoutManager;
    private CategoryAdapter adapter;
    private List<Category> categories;
    /**
     * Requires adapter to be set, so it may only run after onCreateView has created it. The header
     * is inflated with the grid as parent for layout parameters but is not attached to it.
     */
    private void addHeader(RecyclerView categoryList) {
        // Inflate header view
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.home_header, categoryList, false);
        settingsButton = header.findViewById(R.id.settings);
        settingsButton.setOnClickListener(this);

        // Set header view to adapter
        adapter.addHeader(header);
    }

    public HomeFragment() {
        // The receiver is created here but neither kept nor registered
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
            });
            }
        };
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {

        // Only the header's settings button is wired to this listener, so any other id is ignored.
        if (v.getId() == R.id.settings) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));

            Tracker.logEvent("Home_Settings_Clicked");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // The list is the one JokeManager holds, so the grid shows categories in JokeManager's
        // fixed order.
        categories = JokeManager.getInstance().getCategories();
        adapter = new CategoryAdapter(getActivity(), categories);
        categoryList = view.findViewById(R.id.categoryGrid);
        // Two spans per row: each category cell takes one span, so two categories sit side by
        // side.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setReverseLayout(false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    // Called during layout, after adapter has been assigned. With a span count of
                    // 2, a position whose view type is 0 returns 2 and every other position
                    // returns 1.
                    @Override
                    public int getSpanSize(int position) {
                        // Header (view type 0) spans the full row
                        return adapter.getItemViewType(position) == 0 ? layoutManager.getSpanCount() : 1;
                    }
                }
        );
        categoryList.setLayoutManager(layoutManager);
        categoryList.setAdapter(adapter);
        // Runs last because addHeader calls into adapter and also stores the settings button it
        // wires to this fragment.
        addHeader(categoryList);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface HomeCallbacks {
    }

}
