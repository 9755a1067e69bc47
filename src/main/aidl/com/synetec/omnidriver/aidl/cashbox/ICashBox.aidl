package com.synetec.omnidriver.aidl.cashbox;

import com.synetec.omnidriver.aidl.type.ResultWrapper;

interface ICashBox {
    ResultWrapper openBox();
    ResultWrapper setCtrlKeyEnabled(boolean enabled);
}
