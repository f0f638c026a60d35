/*
 * Reports which connector classes and ad SDKs are on the classpath and whether each SDK's version
 * matches the expected one, once per process and only while logging is enabled. inspect hands
 * every entry to inspectOne on a daemon thread. inspectOne finds classes by reflection, reads a
 * version from a static method or field, and builds a status plus a report line. emit sorts the
 * rows, adds an AdpopcornSSP version line, and logs the text as a warning or as info.
 */
package com.zenrovel.adcash.diagnostics

import com.zenrovel.adcash.platform.library.printout.PrintOut
import java.util.concurrent.atomic.AtomicBoolean

internal object MediationVersionInspector {

    private val printout: PrintOut by lazy { PrintOut("Product:Unit:ADCash") }
    private const val SourceName = "MediationVersionInspector"

    /**
     * The first call made while logging is enabled sets this, and later calls return at once.
     * Calls made while logging is off leave it unset, so a later call can still run.
     */
    private val inspected = AtomicBoolean(false)
    private val classLoader: ClassLoader
        get() = this::class.java.classLoader ?: ClassLoader.getSystemClassLoader()

    /**
     * An entry with a null probe, such as cauly, only has its connector class checked. It reports
     * UNKNOWN when the connector is present and is skipped otherwise.
     */
    private val entries: List<Entry> = listOf(
        Entry("admob",    "23.3.0",    Probe.Method("com.google.android.gms.ads.MobileAds", "getVersion")),
        Entry("unity",    "4.18.1",    Probe.Method("com.unity3d.ads.UnityAds",            "getVersion")),
        Entry("vungle",   "7.7.2",     Probe.Method("com.vungle.ads.VungleAds",            "getSdkVersion")),
        Entry("fyber",    "8.4.1",     Probe.Method("com.fyber.inneractive.sdk.external.InneractiveAdManager", "getVersion")),
        Entry("applovin", "13.6.2",    Probe.Field("com.applovin.sdk.AppLovinSdk", "VERSION")),
        Entry("adfit",    "3.21.10",   Probe.Field("com.kakao.adfit.AdFitSdk",           "SDK_VERSION")),
        Entry("mobwith",  "1.0.84",    Probe.Field("com.mobwith.sdk.BuildConfig",         "MOBWITHSDK_VERSION")),
        Entry("nam",      "8.10.3",    Probe.Field("com.naver.gfpsdk.BuildConfig",        "VERSION_NAME")),
        Entry("fan",      "6.21.0",    Probe.Field("com.facebook.ads.BuildConfig",        "VERSION_NAME")),
        Entry("pangle",   "7.9.1.3",   Probe.Method("com.bytedance.sdk.openadsdk.api.init.PAGSdk", "getSDKVersion")),
        Entry("cauly",    "3.5.41",    null),
    )

    private val sspProbe = Probe.Field("com.igaworks.ssp.common.AdPopcornSSPUpdateLog", "SDK_VERSION_NUM")

    fun inspect() {
        runCatching {
            if (!PrintOut.isLoggingEnabled() || !inspected.compareAndSet(false, true)) return
            // Version lookup runs once, on a background daemon thread
            Thread {
                runCatching {
                    // A failing entry is dropped without stopping the others. If no rows remain,
                    // nothing is logged, not even the SSP line.
                    val rows = entries.mapNotNull { runCatching { inspectOne(it) }.getOrNull() }
                    if (rows.isNotEmpty()) emit(rows)
                }
            }.apply {
                isDaemon = true
                name = "adcash-med-ver"
            }.start()
        }
    }

    private fun inspectOne(entry: Entry): Row? {
        val archived = resolveClass(entry.connectorClassName) != null
        val probeClass = entry.probe?.let { resolveClass(it.className) }
        val libAvailable = entry.probe?.let { probeClass != null }
        // Skips entries where neither the connector nor the SDK class is present. libAvailable is
        // null when there is no probe, so a probe-less entry needs its connector.
        if (!archived && libAvailable != true) return null

        val actual = probeClass?.let { clazz -> entry.probe?.let { probe -> readVersion(clazz, probe) } }
        // The checks run in this order, so an SDK found without its connector is EXTERNAL whatever
        // its version. A version is compared only when the connector and the library are both
        // present and the version is readable.
        val status = when {
            !archived -> Status.EXTERNAL
            libAvailable == false -> Status.LIB_MISSING
            actual == null -> Status.UNKNOWN
            versionMatches(entry.expected, actual) -> Status.MATCH
            else -> Status.MISMATCH
        }
        val line = "  [${entry.key}] archive=${if (archived) "Y" else "N"}, expected=${entry.expected}, actual=${actual ?: "unknown"} -> ${status.label}"
        return Row(status, line)
    }

    private fun emit(rows: List<Row>) {
        // sortedBy is stable, so rows with the same status keep the order of entries.
        val sorted = rows.sortedBy { it.status.ordinal } // Status 선언 순서: 위험(MISMATCH/LIB_MISSING) → 정보 → 정상
        val sspDetected = resolveClass(sspProbe.className)?.let { readVersion(it, sspProbe) }
        val sspDeclared = "3.10.8"
        // An SSP that can't be found or read never counts as a mismatch, so it can't raise the
        // warning on its own.
        val sspMismatch = sspDetected != null && !versionMatches(sspDeclared, sspDetected)
        val warn = sspMismatch || sorted.any { it.status.warn }
        val message = buildString {
            append("ADCash Mediation Version\n")
            append("AdpopcornSSP Version: declared=$sspDeclared, detected=${sspDetected ?: "unknown"}")
            if (sspMismatch) append(" -> mismatch")
            append('\n')
            sorted.forEach { append(it.line).append('\n') }
        }
        if (warn) printout.warn(sourceName = SourceName) { message } else printout.info(sourceName = SourceName) { message }
    }

    /**
     * Any reflection failure, null value or blank string yields null, which inspectOne reports as
     * UNKNOWN.
     */
    private fun readVersion(clazz: Class<*>, probe: Probe): String? = runCatching {
        when (probe) {
            is Probe.Method -> clazz.getMethod(probe.methodName).invoke(null)?.toString()
            is Probe.Field -> clazz.getField(probe.fieldName).get(null)?.toString()
        }
    }.getOrNull()?.takeIf { it.isNotBlank() }

    private fun resolveClass(className: String): Class<*>? = runCatching {
        // Passing false loads the class without running its static initializers.
        Class.forName(className, false, classLoader)
    }.getOrNull()

    private fun versionMatches(expected: String, actual: String): Boolean =
        actual == expected || actual.startsWith("$expected.") || actual.startsWith("$expected-") || actual.startsWith("$expected ")

    class Entry(val key: String, val expected: String, val probe: Probe?) {
        // For example, key "admob" gives com.zenrovel.adcash.mediation.archive.admob.Connector.
        val connectorClassName: String
            get() = "com.zenrovel.adcash.mediation.archive.$key.Connector"
    }

    sealed interface Probe {
        val className: String
        data class Method(override val className: String, val methodName: String) : Probe
        data class Field(override val className: String, val fieldName: String) : Probe
    }

    class Row(val status: Status, val line: String)

    // 선언 순서 = 출력 우선순위 (위험 → 정보 → 정상)
    enum class Status(val label: String, val warn: Boolean) {
        /**
         * Only MISMATCH and LIB_MISSING set warn, which makes emit log at warning level.
         */
        MISMATCH("mismatch", true),
        LIB_MISSING("lib-missing", true),
        EXTERNAL("external", false),
        UNKNOWN("unknown", false),
        MATCH("match", false),
    }
}
