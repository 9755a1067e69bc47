package com.synetec.omnidriver.aidl.printer;

interface OnPrintListener {
    void onFinish();
    void onFail(int error);
}
