package com.synetec.omnidriver.aidl.printer;

parcelable ShapeStyle;
