package com.synetec.omnidriver.aidl.rfcard;

import android.os.Bundle;
import com.synetec.omnidriver.aidl.rfcard.ActivateCardResult;
import com.synetec.omnidriver.aidl.rfcard.OnActivateListener;
import com.synetec.omnidriver.aidl.rfcard.OnSearchListener;
import com.synetec.omnidriver.aidl.type.BooleanWrapper;
import com.synetec.omnidriver.aidl.type.BytesWrapper;
import com.synetec.omnidriver.aidl.type.IntWrapper;
import com.synetec.omnidriver.aidl.type.ResultWrapper;

interface IRFCardReader {
    ResultWrapper openDevice(int mode);
    ResultWrapper closeDevice();
    ResultWrapper getTokenId(out IntWrapper tokenId);
    // Fully qualified: one aidl call sees the three packages' OnSearchListener types.
    ResultWrapper searchCard(in Bundle option, com.synetec.omnidriver.aidl.rfcard.OnSearchListener listener);
    ResultWrapper searchCardAndActivate(in Bundle option, OnActivateListener listener);
    ResultWrapper stopSearch();
    ResultWrapper isCardExist(out BooleanWrapper isExist);
    ResultWrapper activate(int cardType, out ActivateCardResult result);
    ResultWrapper deactivate();
    ResultWrapper exchangeApdu(in byte[] apdu, out BytesWrapper response);
    ResultWrapper halt();
}
