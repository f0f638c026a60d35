package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Registers this device for the member's Nexon OTP with the registration token the OTP page
 * handed back, the device's serial code, the client identifier and the device's own id.
 */
public class NXPRegisterMobileDeviceWithNexonOTP extends NXToyBoltRequest {

    public NXPRegisterMobileDeviceWithNexonOTP(long memberSN, String registrationToken, String serialCode,
                                               String clientIdentifier, String deviceId) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/sdk/registerMobileDeviceWithNexonOTP.nx");
        HashMap<String, Object> body = new HashMap<>();
        body.put("memberSN", memberSN);
        body.put("registrationToken", registrationToken);
        body.put("serialCode", serialCode);
        body.put("clientIdentifier", clientIdentifier);
        body.put("deviceId", deviceId);
        super.setMessageBody(body);
        super.setResultClass(NXToyResult.class);
    }
}
