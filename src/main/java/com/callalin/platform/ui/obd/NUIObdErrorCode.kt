/*
 * Numeric result codes for the OBD flow: 0 means success and 5xxxxx values identify failures.
 */
package com.callalin.platform.ui.obd

enum class NUIObdErrorCode(val code: Int) {
	Success(0),
    Uninitialized(500001),
    LiveManifestFailed(500002),
    MissingCFBuildVersion(500003),
    BuildUpdateNeeded(500004),
    ApiAlreadyRunning(500005),
    DownloadManifestFailed(500006),
    NotEnoughStorage(500007),
    DownloadFailed(500008),
    DownloadTimeout(500009),
    DownloadDecompressedFailed(500010),
    DownloadDiffFailed(500011),
    DownloadNetworkError(500012),
    DownloadServerError(500013),
    ValidateResourceFailed(500014),
    MigrationFailure(500015),
    NetworkFailed(500016),
    CheckBuildVersionNotCalled(500017),
    CheckResourceNotCalled(500018),
    FileUrlFailed(500019),
    CollectFailed(500020),
    Unknown(500999),
    /**
     * These two are declared after Unknown but carry smaller codes, so ordinal order does not
     * follow numeric code order.
     */
    UnAuthorizedUser(500204),
    DownloadNotFound(500404),
}
