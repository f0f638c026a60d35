/*
 * Wraps the email policy calls in listener callbacks that hand the listener an
 * NXToyEmailPolicyResult. hasPolicy fetches the full policy list through NXPPolicyManager and
 * picks the entry of type 2. getPolicy runs hasPolicy first; only when that succeeds with a policy
 * does it post a second get request, which then receives the list entry. putPolicy and
 * deletePolicy each post one request and replace the returned policy with an empty type-2 policy.
 * Every completion path tags the result with the matching request tag and calls the listener only
 * when it is non-null.
 */
package com.callalin.platform.ui.policy.email;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.push.NXPPolicy;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;
import com.callalin.platform.ui.policy.NXPPolicyManager;

import kr.co.callalin.npaccount.auth.request.NXToyDeleteEmailPolicyRequest;
import kr.co.callalin.npaccount.auth.request.NXToyGetEmailPolicyRequest;
import kr.co.callalin.npaccount.auth.request.NXToyPutEmailPolicyRequest;
import kr.co.callalin.npaccount.auth.result.NXToyEmailPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetPolicyListResult;

public class NXPEmailPolicyImplV2 implements NXPEmailPolicy  {

    // Policy type that identifies the email policy
    private static final int EMAIL_POLICY_TYPE = 2;

    /**
     * This is a two-step lookup: the lambda given to hasPolicy receives the already converted
     * email result, and handleGetPolicyResult decides whether a detail request follows.
     */
    @Override
    public void getPolicy(@NonNull Context context, @Nullable NUILegacyListener listener) {
        hasPolicy(context, (result) -> NXPEmailPolicyImplV2.onGetPolicyResult(listener, result));
    }

    /**
     * Carries the list result captured when the detail request was posted, so the detail handler
     * can merge its policy in.
     */
    private static void onGetPolicyDetailResult(NXToyEmailPolicyResult mergeResult, NUILegacyListener listener, NXToyResult detailResult) {
        handleGetPolicyDetailResult(mergeResult, listener, detailResult);
    }

    /**
     * The listener receives the list response after handleHasPolicyResult has converted it, not
     * the raw list result.
     */
    @Override
    public void hasPolicy(@NonNull Context context, @Nullable NUILegacyListener listener) {
        NXPPolicyManager.getInstance().getPolicyListV2(context, (result) -> NXPEmailPolicyImplV2.onHasPolicyResult(listener, result));
    }

    @Override
    public void putPolicy(String email, @Nullable NUILegacyListener listener) {
        NXToyPutEmailPolicyRequest request = new NXToyPutEmailPolicyRequest(email);
        // handlePutPolicyResult casts the response to NXToyEmailPolicyResult without checking its
        // type.
        NXToyRequestPostman.getInstance().postRequest(request, (result) -> NXPEmailPolicyImplV2.onPutPolicyResult(listener, result));
    }

    private static void onPutPolicyResult(NUILegacyListener listener, NXToyResult result) {
        handlePutPolicyResult(listener, result);
    }

    @Override
    public void deletePolicy(String email, @Nullable NUILegacyListener listener) {
        NXToyDeleteEmailPolicyRequest request = new NXToyDeleteEmailPolicyRequest(email);
        NXToyRequestPostman.getInstance().postRequest(request, (result) -> NXPEmailPolicyImplV2.onDeletePolicyResult(listener, result));
    }

    private static void onDeletePolicyResult(NUILegacyListener listener, NXToyResult result) {
        handleDeletePolicyResult(listener, result);
    }

    private static void onHasPolicyResult(NUILegacyListener listener, NXToyResult result) {
        handleHasPolicyResult(listener, result);
    }

    /**
     * Overwrites whatever policy the detail response carried with the entry found in the policy
     * list, then forces its type to 2. This happens whatever the detail response's error code is,
     * so the caller sees the detail request's error fields together with the list's policy.
     */
    private static void handleGetPolicyDetailResult(NXToyEmailPolicyResult mergeResult, NUILegacyListener listener, NXToyResult detailResult) {
        NXToyEmailPolicyResult emailPolicyResult = (NXToyEmailPolicyResult) detailResult;
        emailPolicyResult.requestTag = NXToyRequestTag.GetEmailPolicy.getValue();
        emailPolicyResult.result.policy = mergeResult.result.policy;
        emailPolicyResult.result.policy.setType(EMAIL_POLICY_TYPE);
        if (null != listener) {
            listener.onResult(emailPolicyResult);
        }
    }

