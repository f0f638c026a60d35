package com.callalin.platform.ui.web

import android.graphics.Rect

/** How the in-app web view sits on the game's screen: its margins from each edge, in pixels. */
class NUIWebSettings(val margins: Rect = Rect())
