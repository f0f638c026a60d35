/*
 * Assembles FCMNotificationHandler from four collaborators: a MessageRenderer, the SendFCMToken
 * and DeleteFCMToken use cases, and an ActivityNavigator. Each comes from its own provider, stored
 * at construction and resolved only when get() runs, so nothing is fetched until a handler is
 * requested. newInstance maps the resolved values onto the constructor in the same order they are
 * declared here.
 */
package com.zenvitec.booster.internal.feature.reward.presentation;

import com.zenvitec.booster.internal.feature.notification.domain.DeleteFCMToken;
import com.zenvitec.booster.internal.feature.notification.domain.MessageRenderer;
import com.zenvitec.booster.internal.feature.notification.domain.SendFCMToken;
import com.zenvitec.booster.internal.library.android.ActivityNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCMNotificationHandler_Factory implements Factory<FCMNotificationHandler> {
  private final Provider<MessageRenderer> rendererProvider;

  private final Provider<SendFCMToken> sendTokenProvider;

  private final Provider<DeleteFCMToken> deleteTokenProvider;

  private final Provider<ActivityNavigator> navigatorProvider;

  public FCMNotificationHandler_Factory(Provider<MessageRenderer> rendererProvider,
      Provider<SendFCMToken> sendTokenProvider, Provider<DeleteFCMToken> deleteTokenProvider,
      Provider<ActivityNavigator> navigatorProvider) {
    this.rendererProvider = rendererProvider;
    this.sendTokenProvider = sendTokenProvider;
    this.deleteTokenProvider = deleteTokenProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public FCMNotificationHandler get() {
    // Arguments resolve left to right: renderer, send token, delete token, navigator; a failure in
    // any provider aborts before later ones are queried.
    return newInstance(rendererProvider.get(), sendTokenProvider.get(), deleteTokenProvider.get(), navigatorProvider.get());
  }

  public static FCMNotificationHandler_Factory create(Provider<MessageRenderer> rendererProvider,
      Provider<SendFCMToken> sendTokenProvider, Provider<DeleteFCMToken> deleteTokenProvider,
      Provider<ActivityNavigator> navigatorProvider) {
    return new FCMNotificationHandler_Factory(rendererProvider, sendTokenProvider, deleteTokenProvider, navigatorProvider);
  }

  /**
   * The send and delete token use cases are distinct types, so swapping them fails to compile.
   */
  public static FCMNotificationHandler newInstance(MessageRenderer renderer,
      SendFCMToken sendToken, DeleteFCMToken deleteToken, ActivityNavigator navigator) {
    return new FCMNotificationHandler(renderer, sendToken, deleteToken, navigator);
  }
}
