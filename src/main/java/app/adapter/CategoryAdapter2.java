/*
 * Binds a list of CategoryItem objects to cards inflated from the home_cat layout in a
 * RecyclerView. onCreateViewHolder inflates a card, and CategoryHolder looks up its image and two
 * text views once. onBindViewHolder then puts the item's name into both text views and loads one
 * of five colour resources into the rounded image, chosen by position. The adapter holds the list
 * it was given rather than a copy, so the list's later changes are what it reads.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.model.CategoryItem;

import com.jaazz.freeinternet.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryHolder> {

    private ArrayList<CategoryItem> items;

    /**
     * Keeps a reference to the caller's list. The AdManager built from the context is not stored
     * in this class.
     */
    public CategoryAdapter2(Context context, ArrayList<CategoryItem> items) {
        this.items = items;
        new AdManager(context);
    }

    @Override
    public long getItemId(int position) {
        // Item IDs are just positions, so an item that moves to another position gets a different
        // ID.
        return position;
    }

    @Override
    public void onBindViewHolder(CategoryAdapter2.CategoryHolder holder, int position) {

        holder.title.setText(items.get(position).getName());
        holder.subtitle.setText(items.get(position).getName());

        // Cycles through five background colours depending on the position
        int setIndex = 1;
        // The loop leaves setIndex equal to position % 5 + 1: position 0 gives 1, position 4 gives
        // 5, and position 7 gives 3, so colours repeat every five cards.
        for (int index = 1; index < position + 1; index++) {
            if (++setIndex > 5)
                setIndex = 1;
        }

        if (setIndex == 1){
            // The same colour is used as the placeholder, so the card shows that colour while
            // Picasso is still loading.
            Picasso.get().load(R.color.md_blue_400).placeholder(R.color.md_blue_400).into(holder.image);
        } else if (setIndex == 2){
            Picasso.get().load(R.color.md_green_400).placeholder(R.color.md_green_400).into(holder.image);
        } else if (setIndex == 3){
            Picasso.get().load(R.color.md_blue_grey_400).placeholder(R.color.md_blue_grey_400).into(holder.image);
        } else if (setIndex == 4){
            Picasso.get().load(R.color.md_deep_orange_400).placeholder(R.color.md_deep_orange_400).into(holder.image);
        } else if (setIndex == 5){
            Picasso.get().load(R.color.md_pink_400).placeholder(R.color.md_pink_400).into(holder.image);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_cat, parent, false);
        return new CategoryAdapter2.CategoryHolder(view);
    }

    /**
     * Looks up the card's views once, when it is created, so each bind only sets values on fields
     * it already holds.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {

        RoundedImageView image;
        TextView title;
        TextView subtitle;

        CategoryHolder(View v) {
            super(v);
            image = v.findViewById(R.id.cat_image);
            title = v.findViewById(R.id.title);
            subtitle = v.findViewById(R.id.title2);

        }

    }
}
