package com.synetec.omnidriver.aidl.printer;

parcelable TextStyle;
