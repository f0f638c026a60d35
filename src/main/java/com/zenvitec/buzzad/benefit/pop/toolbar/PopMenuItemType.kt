package com.zenvitec.buzzad.benefit.pop.toolbar

enum class PopMenuItemType {
    Potto, Roulette, Settings, Inquiry
}
