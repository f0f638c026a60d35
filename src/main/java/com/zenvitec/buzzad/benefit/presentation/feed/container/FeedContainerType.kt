package com.zenvitec.buzzad.benefit.presentation.feed.container

/** Where a feed opens: in the pop's content screen, or full screen (the benefit hub). */
enum class FeedContainerType {
    Pop,
    FullScreen,
}
