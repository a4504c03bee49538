/*
 * Shows a list of CategoryItem rows followed by one progress-bar footer in a RecyclerView, and
 * fills each row's image with one of five colors chosen by its position. getItemCount,
 * getItemViewType and isFooter together put the footer at index categories.size(), and
 * onCreateViewHolder inflates a row or the footer by that view type. A click on a row goes through
 * the adapter's clickHelper, whose ClickListener starts Category_by_news_Activity with that row's
 * name and cid. The footer's ProgressBar is kept in a static field, so hideProgress and the bind
 * of an empty list act on the bar of the most recently created footer.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaazz.freeinternet.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.listener.ClickListener;
import app.listener.ItemListener;
import app.model.CategoryItem;
import app.ads.AdManager;
import lantevik.android.news.Activity.Category_by_news_Activity;

public class CategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Replaced by each new CategoryHolder, so it holds the AdManager built by the most recently
     * created holder; every row's click listener reads this field at click time.
     */
    private AdManager clickHelper;
    /**
     * Held by reference, so the footer index and the item count follow the list's current size.
     */
    private ArrayList<CategoryItem> categories;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> cat, ItemListener listener) {
        this.categories = cat;
        this.context = context;

        clickHelper = new AdManager(context);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer: three categories give 4 items, and an empty list gives 1,
        // which is the footer alone.
        return this.categories.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the footer and 1 is a category row; onCreateViewHolder relies on exactly these
        // two values.
        return isFooter(position) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_item_layout_1, parent, false);

            return new CategoryAdapter.CategoryHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_progressbar, parent, false);
            return new CategoryAdapter.ProgressHolder(v);
        }
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView countText;
        public TextView subtitle;
        public RoundedImageView image;
        public LinearLayout clickArea;

        private CategoryHolder(View v) {
            super(v);

            this.titleText = v.findViewById(R.id.category_title);
            this.subtitle = v.findViewById(R.id.title2);
            this.countText = v.findViewById(R.id.category_count);
            this.image = v.findViewById(R.id.image);
            this.clickArea = v.findViewById(R.id.clek);

            // The callback reads categories.get(position), so the position passed to
            // showInterstitialAd must still index the list when the callback runs.
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            clickHelper = new AdManager(context, new ClickListener() {
                @Override
                public void onItemClick(int position, String status) {
                    Intent catIntent = new Intent(context, Category_by_news_Activity.class);
                    catIntent.putExtra("name", categories.get(position).getName());
                    catIntent.putExtra("cid", categories.get(position).getCid());
                    catIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(catIntent);
                }
            });

            clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current place, which can differ from the
                    // position it was bound at after list changes; NO_POSITION means the row is
                    // not in the adapter at that moment, so the click is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        clickHelper.showInterstitialAd(position, "");
                    }
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof CategoryHolder)) {
            // With an empty list the only item is the footer, so its bar is hidden; on a non-empty
            // list the footer keeps showing its bar.
            if (this.getItemCount() == 1) {
                ProgressHolder.progressBar.setVisibility(View.GONE);
            }
        } else {
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            // Title and subtitle both show the category name.
            categoryHolder.titleText.setText(this.categories.get(position).getName());
            categoryHolder.subtitle.setText(this.categories.get(position).getName());
            categoryHolder.countText.setText(this.categories.get(position).getCount());

            // cycles 1..5 to pick a background color per position
            int count = 1;

            // The loop runs position times and wraps after 5, so count ends as position % 5 + 1:
            // position 0 gives 1, position 4 gives 5, position 7 gives 3.
            for (int i = 1; i < position + 1; ++i) {
                count++;
                if (count > 5) {
                    count = 1;
                }
            }
            RequestCreator loader;
            // count is always 1 to 5 here, so one of the five colors is loaded and also set as
            // placeholder: 1 blue, 2 green, 3 blue grey, 4 deep orange, 5 pink.
            if (count != 1) {
                if (count != 2) {
                    if (count != 3) {
                        if (count != 4) {
                            if (count != 5) {
                                return;
                            }
                            loader = Picasso.get().load(R.color.md_pink_400);
                            loader.placeholder(R.color.md_pink_400);
                        } else {
                            loader = Picasso.get().load(R.color.md_deep_orange_400);
                            loader.placeholder(R.color.md_deep_orange_400);
                        }
                    } else {
                        loader = Picasso.get().load(R.color.md_blue_grey_400);
                        loader.placeholder(R.color.md_blue_grey_400);
                    }
                } else {
                    loader = Picasso.get().load(R.color.md_green_400);
                    loader.placeholder(R.color.md_green_400);
                }
            } else {
                loader = Picasso.get().load(R.color.md_blue_400);
                loader.placeholder(R.color.md_blue_400);
            }

            // Starts the Picasso request into this row's image view.
            loader.into(categoryHolder.image);
        }
    }

    public boolean isFooter(int position) {
        // True only for the index just past the last category, where the footer sits.
        return position == this.categories.size();
    }

    public void hideProgress() {
        // progressBar is null until a footer holder has been created; the catch turns a call made
        // before that into a printed stack trace.
        try {
            ProgressHolder.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class ProgressHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so one field is shared by all footer holders of every CategoryAdapter instance
         * and points at the bar found by the last ProgressHolder constructed.
         */
        private static ProgressBar progressBar;

        private ProgressHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

}
