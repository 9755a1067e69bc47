package com.synetec.omnidriver.aidl;

import android.os.Bundle;

interface IOmniDriver {
    void init(in Bundle param, IBinder client);
    void destroy();
    int getApiLevel();
    String getVersion();
    void setLogLevel(int level);
    IBinder getPrinter(in Bundle param);
    IBinder getICCardReader(int cardDriver, in Bundle param);
    IBinder getScanner(in Bundle param);
    IBinder getBeeper(in Bundle param);
    IBinder getCashBox(in Bundle param);
    IBinder getLed(in Bundle param);
    IBinder getMagCardReader(in Bundle param);
    IBinder getRFCardReader(in Bundle param);
}
