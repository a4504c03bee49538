/*
 * Notified around a comment load; onEnd gets CommentLoader's "1" or "0" and its comments.
 */
package app.listener;

import app.model.Comment;

import java.util.ArrayList;

public interface CommentLoadListener {
    void onStart();

    void onEnd(String result, ArrayList<Comment> comments);
}
