package com.callalin.core.push.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Result of the push token registration (NXToyTokenRequest).
 */
public class NXToyRegisterPushResult extends NXToyResult {
}
