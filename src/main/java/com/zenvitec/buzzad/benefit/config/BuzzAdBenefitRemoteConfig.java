package com.zenvitec.buzzad.benefit.config;

import com.zenvitec.config.RemoteConfigs;

/**
 * The server-side settings of the SDK (banner keys, pop frequency, native-to-hub...), read
 * through RemoteConfigs.
 */
public interface BuzzAdBenefitRemoteConfig {
    RemoteConfigs getRemoteConfigs();
}
