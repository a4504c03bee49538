/*
 * Watches a RecyclerView's scrolling and calls onLoadMore with the next page number once the last
 * item comes into view. The loading flag blocks further calls until the item count grows past the
 * count seen at the last request. A list that shrinks resets the page counter.
 */
package app.ui.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 1;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private int startPage = 0;

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // The list shrank (e.g. it was cleared), so start paging again
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startPage;
            this.previousTotalItemCount = totalItemCount;
            // Only an emptied list goes back to waiting for its first items.
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // New items have arrived since the last request, so paging is allowed again.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // With a threshold of 1, this fires once the last item is visible. For example, 20 items
        // with last visible position 19 give 20 <= 20, so the first request is onLoadMore(1, 20).
        if (!loading && totalItemCount <= (lastVisibleItemPosition + visibleThreshold)) {
            onLoadMore(++currentPage, totalItemCount);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
