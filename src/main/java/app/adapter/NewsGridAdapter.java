/*
 * Binds NewsItem entries into grid cards with a title and a picture, showing a play icon for every
 * item whose type is not "image". Image items load their own image address through Picasso, while
 * other items load a YouTube thumbnail built from getVideoId(). Each card's placeholder is one of
 * five colors picked from its position, so neighboring cards differ. There is no footer, so the
 * item count equals the list size and there is one view type.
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
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.model.NewsItem;
import app.ads.AdManager;

public class NewsGridAdapter extends RecyclerView.Adapter<NewsGridAdapter.NewsHolder> {

    /**
     * Held by reference; positions map one to one onto list indexes.
     */
    private ArrayList<NewsItem> news;

    class NewsHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleText;
        ImageView playIcon;

        NewsHolder(View v) {
            super(v);

            this.image = v.findViewById(R.id.news_image);
            this.titleText = v.findViewById(R.id.news_titel);
            this.playIcon = v.findViewById(R.id.play);
        }

    }
    public NewsGridAdapter(Context context, ArrayList<NewsItem> newsList) {
        this.news = newsList;

        new AdManager(context);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        NewsItem newsItem = this.news.get(position);
        holder.titleText.setText(this.news.get(position).getTitle());

        // cycles 1..5 to pick a placeholder color per position
        int count = 1;

        // count ends as position % 5 + 1; position 6 gives 2, so that card uses the news2
        // placeholder.
        for (int i = 1; i < position + 1; ++i) {
            count++;
            if (count > 5) {
                count = 1;
            }
        }

        String videoId;
        RequestCreator loader;
        // getType() must not be null, since equals is called on it; any type other than "image" is
        // handled as a video.
        if (newsItem.getType().equals("image")) {
            // Visibility is set on both branches because a recycled holder may still show the
            // state left by a previous item.
            holder.playIcon.setVisibility(View.GONE);
            if (count == 1) {
                loader = Picasso.get().load(this.news.get(position).getImage());
                loader.placeholder(R.color.news1);
            } else if (count == 2) {
                loader = Picasso.get().load(this.news.get(position).getImage());
                loader.placeholder(R.color.news2);
            } else if (count == 3) {
                loader = Picasso.get().load(this.news.get(position).getImage());
                loader.placeholder(R.color.news3);
            } else if (count == 4) {
                loader = Picasso.get().load(this.news.get(position).getImage());
                loader.placeholder(R.color.news4);
            } else if (count == 5) {
                loader = Picasso.get().load(this.news.get(position).getImage());
                loader.placeholder(R.color.news5);
            } else {
                return;
            }
        }else {
            holder.playIcon.setVisibility(View.VISIBLE);
            // The video id is put into the thumbnail path unchanged, with no check of its content.
            videoId = newsItem.getVideoId();
            if (count == 1) {
                loader = Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg");
                loader.placeholder(R.color.news1);
            } else if (count == 2) {
                loader = Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg");
                loader.placeholder(R.color.news2);
            } else if (count == 3) {
                loader = Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg");
                loader.placeholder(R.color.news3);
            } else if (count == 4) {
                loader = Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg");
                loader.placeholder(R.color.news4);
            } else if (count == 5) {
                loader = Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg");
                loader.placeholder(R.color.news5);
            } else {
                return;
            }
        }
        // The placeholder color shows in the image view while Picasso loads the picture in the
        // background.
        loader.into(holder.image);

    }

    @Override
    public int getItemCount() {
        return this.news.size();
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card uses the grid_card layout, so viewType is not read.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_card, parent, false);

        return new NewsHolder(view);
    }
}
