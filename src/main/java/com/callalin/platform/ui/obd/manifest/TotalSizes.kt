package com.callalin.platform.ui.obd.manifest

/**
 * The manifest's "total_sizes" block. Nothing reads its fields; it is only carried when the
 * manifest is read and saved again.
 */
class TotalSizes
