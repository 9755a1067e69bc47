package com.synetec.omnidriver.aidl.printer;

import android.graphics.Bitmap;
import com.synetec.omnidriver.aidl.printer.BarcodeStyle;
import com.synetec.omnidriver.aidl.printer.BaseOption;
import com.synetec.omnidriver.aidl.printer.ImageStyle;
import com.synetec.omnidriver.aidl.printer.OnPrintListener;
import com.synetec.omnidriver.aidl.printer.QrCodeStyle;
import com.synetec.omnidriver.aidl.printer.ShapeStyle;
import com.synetec.omnidriver.aidl.printer.TextStyle;
import com.synetec.omnidriver.aidl.type.IntWrapper;
import com.synetec.omnidriver.aidl.type.ResultWrapper;

interface ICanvasPrinter {
    ResultWrapper openDevice(int mode);
    ResultWrapper closeDevice();
    ResultWrapper init(in BaseOption options);
    ResultWrapper getStatus(out IntWrapper status);
    ResultWrapper getValidWidth(out IntWrapper validWidth);
    ResultWrapper renderText(String text, in TextStyle style);
    ResultWrapper renderBarCode(String barcode, in BarcodeStyle style);
    ResultWrapper renderQrCode(String qrcode, in byte[] logo, in QrCodeStyle style);
    ResultWrapper renderImage(in Bitmap bitmap, in ImageStyle style);
    ResultWrapper renderShape(in ShapeStyle shape);
    ResultWrapper startPrint(OnPrintListener listener);
}
