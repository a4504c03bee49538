/*
 * Binds NewsItem objects to small cards from the slider_mini_card layout, each with a thumbnail, a
 * title and a play icon. onBindViewHolder sets the title and then branches on the item's type. An
 * "image" item loads its image URL and hides the play icon. Any other type shows the icon and
 * loads the high-quality YouTube thumbnail for its video id. In both branches a placeholder colour
 * from news1 to news5 is chosen by position, so neighbouring cards differ while their images load.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.model.NewsItem;

import com.jaazz.freeinternet.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MiniNewsAdapter extends RecyclerView.Adapter<MiniNewsAdapter.MiniCardHolder> {

    private ArrayList<NewsItem> items;

    /**
     * Holds the caller's list by reference. The AdManager built here is not kept.
     */
    public MiniNewsAdapter(Context context, ArrayList<NewsItem> items) {
        this.items = items;
        new AdManager(context);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as item IDs, so an item's ID changes when it moves.
        return position;
    }

    @Override
    public void onBindViewHolder(MiniNewsAdapter.MiniCardHolder holder, int position) {

        NewsItem newsItem = items.get(position);
        holder.titleView.setText(items.get(position).getTitle());

        String videoId;

        // Cycles through five placeholder colours depending on the position
        int setIndex = 1;
        // Leaves setIndex at position % 5 + 1. For example, position 6 gives 2, which selects the
        // news2 placeholder.
        for (int index = 1; index < position + 1; index++) {
            if (++setIndex > 5)
                setIndex = 1;
        }

        // The test is exact and case-sensitive and calls equals on getType(), which therefore must
        // not be null. Every other value, such as "Image", goes to the video branch.
        if (newsItem.getType().equals("image")) {

            // A recycled holder may last have shown a video, so the icon is hidden here and shown
            // again in the other branch. Without both calls, a card could keep the wrong icon
            // state.
            holder.playIcon.setVisibility(View.GONE);

            if (setIndex == 1) {
                Picasso.get()
                        .load(items.get(position).getImage())
                        .placeholder(R.color.news1)
                        .into(holder.thumbnail);
            } else if (setIndex == 2) {
                Picasso.get()
                        .load(items.get(position).getImage())
                        .placeholder(R.color.news2)
                        .into(holder.thumbnail);
            } else if (setIndex == 3) {
                Picasso.get()
                        .load(items.get(position).getImage())
                        .placeholder(R.color.news3)
                        .into(holder.thumbnail);
            } else if (setIndex == 4) {
                Picasso.get()
                        .load(items.get(position).getImage())
                        .placeholder(R.color.news4)
                        .into(holder.thumbnail);
            } else if (setIndex == 5) {
                Picasso.get()
                        .load(items.get(position).getImage())
                        .placeholder(R.color.news5)
                        .into(holder.thumbnail);
            }

        } else {

            holder.playIcon.setVisibility(View.VISIBLE);
            // The video id is placed unchanged between /vi/ and /hqdefault.jpg in the thumbnail
            // URL, so it must already be a bare id.
            videoId = newsItem.getVideoId();

            if (setIndex == 1) {
                Picasso.get()
                        .load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg")
                        .placeholder(R.color.news1)
                        .into(holder.thumbnail);
            } else if (setIndex == 2) {
                Picasso.get()
                        .load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg")
                        .placeholder(R.color.news2)
                        .into(holder.thumbnail);
            } else if (setIndex == 3) {
                Picasso.get()
                        .load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg")
                        .placeholder(R.color.news3)
                        .into(holder.thumbnail);
            } else if (setIndex == 4) {
                Picasso.get()
                        .load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg")
                        .placeholder(R.color.news4)
                        .into(holder.thumbnail);
            } else if (setIndex == 5) {
                Picasso.get()
                        .load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg")
                        .placeholder(R.color.news5)
                        .into(holder.thumbnail);
            }

        }

    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so it must stay in step with the
        // notify calls made after that list changes.
        return items.size();
    }

    @Override
    public MiniCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slider_mini_card, parent, false);
        return new MiniCardHolder(view);
    }

    class MiniCardHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView playIcon;
        TextView titleView;

        MiniCardHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.news_image);
            titleView = itemView.findViewById(R.id.news_titel);
            playIcon = itemView.findViewById(R.id.play);
        }
    }

}
