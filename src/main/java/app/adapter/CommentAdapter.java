/*
 * Shows a list of Comment rows, each with a title, text and one of six avatar drawables, followed
 * by one progress-bar footer. The footer sits at index comments.size(); getItemViewType returns 0
 * for it and 1 for rows, and onCreateViewHolder inflates the matching layout. The footer's
 * ProgressBar lives in a static field shared by every ProgressHolder, which hideProgress and the
 * empty-list bind act on. Each row bind ends by passing the comment and the adapter's
 * CommentClickListener to CommentHolder.bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaazz.freeinternet.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.model.Comment;
import app.ads.AdManager;

public class CommentAdapter
        extends RecyclerView.Adapter {

    /**
     * Held by reference; the footer index and the item count follow its current size.
     */
    private ArrayList<Comment> comments;
    private CommentClickListener listener;

    /**
     * Declares no methods, so the listener passed in carries no callbacks this adapter can invoke.
     */
    public interface CommentClickListener {
    }

    public CommentAdapter(Context context, ArrayList<Comment> comments, CommentClickListener listener) {
        this.comments = comments;
        this.listener = listener;

        new AdManager(context);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer: five comments give 6 items, with the footer at position 5.
        return this.comments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment, parent, false);
            return new CommentHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof CommentHolder)) {

            if (getItemCount() == 1) {
                // Only the footer exists when the list is empty, so its bar is hidden. progressBar
                // is set by the ProgressHolder constructor, which runs in onCreateViewHolder
                // before this bind.
                ProgressHolder.progressBar.setVisibility(View.GONE);
            }
        } else {

            Comment comment = comments.get(position);
            CommentHolder commentViewHolder = (CommentHolder) holder;
            commentViewHolder.titleText.setText(comment.getTitle());
            commentViewHolder.commentText.setText(comment.getComment());

            // cycles 1..6 to pick an avatar per position
            int count = 1;

            // count ends as position % 6 + 1: position 0 gives 1, position 6 gives 1 again,
            // position 8 gives 3, so avatars repeat every six rows.
            for (int i = 1; i < position + 1; ++i) {
                count++;
                if (count > 6) {
                    count = 1;
                }
            }
            RequestCreator loader;
            // Each case loads one avatar drawable, uses the same drawable as placeholder and puts
            // it in imageView; count never leaves 1 to 6, so the default branch is not taken.
            switch (count){
                case 1:
                    loader = Picasso.get().load(R.drawable.ic_person_flat);
                    loader.placeholder(R.drawable.ic_person_flat);
                    loader.into(commentViewHolder.imageView);
                    break;
                case 2:
                    loader = Picasso.get().load(R.drawable.ic_person_flat2);
                    loader.placeholder(R.drawable.ic_person_flat2);
                    loader.into(commentViewHolder.imageView);
                    break;
                case 3:
                    loader = Picasso.get().load(R.drawable.ic_person_flat3);
                    loader.placeholder(R.drawable.ic_person_flat3);
                    loader.into(commentViewHolder.imageView);
                    break;
                case 4:
                    loader = Picasso.get().load(R.drawable.ic_person_flat4);
                    loader.placeholder(R.drawable.ic_person_flat4);
                    loader.into(commentViewHolder.imageView);
                    break;
                case 5:
                    loader = Picasso.get().load(R.drawable.ic_person_flat5);
                    loader.placeholder(R.drawable.ic_person_flat5);
                    loader.into(commentViewHolder.imageView);
                    break;
                case 6:
                    loader = Picasso.get().load(R.drawable.ic_person_flat6);
                    loader.placeholder(R.drawable.ic_person_flat6);
                    loader.into(commentViewHolder.imageView);
                    break;
                default:
                    break;
            }

            // Runs on every bind, so a reused holder gets a fresh click listener each time it
            // shows another comment.
            commentViewHolder.bind(comment, listener);

        }
    }

    public boolean isFooter(int position) {
        return position == this.comments.size();
    }

    public void hideProgress() {
        // Must be called only after a footer holder has been created; until then progressBar is
        // null and this line throws.
        ProgressHolder.progressBar.setVisibility(View.GONE);
    }

    private static class ProgressHolder extends RecyclerView.ViewHolder {
        /**
         * Static: every footer holder writes its bar here, so the field refers to the last one
         * created, across all CommentAdapter instances.
         */
        private static ProgressBar progressBar;

        private ProgressHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    private class CommentHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView commentText;
        ImageView imageView;

        private CommentHolder(View v) {
            super(v);

            this.titleText = v.findViewById(R.id.txt_title);
            this.commentText = v.findViewById(R.id.textView_comment_adapter);
            this.imageView = v.findViewById(R.id.imageView_comment);
        }

        public void bind(final Comment comment, final CommentClickListener listener) {
            // setOnClickListener keeps a single listener, so this replaces whatever the row view
            // had before.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
