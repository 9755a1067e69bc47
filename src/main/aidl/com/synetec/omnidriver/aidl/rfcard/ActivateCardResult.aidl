package com.synetec.omnidriver.aidl.rfcard;

parcelable ActivateCardResult;