    /**
     * Converts the policy list response into an email policy result, copying its error code, text
     * and detail. On success the first entry of type 2 becomes the policy; if none matches, the
     * policy stays as the new result's constructor left it. On failure a blank policy of type 2 is
     * attached so callers still get a typed policy.
     */
    private static void handleHasPolicyResult(NUILegacyListener listener, NXToyResult result) {
        NXToyGetPolicyListResult responseResult = (NXToyGetPolicyListResult) result;
        NXToyEmailPolicyResult emailResult = new NXToyEmailPolicyResult(responseResult.errorCode, responseResult.errorText, responseResult.errorDetail);
        emailResult.requestTag = NXToyRequestTag.GetEmailPolicy.getValue();
        if (responseResult.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            for (NXPPolicy policy : responseResult.result.policyList) {
                if (policy.getType() == EMAIL_POLICY_TYPE) {
                    emailResult.result.policy = policy;
                    // break keeps the first match when several entries have type 2.
                    break;
                }
            }

            if (null != listener) {
                listener.onResult(emailResult);
            }

        } else {
            emailResult.result.policy = new NXPPolicy();
            emailResult.result.policy.setType(EMAIL_POLICY_TYPE);
            if (null != listener) {
                listener.onResult(emailResult);
            }
        }
    }

    /**
     * The server's policy is discarded, so the caller gets the server's error fields with an empty
     * type-2 policy and the PutEmailPolicy tag.
     */
    private static void handlePutPolicyResult(NUILegacyListener listener, NXToyResult result) {
        NXToyEmailPolicyResult emailPolicyResult = (NXToyEmailPolicyResult) result;
        emailPolicyResult.requestTag = NXToyRequestTag.PutEmailPolicy.getValue();
        emailPolicyResult.result.policy = new NXPPolicy();
        emailPolicyResult.result.policy.setType(EMAIL_POLICY_TYPE);
        if (null != listener) {
            listener.onResult(emailPolicyResult);
        }
    }

    /**
     * Same shape as the put handler, but tagged DeleteEmailPolicy.
     */
    private static void handleDeletePolicyResult(NUILegacyListener listener, NXToyResult result) {
        NXToyEmailPolicyResult emailPolicyResult = (NXToyEmailPolicyResult) result;
        emailPolicyResult.requestTag = NXToyRequestTag.DeleteEmailPolicy.getValue();
        emailPolicyResult.result.policy = new NXPPolicy();
        emailPolicyResult.result.policy.setType(EMAIL_POLICY_TYPE);
        if (null != listener) {
            listener.onResult(emailPolicyResult);
        }
    }

    private static void onGetPolicyResult(NUILegacyListener listener, NXToyResult result) {
        handleGetPolicyResult(listener, result);
    }

    /**
     * Only a successful list lookup that found a policy goes on to the detail request. The return
     * keeps the list result from also reaching the listener, so the listener is called once, from
     * the detail handler. A failure, or a success without a type-2 policy, is forwarded unchanged.
     */
    private static void handleGetPolicyResult(NUILegacyListener listener, NXToyResult result) {
        NXToyEmailPolicyResult mergeResult = (NXToyEmailPolicyResult) result;
        if (mergeResult.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            if (mergeResult.result.policy != null) {
                NXToyGetEmailPolicyRequest request = new NXToyGetEmailPolicyRequest();
                // mergeResult is captured so its policy can be copied into the detail result.
                NXToyRequestPostman.getInstance().postRequest(request, (detailResult) -> NXPEmailPolicyImplV2.onGetPolicyDetailResult(mergeResult, listener, detailResult));
                return;
            }
        }

        if (null != listener) {
            listener.onResult(mergeResult);
        }
    }
}
