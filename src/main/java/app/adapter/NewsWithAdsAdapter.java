/*
 * Shows a news list mixed with native ad slots and a trailing loading row in a RecyclerView. Null
 * entries in the news list mark ad slots. getItemViewType maps the loading row to -1, an ad slot
 * to its position + 1000 and a story to its own position, and onCreateViewHolder inflates the
 * layout matching that number. The constructor starts asynchronous ad loading from AdMob or
 * Facebook, as AppConfig selects. The adsLoaded flag and the cached ad lists then decide whether
 * an ad slot is filled when it is bound. Story taps reach the OnNewsClickListener, while
 * destroyAds and hideProgress are left for the owner to call.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jaazz.freeinternet.R;
import com.squareup.picasso.Picasso;

import app.config.AppConfig;
import app.model.NewsItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewsWithAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity once ads are bound, because ad layouts are inflated through ((Activity)
     * context).getLayoutInflater() and any other Context throws ClassCastException. Also used to
     * build the ad loaders and the AdChoices view.
     */
    private Context context;
    /**
     * Null entries are ad slots and non-null entries are stories. The list is read by reference on
     * every bind and count.
     */
    private ArrayList<NewsItem> news;
    /**
     * Created only on the Facebook path of loadAds and null otherwise.
     */
    private NativeAdsManager adsManager;

    private static class AdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Empty until an ad view is added. onBindViewHolder uses this to tell whether the slot has
         * already been filled.
         */
        private RelativeLayout adContainer;

        private AdViewHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.rl_native_ad);
        }
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so a single field serves every loading row. It holds the bar of the most
         * recently created ProgressViewHolder and is null until one exists. hideProgress and the
         * empty-list bind reach it through the class rather than through a holder.
         */
        private static ProgressBar progressBar;

        private ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Each card has a top block and a bottom block. Only position 0 shows the bottom block with
     * the second set of views; every other position shows the top block.
     */
    private class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView views;
        TextView title;
        TextView date;
        ImageView image;
        ImageView playIcon;

        RelativeLayout bottomLayout;
        RelativeLayout topLayout;

        ImageView bottomImage;
        ImageView playIcon2;
        TextView views2;
        TextView title2;
        TextView date2;


        private NewsViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.post_image);
            title = view.findViewById(R.id.post_title);
            date = view.findViewById(R.id.news_date);
            views = view.findViewById(R.id.news_view);
            playIcon = view.findViewById(R.id.play);

            playIcon2 = view.findViewById(R.id.play2);
            bottomLayout = view.findViewById(R.id.news_bottom);
            topLayout = view.findViewById(R.id.news_top);
            bottomImage = view.findViewById(R.id.post_image_bottom);

            title2 = view.findViewById(R.id.post_title2);
            date2 = view.findViewById(R.id.news_date2);
            views2 = view.findViewById(R.id.news_view2);
        }

        /**
         * The position is read with getAdapterPosition at click time, so it reflects later inserts
         * and removals. It can be RecyclerView.NO_POSITION (-1) for an item that has been removed.
         * A null listener fails only when the card is tapped.
         */
        public void bindClickListener(final NewsItem post, final OnNewsClickListener listener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(post, getAdapterPosition());
                }
            });

        }

    }

    /**
     * Callback for taps on story cards. Ad rows and the loading row never get one.
     */
    public interface OnNewsClickListener {
        void onItemClick(NewsItem post, int pos);
    }

    private OnNewsClickListener clickListener;

    /**
     * Ad loading starts here, before any row is bound, unless ads are disabled. With ads disabled,
     * adsLoaded stays false and every ad slot binds empty.
     */
    public NewsWithAdsAdapter(Context context, ArrayList<NewsItem> news, OnNewsClickListener clickListener) {
        this.context = context;
        this.news = news;
        this.clickListener = clickListener;
        if (!AppConfig.adsDisabled) {
            loadAds();
        }
    }

    /**
     * Ids are positions, so they shift whenever entries before them are added or removed.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Mirrors getItemViewType: -1 is the loading row, 1000 and above are ad slots, and
        // anything else is a story position.
        if (i == -1) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressViewHolder(view);
        } else {
            if (i >= 1000) {
                View view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_ads, parent, false);
                return new AdViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.news_view_card, parent, false);
                return new NewsViewHolder(view);
            }
        }
    }

    // One extra row at the end for the loading indicator
    @Override
    public int getItemCount() {
        return  news.size() + 1;
    }

    /**
     * Every position gets its own type, and RecyclerView pools holders by type. A holder is
     * therefore only reused for the same position, which keeps filled ad containers and the
     * position 0 layout in their own rows. Example: news [story, null, story] gives types 0, 1001
     * and 2, and position 3 gives -1.
     */
    @Override
    public int getItemViewType(final int position) {
        if (isLoadingItem(position)) {
            return -1;
        } else {
            // A null entry marks an ad slot; each slot gets its own view type
            if (news.get(position) == null) {
                return position + 1000;
            } else {
                return position;
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewsViewHolder) {

            // Only reached for non-null entries, since null entries get ad types and
            // AdViewHolders.
            final NewsItem model = news.get(position);

            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;

            newsViewHolder.title.setText(news.get(position).getTitle());
            newsViewHolder.date.setText(model.getDate());
            // Views must be numeric text, since parseDouble throws otherwise.
            newsViewHolder.views.setText(formatCount(Double.parseDouble(model.getViews())));


            // The first story also fills the bottom block with its title, date, count and image,
            // always using the news1 placeholder. The top image below is still loaded as well.
            if (position == 0) {
                newsViewHolder.title2.setText(news.get(position).getTitle());
                newsViewHolder.date2.setText(model.getDate());
                newsViewHolder.views2.setText(formatCount(Double.parseDouble(model.getViews())));

                if (model.getType().equals("image")) {
                    newsViewHolder.playIcon2.setVisibility(View.GONE);
                    newsViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                    newsViewHolder.topLayout.setVisibility(View.GONE);

                    Picasso.get().load(news.get(position).getImage()).placeholder(R.color.news1).into(newsViewHolder.bottomImage);
                } else {
                    String videoId = model.getVideoId();
                    newsViewHolder.playIcon2.setVisibility(View.VISIBLE);
                    newsViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                    newsViewHolder.topLayout.setVisibility(View.GONE);
                    Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg")
                            .placeholder(R.color.news1).into(newsViewHolder.bottomImage);
                }
            } else {
                newsViewHolder.bottomLayout.setVisibility(View.GONE);
                newsViewHolder.topLayout.setVisibility(View.VISIBLE);
            }

            // Cycles 1..5 with the position to pick the placeholder color
            int type = 1;

            // Same as type = position % 5 + 1: positions 0 to 4 give 1 to 5, and position 5 starts
            // again at 1.
            for (int i = 1; i < position + 1; i++) {
                type++;
                if (type > 5) {
                    type = 1;
                }
            }

            // Any type other than "image" is handled as a video and gets a thumbnail from
            // YouTube's image host for its video id.
            if (model.getType().equals("image")) {
                newsViewHolder.playIcon.setVisibility(View.GONE);
                if (type == 1) {
                    Picasso.get().load(news.get(position).getImage()).placeholder(R.color.news1).into(newsViewHolder.image);
                } else if (type == 2) {
                    Picasso.get().load(news.get(position).getImage()).placeholder(R.color.news2).into(newsViewHolder.image);
                } else if (type == 3) {
                    Picasso.get().load(news.get(position).getImage()).placeholder(R.color.news3).into(newsViewHolder.image);
                } else if (type == 4) {
                    Picasso.get().load(news.get(position).getImage()).placeholder(R.color.news4).into(newsViewHolder.image);
                } else if (type == 5) {
                    Picasso.get().load(news.get(position).getImage()).placeholder(R.color.news5).into(newsViewHolder.image);
                }

            } else {
                newsViewHolder.playIcon.setVisibility(View.VISIBLE);
                String videoId = model.getVideoId();
                if (type == 1) {
                    Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg").placeholder(R.color.news1).into(newsViewHolder.image);
                } else if (type == 2) {
                    Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg").placeholder(R.color.news2).into(newsViewHolder.image);
                } else if (type == 3) {
                    Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg").placeholder(R.color.news3).into(newsViewHolder.image);
                } else if (type == 4) {
                    Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg").placeholder(R.color.news4).into(newsViewHolder.image);
                } else if (type == 5) {
                    Picasso.get().load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg").placeholder(R.color.news5).into(newsViewHolder.image);
                }
            }

            // Rebinding replaces the previous listener, so a tap always reports the model bound
            // last.
            newsViewHolder.bindClickListener(model, clickListener);

        } else if (holder instanceof AdViewHolder) {
            // Nothing rebinds the list when ads finish loading. A slot bound before that stays
            // empty until RecyclerView binds it again.
            if (adsLoaded) {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // A non-empty container already holds an ad from an earlier bind. Skipping it
                // keeps that ad instead of inflating another.
                if(adViewHolder.adContainer.getChildCount() == 0) {
                    if (AppConfig.adMobEnabled) {
                        // AdMob slots are filled only once five ads have arrived, the number
                        // requested in loadAds. Until then, or if fewer arrive, the slot stays
                        // empty. The ad is picked at random, so one ad can appear in several
                        // slots.
                        if (admobAds.size() >= 5) {
                            int rand = new Random().nextInt(admobAds.size());
                            UnifiedNativeAd nativeAd = admobAds.get(rand);
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) ((Activity) context)
                                    .getLayoutInflater().inflate(R.layout.layout_native_ad_admob, null);
                            populateAdView(nativeAd, adView);
                            adViewHolder.adContainer.removeAllViews();
                            adViewHolder.adContainer.addView(adView);
                            adViewHolder.adContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Facebook path: the layout is inflated before an ad is known, and it is
                        // dropped if nativeAd turns out to be null.
                        LinearLayout adView = (LinearLayout) ((Activity) context)
                                .getLayoutInflater()
                                .inflate(R.layout.layout_native_ad_fb, null);

                        com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                        AdIconView nativeAdIconView = adView.findViewById(R.id.native_ad_icon);
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

                        NativeAd nativeAd;

                        // The first five results taken from the manager are cached in fbAds, and
                        // after that each slot reuses one of those five at random. A null result
                        // is stored too and counts toward the five.
                        if(fbAds.size() >= 5) {
                            nativeAd = fbAds.get(new Random().nextInt(5));
                        } else {
                            nativeAd = adsManager.nextNativeAd();
                            fbAds.add(nativeAd);
                        }

                        // Set the Text.
                        if (nativeAd != null) {
                            nativeAdTitle.setText(nativeAd.getAdvertiserName());
                            nativeAdBody.setText(nativeAd.getAdBodyText());
                            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                            nativeAdCallToAction.setVisibility(
                                    nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                            // Inserted at index 0 so the AdChoices view comes first in its
                            // container.
                            adChoicesContainer.addView(adChoicesView, 0);

                            // Create a list of clickable views
                            List<View> clickableViews = new ArrayList<>();
                            clickableViews.add(nativeAdIconView);
                            clickableViews.add(nativeAdIcon);
                            clickableViews.add(nativeAdCallToAction);

                            // Register the item view and the clickable views with the native ad.
                            nativeAd.registerViewForInteraction(adViewHolder.itemView, nativeAdIcon, nativeAdIconView, clickableViews);

                            // Adding the view makes the container non-empty, which stops later
                            // binds of this slot from loading another ad.
                            adViewHolder.adContainer.addView(adView);
                        }
                    }
                }

            }
        } else {
            // With no stories the list holds only the loading row, so its spinner is hidden
            // instead of being left spinning over an empty list.
            if (getItemCount() == 1) {
                ProgressViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers each asset view with the UnifiedNativeAdView, then fills it from the ad or hides
     * it when the ad lacks that asset. A missing icon uses GONE and collapses, while the other
     * missing assets use INVISIBLE and keep their space. The headline is always set.
     */
    private void populateAdView(final UnifiedNativeAd nativeAd, final UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Missing optional assets are hidden.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view is registered and filled, so the SDK receives the
        // complete view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * The loading row sits one past the last news entry, matching the extra row counted in
     * getItemCount.
     */
    public boolean isLoadingItem(int position) {
        return position == news.size();
    }

    /**
     * Works like NewsListAdapter.formatCount. For 2500000, value is 6 and base is 2, giving 2.5M.
     * 850 falls through to "850". 0 and negative inputs fail the value >= 3 test because their
     * logarithm is not finite.
     */
    public String formatCount(Number n) {
        char[] c = new char[]{' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = n.longValue();
        double dval = numValue;
        int value = (int) Math.floor(Math.log10(dval));
        int base = value / 3;
        if (value >= 3 && base < c.length) {
            return new DecimalFormat("#0.0").format(dval / Math.pow(10, base * 3)) + c[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }

    /**
     * Keeps a reference to the AdLoader started in loadAds for as long as the adapter lives.
     */
    private AdLoader loader = null;
    /**
     * Set by the ad callbacks in loadAds and read by onBindViewHolder before any ad slot is
     * filled.
     */
    private Boolean adsLoaded = false;
    /**
     * Every AdMob ad received, in arrival order. Binding picks from it at random, and destroyAds
     * destroys each one.
     */
    private List<UnifiedNativeAd> admobAds = new ArrayList<>();
    /**
     * Holds up to the first five Facebook ads handed out, which are reused once the list is full.
     */
    private ArrayList<NativeAd> fbAds = new ArrayList<>();

    /**
     * Requests five native ads from the network AppConfig selects, with AdMob taking precedence
     * over Facebook. Load failures are ignored on both paths, which leaves adsLoaded false and the
     * ad slots empty.
     */
    private void loadAds() {
        if (AppConfig.adMobEnabled) {
            AdLoader.Builder builder = new AdLoader
                    .Builder(context, AppConfig.admobNativeUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    admobAds.add(nativeAd);
                    // Set on the first ad, but AdMob binding still waits until admobAds holds
                    // five.
                    adsLoaded = true;
                }
            });

            loader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {

                }
            }).build();

            // Asks for up to five ads in one call, each arriving separately through the listener
            // above.
            loader.loadAds(new AdRequest.Builder().build(), 5);

        } else {
            if (AppConfig.fbEnabled) {

                // Five ads are requested under the placement id. onBindViewHolder hands them out
                // through nextNativeAd.
                adsManager = new NativeAdsManager(context, AppConfig.facebookPlacementId, 5);
                adsManager.setListener(new NativeAdsManager.Listener() {
                    @Override
                    public void onAdsLoaded() {
                        adsLoaded = true;
                    }

                    @Override
                    public void onAdError(AdError adError) {
                    }
                });
                adsManager.loadAds();


            }
        }
    }

    /**
     * Destroys each AdMob ad. The adapter never calls this itself, so the owner must. The list is
     * not cleared, Facebook ads are not touched, and an exception is printed and ends the loop.
     */
    public void destroyAds() {
        try {
            for (int i = 0; i < admobAds.size(); i++) {
                admobAds.get(i).destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the spinner of the most recently created loading row through the static field. Before
     * any loading row exists the field is null, and the resulting exception is printed and
     * ignored.
     */
    public void hideProgress() {
        try {
            ProgressViewHolder.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
