package com.synetec.omnidriver.aidl.rfcard;

import com.synetec.omnidriver.aidl.rfcard.ActivateCardResult;

interface OnActivateListener {
    void onCardActivate(in ActivateCardResult result);
    void onFail(int error);
}
