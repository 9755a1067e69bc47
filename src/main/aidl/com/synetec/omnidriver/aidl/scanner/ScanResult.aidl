package com.synetec.omnidriver.aidl.scanner;

parcelable ScanResult;
