package com.synetec.omnidriver.aidl.printer;

import android.os.Bundle;
import com.synetec.omnidriver.aidl.printer.OnPrintListener;
import com.synetec.omnidriver.aidl.type.IntWrapper;
import com.synetec.omnidriver.aidl.type.ResultWrapper;

interface IPrinter {
    ResultWrapper openDevice(int mode);
    ResultWrapper closeDevice();
    ResultWrapper getStatus(out IntWrapper status);
    ResultWrapper getValidWidth(out IntWrapper validWidth);
    ResultWrapper setGray(int gray);
    ResultWrapper setFormat(int key, int value);
    ResultWrapper setStyle(in Bundle format);
    ResultWrapper addText(int position, int align, String text);
    ResultWrapper addMixText(int position, int align, in List<Bundle> textList);
    ResultWrapper addImage(int position, int align, in byte[] image);
    ResultWrapper addImagePath(int position, int align, String filePath);
    ResultWrapper addBarCode(int position, int align, int codeWidth, int codeHeight, String barcode);
    ResultWrapper addQrCode(int position, int align, int expectedHeight, int ecLevel, String qrcode);
    ResultWrapper cutPaper();
    ResultWrapper feedLine(int lines);
    ResultWrapper feedPixel(int pixels);
    ResultWrapper startPrint(OnPrintListener listener);
}
