package com.synetec.omnidriver.aidl.printer;

parcelable ImageStyle;
