package com.synetec.omnidriver.aidl.magcard;

import android.os.Bundle;

interface OnSearchListener {
    void onCardSwipe(in Bundle tracks);
    void onFail(int error);
}
