package com.synetec.omnidriver.aidl.magcard;

import android.os.Bundle;
import com.synetec.omnidriver.aidl.magcard.OnSearchListener;
import com.synetec.omnidriver.aidl.type.ResultWrapper;

interface IMagCardReader {
    ResultWrapper openDevice(int mode);
    ResultWrapper closeDevice();
    // Fully qualified: one aidl call sees the three packages' OnSearchListener types.
    ResultWrapper searchCard(in Bundle option, com.synetec.omnidriver.aidl.magcard.OnSearchListener listener);
    ResultWrapper stopSearch();
}
