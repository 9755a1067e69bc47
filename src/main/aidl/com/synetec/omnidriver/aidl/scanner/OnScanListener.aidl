package com.synetec.omnidriver.aidl.scanner;

import com.synetec.omnidriver.aidl.scanner.ScanResult;

interface OnScanListener {
    void onSuccess(in ScanResult result);
    void onCancel();
    void onTimeout();
    void onFail(int error);
}
