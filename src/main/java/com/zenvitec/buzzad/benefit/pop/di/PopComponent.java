package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;

import com.zenvitec.buzzad.benefit.pop.BuzzAdPop;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity;
import com.zenvitec.buzzad.benefit.pop.application.PreloadAndShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent;
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase;

import retrofit2.Retrofit;


/**
 * The pop unit's object graph (DaggerPopComponent builds it). inject(PopContentActivity) joins
 * it when PopContentActivity is built.
 */
public interface PopComponent {
    BuzzAdPop buzzAdPop();

    PopConfig popConfig();

    BuzzAdPopOptInManager popOptInManager();

    PottoComponent.Factory pottoComponent();

    PreloadAndShowPopUseCase preloadAndShowPopUseCase();

    ShowPopUseCase showPopUseCase();

    PrivacyPolicyManager privacyPolicyManager();

    void inject(BuzzAdPop buzzAdPop);

    void inject(PopContentActivity popContentActivity);

    CustomPreviewMessageUseCase customPreviewMessageUseCase();

    void inject(DefaultPopHeaderViewAdapter defaultPopHeaderViewAdapter);

    FeedHandler feedHandler();

    /** Builds the graph of one pop unit from what the SDK holds. */
    interface Factory {
        PopComponent create(Context context, String unitId, String dataStoreKey,
                AuthManager authManager, PopConfig popConfig, BuzzAdBenefitBaseConfig baseConfig,
                PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase,
                PrivacyPolicyUiUseCase privacyPolicyUiUseCase, FeedConfig feedConfig,
                FeedHandler feedHandler, Retrofit retrofit, SdkFeedGame buzzRoulette);
    }
}
