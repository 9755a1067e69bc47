package com.synetec.omnidriver.aidl.scanner;

import android.os.Bundle;
import com.synetec.omnidriver.aidl.scanner.OnScanListener;
import com.synetec.omnidriver.aidl.type.ResultWrapper;

interface IScanner {
    ResultWrapper init(in Bundle options);
    ResultWrapper setConfig(in Bundle configs);
    ResultWrapper startScan(in Bundle options, OnScanListener listener);
    ResultWrapper stopScan();
    ResultWrapper exit();
}
