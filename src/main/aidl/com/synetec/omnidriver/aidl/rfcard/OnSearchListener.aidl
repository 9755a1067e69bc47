package com.synetec.omnidriver.aidl.rfcard;

interface OnSearchListener {
    void onCardPass(int cardType);
    void onFail(int error);
}
