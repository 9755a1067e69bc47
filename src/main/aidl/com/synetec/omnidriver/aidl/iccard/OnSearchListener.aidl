package com.synetec.omnidriver.aidl.iccard;

interface OnSearchListener {
    void onCardInsert();
    void onFail(int error);
}
