package com.zenvitec.buzzad.benefit.feed.di;

/** Registered as "BuzzAdBenefit" in the injection registry: gives the feed its component. */
public interface FeedComponentProvider {
    FeedComponent getFeedComponent();
}
