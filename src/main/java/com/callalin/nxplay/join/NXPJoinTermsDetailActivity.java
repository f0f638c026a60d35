/*
 * Shows one legal or policy text picked by the integer intent extra "nxpTermContentType". onCreate
 * inflates the layout, creates the loading dialog and finds the header and body views, then hands
 * off to loadTermsByType, which sets the header title and starts exactly one loader. Each loader
 * sends an NXPAPI request to a fixed path with no parameters and CRYPTTYPE.NONE. On completion it
 * casts the result to NXPTermsDetailEntity and writes one of its fields into the body text view;
 * on error it shows an alert. A type that matches no branch closes the screen without any request.
 */
package com.callalin.nxplay.join;

import android.os.Bundle;
import android.text.Html;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPTermsDetailEntity;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResult;

public class NXPJoinTermsDetailActivity extends NXPActivity {

    /**
     * Created in onCreate and passed to every NXPAPI request below, so it must exist before
     * loadTermsByType runs.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Body view filled asynchronously by the loaders' handleResult callbacks; it is never filled
     * when a request fails.
     */
    private NXPTextView contentTextView = null;
    private NXPCommonHeaderView headerView = null;
    /**
     * Set from the intent in loadTermsByType. If the extra is missing it stays 0, which matches no
     * branch, so the activity finishes.
     */
    private int termContentType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_join_terms_detail);

        // Must come before loadTermsByType, because each loader passes this instance to its NXPAPI
        // constructor.
        loadingDialog = LoadingDialog.create(this, false, 1);

        // Looked up before dispatch so that the loaders' callbacks have a target when a response
        // arrives.
        contentTextView = (NXPTextView) findViewById(R.id.join_terms_detail_content_tv);

        // Must be found before loadTermsByType, which sets its title straight away in most
        // branches.
        headerView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);

        // Runs last, so the dialog and both views are ready before any request or title update.
        loadTermsByType();
    }

    /**
     * Maps the type code to a title and a loader. Example: an extra of 4 goes into the 3-or-4
     * branch, calls loadNxpPoliciesFullStory(4), then sets the privacy-policy title; when the
     * response comes in, that loader shows entity.privacy. Types 1, 2, 15, 16 and 17 call loaders
     * that take no type, because each of those endpoints feeds exactly one field.
     */
    private void loadTermsByType() {
        termContentType = getIntent().getIntExtra("nxpTermContentType", 0);
        if (termContentType == 1) {
            headerView.setText(getResources().getString(R.string.privacy_use_group_title_collect_use_content_history));
            loadServiceAndAuthPolicies();
        } else if (termContentType == 15) {
            headerView.setText(getResources().getString(R.string.privacy_use_group_title_collect_use_content));
            loadNxpPolicies();
        } else if (termContentType == 2) {
            headerView.setText(getResources().getString(R.string.privacy_use_group_title_handle_content));
            loadPrivacyEntrustedPolicy();
        } else if (termContentType == 3 || termContentType == 4) {
            // Codes 3 and 4 share one endpoint. The type is passed on so the callback can pick the
            // matching field, and the title is chosen afterwards from the same value.
            loadNxpPoliciesFullStory(termContentType);
            if (termContentType == 3) {
                headerView.setText(getString(R.string.leftmenu_info_mobile_service_term));
            } else if (termContentType == 4) {
                headerView.setText(getString(R.string.leftmenu_info_privacypolicy));
            }

        } else if (termContentType == 13) {
            headerView.setText(getString(R.string.leftmenu_info_nexonplaypolicy));
            // The type is passed even though only 13 reaches this loader, because its handler
            // checks it again before writing.
            loadNxpManageTerms(termContentType);

        } else if (termContentType == 5) {
            loadNxpTerms(termContentType);
            headerView.setText(getString(R.string.leftmenu_info_nexonplay_service_term));

        } else if (termContentType == 6) {
            headerView.setText(getString(R.string.leftmenu_info_nexon_cash_term));
            loadChargeCashInfo(termContentType);

        } else if ((termContentType == 7) ||
                   (termContentType == 14) ||
                   (termContentType == 11) ||
                   (termContentType == 12)) {

            // Codes 7, 14, 11 and 12 share one request. Only 7 and 14 get a title here, and the
            // handler writes text only for 7 and 14.
            if (termContentType == 7) {
                headerView.setText(getString(R.string.join_nexon_terms1_title));
            } else if (termContentType == 14) {
                headerView.setText(getString(R.string.join_nexon_terms2_title));
            }
            loadNexonComPolicyTerms(termContentType);
        } else if (termContentType == 16) {
            headerView.setText(getString(R.string.join_nexon_terms4_title));
            loadLocationBasedService();
        } else if (termContentType == 17) {
            headerView.setText(getString(R.string.customer_center_ncs_term_title));
            loadNcsTerms();
        } else {
            // Reached for 0, which is the default for a missing extra, and for any other unlisted
            // code. No request is made and the header is left untouched.
            NXPFinish();
        }
    }

    /**
     * Used for type 1. It follows the same pattern as every loader below: an anonymous
     * NXPAPIListener forwards onComplete and onError to local handleResult and handleError
     * helpers, which cast the generic result to NXPTermsDetailEntity.
     */
    private void loadServiceAndAuthPolicies() {
        // The entity class given here is what makes the casts in the callbacks hold. A null
        // parameter argument means the request sends no data.
        new NXPAPI<NXPTermsDetailEntity>(this, loadingDialog, NXPTermsDetailEntity.class, NXPAPI.CRYPTTYPE.NONE).request("/svc/getServiceAndAuthinfoPolicies.nx", null, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResult nxpApiResult) {
                // The downcast assumes NXPAPI built the result as the NXPTermsDetailEntity class
                // given to the constructor.
                handleResult((NXPTermsDetailEntity) nxpApiResult);
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIResult nxpApiResult, Exception e) {
                handleError(errorCode, errorMessage, (NXPTermsDetailEntity) nxpApiResult, e);
            }

            public void handleError(int errorCode, String errorMessage, NXPTermsDetailEntity entity, Exception e) {
                // The server's code and message go to the shared alert helper. The entity argument
                // is not read, so a null or partial result on failure does not matter here.
                showErrorAlertMessage(errorCode, errorMessage, null, true);
            }

            public void handleResult(NXPTermsDetailEntity entity) {
                // Shows policyAgreement. setTextWithInAppLinkForTerms is the custom view's own
                // setter, used by most loaders instead of plain setText.
                contentTextView.setTextWithInAppLinkForTerms(entity.policyAgreement);
            }
        });
    }

    /**
     * Used for type 15. It shows the signupCombined field of the response.
     */
    private void loadNxpPolicies() {
        new NXPAPI<NXPTermsDetailEntity>(this, loadingDialog, NXPTermsDetailEntity.class, NXPAPI.CRYPTTYPE.NONE).request("/svc/getNXPPolicies.nx", null, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResult nxpApiResult) {
                handleResult((NXPTermsDetailEntity) nxpApiResult);
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIResult nxpApiResult, Exception e) {
                handleError(errorCode, errorMessage, (NXPTermsDetailEntity) nxpApiResult, e);
            }

            public void handleError(int errorCode, String errorMessage, NXPTermsDetailEntity entity, Exception e) {
                showErrorAlertMessage(errorCode, errorMessage, null, true);
            }

            public void handleResult(NXPTermsDetailEntity entity) {
                contentTextView.setTextWithInAppLinkForTerms(entity.signupCombined);
            }
        });
    }

    /**
     * Used for type 2. It shows the signupConsign field from the entrusted-policy endpoint.
     */
    private void loadPrivacyEntrustedPolicy() {
        new NXPAPI<NXPTermsDetailEntity>(this, loadingDialog, NXPTermsDetailEntity.class, NXPAPI.CRYPTTYPE.NONE).request("/svc/getPrivacyEntrustedPolicy.nx", null, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResult nxpApiResult) {
                handleResult((NXPTermsDetailEntity) nxpApiResult);
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIResult nxpApiResult, Exception e) {
                handleError(errorCode, errorMessage, (NXPTermsDetailEntity) nxpApiResult, e);
            }

            public void handleError(int errorCode, String errorMessage, NXPTermsDetailEntity entity, Exception e) {
                showErrorAlertMessage(errorCode, errorMessage, null, true);
            }

            public void handleResult(NXPTermsDetailEntity entity) {
                contentTextView.setTextWithInAppLinkForTerms(entity.signupConsign);
            }
        });
    }

    /**
     * Used for type 13. contentType is final so the anonymous listener can capture it.
     */
    private void loadNxpManageTerms(final int contentType) {
        new NXPAPI<NXPTermsDetailEntity>(this, loadingDialog, NXPTermsDetailEntity.class, NXPAPI.CRYPTTYPE.NONE).request("/svc/getNXPManageTermsPolicy.nx", null, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResult nxpApiResult) {
                handleResult((NXPTermsDetailEntity) nxpApiResult);
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIResult nxpApiResult, Exception e) {
                handleError(errorCode, errorMessage, (NXPTermsDetailEntity) nxpApiResult, e);
            }

            public void handleError(int errorCode, String errorMessage, NXPTermsDetailEntity entity, Exception e) {
                showErrorAlertMessage(errorCode, errorMessage, null, true);
            }

            public void handleResult(NXPTermsDetailEntity entity) {
                // Checks the captured parameter, not the termContentType field, so the value fixed
                // when the request started decides what is shown.
                if (contentType == 13) {
                    contentTextView.setTextWithInAppLinkForTerms(entity.nxpManageTerms);
                }
            }
        });
    }

    /**
     * Serves both types 3 and 4 from one endpoint. The response carries both texts and the
     * captured type picks one.
     */
    private void loadNxpPoliciesFullStory(final int contentType) {
        new NXPAPI<NXPTermsDetailEntity>(this, loadingDialog, NXPTermsDetailEntity.class, NXPAPI.CRYPTTYPE.NONE).request("/svc/getNXPPoliciesFullStory.nx", null, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResult nxpApiResult) {
                handleResult((NXPTermsDetailEntity) nxpApiResult);
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIResult nxpApiResult, Exception e) {
                handleError(errorCode, errorMessage, (NXPTermsDetailEntity) nxpApiResult, e);
            }

            public void handleError(int errorCode, String errorMessage, NXPTermsDetailEntity entity, Exception e) {
                showErrorAlertMessage(errorCode, errorMessage, null, true);
            }

            public void handleResult(NXPTermsDetailEntity entity) {
                // 3 shows entity.terms and 4 shows entity.privacy. Any other value leaves the view
                // empty, but only 3 and 4 are routed here.
                if (contentType == 3) {
                    contentTextView.setTextWithInAppLinkForTerms(entity.terms);
                } else if (contentType == 4) {
                    contentTextView.setTextWithInAppLinkForTerms(entity.privacy);
                }
            }
        });
    }

    /**
     * Used for type 5. It shows nxpterms only when the captured type is 5, which is the only value
     * the dispatcher passes.
     */
    private void loadNxpTerms(final int contentType) {
        new NXPAPI<NXPTermsDetailEntity>(this, loadingDialog, NXPTermsDetailEntity.class, NXPAPI.CRYPTTYPE.NONE).request("/svc/getNXPTermsPolicy.nx", null, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResult nxpApiResult) {
                handleResult((NXPTermsDetailEntity) nxpApiResult);
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIResult nxpApiResult, Exception e) {
                handleError(errorCode, errorMessage, (NXPTermsDetailEntity) nxpApiResult, e);
            }

            public void handleError(int errorCode, String errorMessage, NXPTermsDetailEntity entity, Exception e) {
                showErrorAlertMessage(errorCode, errorMessage, null, true);
            }

            public void handleResult(NXPTermsDetailEntity entity) {
                if (contentType == 5) {
                    contentTextView.setTextWithInAppLinkForTerms(entity.nxpterms);
                }
            }
        });
    }

    /**
     * Used for type 6. It shows the chargeCashInfo field of the response.
     */
    private void loadChargeCashInfo(final int contentType) {
        new NXPAPI<NXPTermsDetailEntity>(this, loadingDialog, NXPTermsDetailEntity.class, NXPAPI.CRYPTTYPE.NONE).request("/svc/getNXPChargeCashInfoPolicy.nx", null, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResult nxpApiResult) {
                handleResult((NXPTermsDetailEntity) nxpApiResult);
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIResult nxpApiResult, Exception e) {
                handleError(errorCode, errorMessage, (NXPTermsDetailEntity) nxpApiResult, e);
            }

            public void handleError(int errorCode, String errorMessage, NXPTermsDetailEntity entity, Exception e) {
                showErrorAlertMessage(errorCode, errorMessage, null, true);
            }

            public void handleResult(NXPTermsDetailEntity entity) {
                if (contentType == 6) {
                    contentTextView.setTextWithInAppLinkForTerms(entity.chargeCashInfo);
                }
            }
        });
    }

    /**
     * Used for type 16. It takes no type and shows the locationBasedServiceInfo field.
     */
    private void loadLocationBasedService() {
        new NXPAPI<NXPTermsDetailEntity>(this, loadingDialog, NXPTermsDetailEntity.class, NXPAPI.CRYPTTYPE.NONE).request("/svc/getLocationBasedServicePolicy.nx", null, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResult nxpApiResult) {
                handleResult((NXPTermsDetailEntity) nxpApiResult);
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIResult nxpApiResult, Exception e) {
                handleError(errorCode, errorMessage, (NXPTermsDetailEntity) nxpApiResult, e);
            }

            public void handleError(int errorCode, String errorMessage, NXPTermsDetailEntity entity, Exception e) {
                showErrorAlertMessage(errorCode, errorMessage, null, true);
            }

            public void handleResult(NXPTermsDetailEntity entity) {
                contentTextView.setTextWithInAppLinkForTerms(entity.locationBasedServiceInfo);
            }
        });
    }

    /**
     * Shared by types 7, 14, 11 and 12. The captured type decides which field of the response is
     * shown.
     */
    private void loadNexonComPolicyTerms(final int contentType) {
        new NXPAPI<NXPTermsDetailEntity>(this, loadingDialog, NXPTermsDetailEntity.class, NXPAPI.CRYPTTYPE.NONE).request("/svc/getNexonComPolicyTerms.nx", null, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResult nxpApiResult) {
                handleResult((NXPTermsDetailEntity) nxpApiResult);
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIResult nxpApiResult, Exception e) {
                handleError(errorCode, errorMessage, (NXPTermsDetailEntity) nxpApiResult, e);
            }

            public void handleError(int errorCode, String errorMessage, NXPTermsDetailEntity entity, Exception e) {
                showErrorAlertMessage(errorCode, errorMessage, null, true);
            }

            public void handleResult(NXPTermsDetailEntity entity) {
                // Unlike the other loaders, this one parses the server string as HTML with
                // Html.fromHtml and uses plain setText, so the in-app-link handling of
                // setTextWithInAppLinkForTerms is not applied.
                if (contentType == 7) {
                    // Type 7 shows the stipulation field.
                    contentTextView.setText(Html.fromHtml(entity.stipulation));
                } else if (contentType == 14) {
                    // Type 14 shows the privacyInfo field. Codes 11 and 12 match neither branch,
                    // so the view keeps its layout content.
                    contentTextView.setText(Html.fromHtml(entity.privacyInfo));
                }
            }
        });
    }

    /**
     * Used for type 17. It requests the NCS terms and shows the ncsTerms field.
     */
    private void loadNcsTerms() {
        new NXPAPI<NXPTermsDetailEntity>(this, loadingDialog, NXPTermsDetailEntity.class, NXPAPI.CRYPTTYPE.NONE).request("/svc/ncsterms.nx", null, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResult nxpApiResult) {
                handleResult((NXPTermsDetailEntity) nxpApiResult);
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIResult nxpApiResult, Exception e) {
                handleError(errorCode, errorMessage, (NXPTermsDetailEntity) nxpApiResult, e);
            }

            public void handleError(int errorCode, String errorMessage, NXPTermsDetailEntity entity, Exception e) {
                showErrorAlertMessage(errorCode, errorMessage, null, true);
            }

            public void handleResult(NXPTermsDetailEntity entity) {
                contentTextView.setTextWithInAppLinkForTerms(entity.ncsTerms);
            }
        });
    }

    /**
     * Only delegates to the superclass, so back-press behaviour is whatever NXPActivity defines.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
