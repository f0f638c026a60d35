package com.iab.omid.library.covi.adsession;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Merged short-name view binding (release build), the app's, not the measurement SDK's: a row's
 * root in partner and its five bound children, in the order of their ids, in
 * verificationScriptResources, injectedResourcesMap, omidJsScriptContent, customReferenceData and
 * adSessionContextType; the row in $r8$classId (4 the official chat list, 5 the box history,
 * 6 the official friend list).
 */
public final class AdSessionContext implements ViewBinding {

    public final int $r8$classId;
    public final Object partner;
    public final Object verificationScriptResources;
    public final Object injectedResourcesMap;
    public final Object omidJsScriptContent;
    public final Object customReferenceData;
    public final Object adSessionContextType;

    public AdSessionContext(Object root, Object first, Object second, Object third, Object fourth, Object fifth, int classId) {
        this.$r8$classId = classId;
        this.partner = root;
        this.verificationScriptResources = first;
        this.injectedResourcesMap = second;
        this.omidJsScriptContent = third;
        this.customReferenceData = fourth;
        this.adSessionContextType = fifth;
    }

    @Override
    public View getRoot() {
        return (View) this.partner;
    }
}
