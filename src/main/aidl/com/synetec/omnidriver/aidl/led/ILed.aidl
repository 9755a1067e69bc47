package com.synetec.omnidriver.aidl.led;

import com.synetec.omnidriver.aidl.type.ResultWrapper;

interface ILed {
    ResultWrapper openDevice(int mode);
    ResultWrapper closeDevice();
    ResultWrapper turnOn(int lightId);
    ResultWrapper turnOff(int lightId);
}
