package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.BuzzBenefitInternal;
import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.ad.RequestTarget;
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.CacheFeedItemDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.RemoteFeedItemDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedItemRepositoryImpl;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Preloads a feed unit's items (the older API) so a caller can check there is something to show
 * before it opens the feed. The items come from the feed's FeedItemRepository: the config's unit's
 * ads and articles from the server of the started SDK, cached; before the SDK starts there is none
 * and preload reports NOT_INITIALIZED.
 */
public class FeedHandler {
    private final FeedConfig feedConfig;
    private final FeedItemRepository feedItemRepository;
    private final List<FeedListItem> items = new ArrayList<>();
    private Disposable disposable;

    public FeedHandler(FeedConfig feedConfig) {
        this(feedConfig, BuzzBenefitInternal.isInitialized() ? new FeedItemRepositoryImpl(new CacheFeedItemDataSource(),
                new RemoteFeedItemDataSource(feedConfig, BuzzBenefitInternal.getCore().getUnitManager()),
                BuzzBenefitInternal.getCore().getUnitManager().getBenefitSettings(feedConfig.getUnitId())) : null);
    }

    public FeedHandler(FeedConfig feedConfig, FeedItemRepository feedItemRepository) {
        this.feedConfig = feedConfig;
        this.feedItemRepository = feedItemRepository;
    }

    public void preload(final FeedPreloadListener listener) {
        if (feedItemRepository == null) {
            listener.onError(new AdError(AdError.AdErrorType.NOT_INITIALIZED, null));
            return;
        }
        if (disposable != null) {
            disposable.dispose();
        }
        FeedLoadRequest request = new FeedLoadRequest(true, null, feedConfig.getArticleCategories(), null, true,
                RequestTarget.V3_ADS, new AdnetworkCampaignType[0], null);
        disposable = feedItemRepository.fetchItems(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    items.clear();
                    items.addAll(loaded);
                    listener.onPreloaded();
                }, error -> listener.onError(error instanceof AdError
                        ? (AdError) error : new AdError(AdError.AdErrorType.UNKNOWN, error.getMessage())));
    }

    /** The number of items the last preload got. */
    public int getSize() {
        return items.size();
    }

    /** The first article among the preloaded items, or null. */
    public NativeArticle getFirstNativeArticle() {
        for (FeedListItem item : items) {
            if (item instanceof FeedListItem.ArticleItem) {
                return ((FeedListItem.ArticleItem) item).getArticle();
            }
        }
        return null;
    }

    public interface FeedPreloadListener {
        void onPreloaded();

        void onError(AdError error);
    }
}
