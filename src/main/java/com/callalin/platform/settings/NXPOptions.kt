/*
 * Holds a set of sign-in settings: a list of login type integers and four tri-state flags (unset,
 * Disabled, Enabled) kept as nullable OptionValue fields. The boolean properties read a flag as
 * true only when it is Enabled, so unset and Disabled both read false. Writing any boolean
 * replaces unset with a concrete value. The login type list is copied on every read and write, so
 * callers cannot change the stored list. Equality and hashing compare the login types as sets,
 * with null taken as empty, so order and repeats do not matter.
 */
package com.callalin.platform.settings

import com.google.android.gms.common.internal.Objects

internal data class NXPOptions(
    private var _defaultLoginTypeList: List<Int>? = null,
    private var _googleSignInInsteadOfGcidLoginOption: OptionValue? = null,
    private var _ngsmOption: OptionValue? = null,
    private var _ngsxOption: OptionValue? = null,
    private var _nexonCIOption: OptionValue? = null
) {
    /**
     * Option enum for boolean-like values.
     */
    enum class OptionValue(val value: Int) {
        Disabled(0),
        Enabled(1);

        companion object {
            fun fromBoolean(value: Boolean): OptionValue = if (value) Enabled else Disabled
            /**
             * Searches the entries for a matching stored number, so any integer other than 0 or 1
             * gives null, which the option fields read as unset.
             */
            @JvmStatic
            fun fromInt(value: Int): OptionValue? = entries.find { it.value == value }
        }
    }

    val googleSignInInsteadOfGcidLoginOption: OptionValue?
        get() = _googleSignInInsteadOfGcidLoginOption

    val ngsmOption: OptionValue?
        get() = _ngsmOption

    val ngsxOption: OptionValue?
        get() = _ngsxOption

    val nexonCIOption: OptionValue?
        get() = _nexonCIOption

    /**
     * Default login types, passed as raw integers. Reads and writes work on copies of the list.
     */
    var loginTypeList: List<Int>?
        get() = _defaultLoginTypeList?.let { ArrayList(it) }
        set(value) {
            // Copying on write keeps later changes to the caller's list from reaching these
            // options; assigning null clears the list.
            _defaultLoginTypeList = value?.let { ArrayList(it) }
        }

    /**
     * Option to use Google Sign-In instead of GCID login.
     */
    var isGoogleSignInInsteadOfGcidLogin: Boolean
        get() = _googleSignInInsteadOfGcidLoginOption == OptionValue.Enabled
        set(value) {
            // fromBoolean never returns null, so this setter, like the other three, can't return a
            // flag to unset; only the constructor can carry null.
            _googleSignInInsteadOfGcidLoginOption = OptionValue.fromBoolean(value)
        }

    /**
     * Option to enable or disable NGSM support.
     */
    var isNgsmEnabled: Boolean
        get() = _ngsmOption == OptionValue.Enabled
        set(value) {
            _ngsmOption = OptionValue.fromBoolean(value)
        }

    /**
     * Option to enable or disable NGSX support.
     */
    var isNgsxEnabled: Boolean
        get() = _ngsxOption == OptionValue.Enabled
        set(value) {
            _ngsxOption = OptionValue.fromBoolean(value)
        }

    /**
     * Option to use Nexon CI.
     */
    @get:JvmName("useNexonCI")
    var useNexonCI: Boolean
        get() = _nexonCIOption == OptionValue.Enabled
        set(value) {
            _nexonCIOption = OptionValue.fromBoolean(value)
        }

    /**
     * Create a copy of this instance with its own copy of the login type list
     */
    fun copy(): NXPOptions {
        // Passing loginTypeList rather than the field goes through the copying getter, so the two
        // instances never share one list; the enum values need no copying.
        return NXPOptions(
            _defaultLoginTypeList = loginTypeList,
            _googleSignInInsteadOfGcidLoginOption = _googleSignInInsteadOfGcidLoginOption,
            _ngsmOption = _ngsmOption,
            _ngsxOption = _ngsxOption,
            _nexonCIOption = _nexonCIOption
        )
    }

    override fun hashCode(): Int {
        // Example: lists [1, 2, 2] and [2, 1] both become the set {1, 2} and hash the same, which
        // keeps hashCode consistent with equals.
        return Objects.hashCode(
            (_defaultLoginTypeList ?: emptyList()).toSet(),
            _googleSignInInsteadOfGcidLoginOption,
            _ngsmOption,
            _ngsxOption,
            _nexonCIOption
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NXPOptions) return false
        // A null list and an empty list compare equal here, as do lists that differ only in order
        // or repeated entries.
        return _googleSignInInsteadOfGcidLoginOption == other._googleSignInInsteadOfGcidLoginOption &&
                _ngsmOption == other._ngsmOption &&
                _ngsxOption == other._ngsxOption &&
                _nexonCIOption == other._nexonCIOption &&
                (_defaultLoginTypeList ?: emptyList()).toSet() == (other._defaultLoginTypeList ?: emptyList()).toSet()
    }
}
