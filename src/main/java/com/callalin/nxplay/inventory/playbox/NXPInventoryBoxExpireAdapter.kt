package com.callalin.nxplay.inventory.playbox

/**
 * The expired-box list's rows: the same history entity and row as the open history, so the same
 * adapter.
 */
typealias NXPInventoryBoxExpireAdapter = NXPInventoryBoxHistoryAdapter
