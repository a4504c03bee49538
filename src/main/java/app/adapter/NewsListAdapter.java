/*
 * Binds a list of NewsItem entries to RecyclerView cards. Each card shows a title, a date, a
 * shortened view count and a picture loaded with Picasso. Items of type "image" load their own
 * image URL. Every other type is treated as a video: it shows the play icon and loads a YouTube
 * thumbnail built from its video id. While a picture loads, the placeholder color rotates through
 * five colors by position, and formatCount shortens the count text.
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

import java.text.DecimalFormat;
import java.util.ArrayList;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.NewsListViewHolder> {

    /**
     * Held by reference, not copied. getItemCount and every bind read it directly, so whoever
     * changes the list must notify the adapter.
     */
    private ArrayList<NewsItem> news;

    class NewsListViewHolder extends RecyclerView.ViewHolder {
        TextView views;
        TextView title;
        TextView date;
        ImageView image;
        ImageView playIcon;

        NewsListViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.post_image);
            title = view.findViewById(R.id.post_title);
            date = view.findViewById(R.id.news_date);
            views = view.findViewById(R.id.news_view);
            playIcon = view.findViewById(R.id.play);
        }

    }


    public NewsListAdapter(Context context, ArrayList<NewsItem> news) {
        this.news = news;
        new AdManager(context);
    }



    /**
     * Ids are just positions, so an item's id changes whenever entries before it are added or
     * removed.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public NewsListViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_view_card, parent, false);
        return new NewsListViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final NewsListViewHolder holder, final int position) {
        final NewsItem model = news.get(position);

        holder.title.setText(news.get(position).getTitle());
        holder.date.setText(model.getDate());
        // Views must be numeric text: parseDouble throws on anything else, including null, and the
        // bind stops before the image is loaded.
        holder.views.setText(formatCount(Double.parseDouble(model.getViews())));

        // Cycles 1..5 with the position to pick the placeholder color
        int type = 1;

        // Same result as type = position % 5 + 1. Position 0 gives 1, position 4 gives 5 and
        // position 7 gives 3. The loop runs once for each earlier position.
        for (int i = 1; i < position + 1; i++) {
            type++;
            if (type > 5) {
                type = 1;
            }
        }

        // getType must not be null. Any value other than "image" takes the video branch.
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
            // The play icon's visibility is set in both branches because a recycled card keeps the
            // previous item's state.
            holder.playIcon.setVisibility(View.VISIBLE);
            String videoId = model.getVideoId();
            if (type == 1) {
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

    /**
     * Scales the count by powers of a thousand and adds a suffix. floor(log10) is the digit count
     * minus one, and dividing it by 3 picks the suffix. For 1500, value is 3 and base is 1, giving
     * 1.5k. For 1234567, value is 6 and base is 2, giving 1.2M. Below 1000 the grouped number is
     * returned as is. For 0 or a negative input the logarithm is not finite, so value never
     * reaches 3 and the else branch is used. Fractions are dropped by longValue first.
     */
    public String formatCount(Number n) {
        char[] c = new char[]{' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = n.longValue();
        double dval = numValue;
        int value = (int) Math.floor(Math.log10(dval));
        int base = value / 3;
        // Index 0 of c is never reached here, since value >= 3 makes base at least 1.
        if (value >= 3 && base < c.length) {
            return new DecimalFormat("#0.0").format(dval / Math.pow(10, base * 3)) + c[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }


    @Override
    public int getItemCount() {
        return news.size();
    }

}
