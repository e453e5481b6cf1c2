/*
 * Feeds a RecyclerView with one tile per Category, with an optional single header view at adapter
 * position 0. Setting a header shifts every position by one, so getItemCount, getItemViewType and
 * getDataPosition must all apply the same offset. Tapping a tile does one of two things: a locked
 * premium category opens PremiumActivity, and any other category swaps a JokeFragment for that
 * category into the activity's main layout.
 */
package com.soldevel.joke;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lib.common.core.CommonUtils;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Category> categories;
    private Activity activity;
    /**
     * Supplied through addHeader. When non-null it takes position 0 and every category index moves
     * up by one.
     */
    private View headerView;

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView background;
        ImageView premiumBanner;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // The header holder skips these lookups, so its background and premiumBanner stay
            // null. onBindViewHolder never reaches them because it returns early for view type 0.
            if (itemView == headerView) {
                return;
            }
            background = itemView.findViewById(R.id.bg);
            premiumBanner = itemView.findViewById(R.id.premium_banner);
        }
    }

    public CategoryAdapter(Activity activity, List<Category> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    /**
     * Turns a holder's layout position into an index into categories. For example, with a header
     * the tile at position 3 maps to categories.get(2), and without one it maps to
     * categories.get(3).
     */
    public int getDataPosition(RecyclerView.ViewHolder viewHolder) {
        int viewPosition = viewHolder.getLayoutPosition();
        return headerView != null ? viewPosition - 1 : viewPosition;
    }

    /**
     * Only one header is kept. A second call replaces the view but still reports an insertion at
     * position 0.
     */
    public void addHeader(View view) {
        this.headerView = view;
        this.notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        return headerView == null ? categories.size() : categories.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Type 0 is the header and type 1 is a category tile. Without a header, every position is type
     * 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return 1;
        }
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 0) {
            return;
        }
        final int dataPosition = getDataPosition(viewHolder);
        final Category category = categories.get(dataPosition);

        if (viewHolder instanceof CategoryViewHolder) {
            CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
            holder.background.setImageResource(category.getIconRes());
            // The banner shows only while the category is premium and the upgrade is not bought.
            // INVISIBLE keeps the tile's layout space reserved.
            holder.premiumBanner.setVisibility(category.isPremium() && !CommonUtils.isPurchased() ? View.VISIBLE : View.INVISIBLE);
            holder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.logEvent("Category_Clicked", "category", category.getKey());
                    // This repeats the banner check, but at click time, so a purchase made after
                    // binding unlocks the tile without a rebind.
                    if (category.isPremium() && !CommonUtils.isPurchased()) {
                        CommonUtils.logEvent("Premium_Category_Clicked",new String[0]);
                        Intent intent = new Intent(activity, PremiumActivity.class);
                        activity.startActivity(intent);
                        CommonUtils.logEvent("Premium_Promote_View_Shown", new String[0]);
                        return;
                    }
                    JokeFragment jokeFragment = new JokeFragment();
                    // dataPosition is captured at bind time, so the fragment receives the index
                    // into categories rather than the adapter position.
                    jokeFragment.setCategoryIndex(dataPosition);
                    FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.animator.slide_right_in, R.animator.slide_left_out, R.animator.slide_left_in, R.animator.slide_right_out);
                    transaction.replace(R.id.mainLayout, jokeFragment);
                    transaction.addToBackStack("Question");
                    // The back stack entry lets Back return to the list. commitAllowingStateLoss
                    // lets the swap run even after the activity's state has been saved.
                    transaction.commitAllowingStateLoss();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the supplied view directly instead of inflating a tile layout.
        if (headerView != null && viewType == 0) {
            return new CategoryViewHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new CategoryViewHolder(view);
    }
}
