/*
 * Binds NewsItem entries to slider cards that show only a title and a picture loaded with Picasso.
 * Items of type "image" load their own image URL. Any other type shows the play icon and loads the
 * YouTube thumbnail for its video id. While a picture loads, the placeholder color rotates through
 * five colors by position, so neighbouring slides differ.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaazz.freeinternet.R;
import com.squareup.picasso.Picasso;

import app.ads.AdManager;
import app.model.NewsItem;

import java.util.ArrayList;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {

    /**
     * Held by reference, so getItemCount and every bind see the caller's current list. The caller
     * must notify the adapter after changing it.
     */
    private ArrayList<NewsItem> news;

    /**
     * Looks up the card's views once per inflated card, so binding only sets their content.
     */
    class SliderViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        ImageView playIcon;

        SliderViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.news_image);
            title = view.findViewById(R.id.news_titel);
            playIcon = view.findViewById(R.id.play);

        }



    }

    public SliderAdapter(Context context, ArrayList<NewsItem> news) {
        this.news = news;
        new AdManager(context);
    }

    /**
     * Ids are positions, so an item's id changes when entries before it are added or removed.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_card, parent, false);
        return new SliderViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final SliderViewHolder holder, final int position) {
        final NewsItem model = news.get(position);

        holder.title.setText(news.get(position).getTitle());

        // Cycles 1..5 with the position to pick the placeholder color
        int type = 1;

        // Same as type = position % 5 + 1: position 3 gives 4 and position 10 gives 1. The loop
        // runs once for each earlier position.
        for (int i = 1; i < position + 1; i++) {
            type++;
            if (type > 5) {
                type = 1;
            }
        }

        // getType must not be null. Any value other than "image" is treated as a video.
        if (model.getType().equals("image")) {
            holder.playIcon.setVisibility(View.GONE);
            if (type == 1) {
                Picasso.get().load(news.get(position).getImage()).placeholder(R.color.news1).into(holder.image);
            } else if (type == 2) {
                Picasso.get().load(news.get(position).getImage()).placeholder(R.color.news2).into(holder.image);
            } else if (type == 3) {
                Picasso.get().load(news.get(position).getImage()).placeholder(R.color.news3).into(holder.image);
            } else if (type == 4) {
                Picasso.get().load(news.get(position).getImage()).placeholder(R.color.news4).into(holder.image);
            } else if (type == 5) {
                Picasso.get().load(news.get(position).getImage()).placeholder(R.color.news5).into(holder.image);
            }

        } else {
            // Visibility is set in both branches because a recycled card keeps the play icon state
            // of its last item.
            holder.playIcon.setVisibility(View.VISIBLE);
            String videoId = model.getVideoId();
            if (type == 1) {
                // The hqdefault thumbnail is fetched from YouTube's image host by video id. The
                // placeholder color still follows the position.
                Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg")
                        .placeholder(R.color.news1).into(holder.image);
            } else if (type == 2) {
                Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg")
                        .placeholder(R.color.news2).into(holder.image);
            } else if (type == 3) {
                Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg")
                        .placeholder(R.color.news3).into(holder.image);
            } else if (type == 4) {
                Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg")
                        .placeholder(R.color.news4).into(holder.image);
            } else if (type == 5) {
                Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg")
                        .placeholder(R.color.news5).into(holder.image);
            }

        }

    }


    @Override
    public int getItemCount() {
        return news.size();
    }

}
