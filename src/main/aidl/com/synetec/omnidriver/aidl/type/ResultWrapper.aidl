package com.synetec.omnidriver.aidl.type;

parcelable ResultWrapper;
