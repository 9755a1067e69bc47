package com.synetec.omnidriver.aidl.beeper;

import com.synetec.omnidriver.aidl.type.IntWrapper;
import com.synetec.omnidriver.aidl.type.ResultWrapper;

interface IBeeper {
    ResultWrapper openDevice(int mode);
    ResultWrapper closeDevice();
    ResultWrapper setBeepVolume(int volume);
    ResultWrapper getBeepVolume(out IntWrapper volume);
    ResultWrapper setBeepFrequency(int frequency);
    ResultWrapper getBeepFrequency(out IntWrapper frequency);
    ResultWrapper startBeep(int timeMs);
    ResultWrapper stopBeep();
}
