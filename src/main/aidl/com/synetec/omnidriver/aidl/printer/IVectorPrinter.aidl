package com.synetec.omnidriver.aidl.printer;

import android.graphics.Bitmap;
import com.synetec.omnidriver.aidl.printer.InitOption;
import com.synetec.omnidriver.aidl.printer.OnPrintListener;
import com.synetec.omnidriver.aidl.printer.TextFormat;
import com.synetec.omnidriver.aidl.type.BitmapWrapper;
import com.synetec.omnidriver.aidl.type.IntWrapper;
import com.synetec.omnidriver.aidl.type.ResultWrapper;

interface IVectorPrinter {
    ResultWrapper openDevice(int mode);
    ResultWrapper closeDevice();
    ResultWrapper init(in InitOption options);
    ResultWrapper getStatus(out IntWrapper status);
    ResultWrapper getValidWidth(out IntWrapper validWidth);
    ResultWrapper setFormat(in TextFormat style);
    ResultWrapper addText(int position, int align, String text);
    ResultWrapper addTextColumns(in String[] columns, in int[] weights, in int[] aligns);
    ResultWrapper addImage(int position, int align, in Bitmap bitmap);
    ResultWrapper addBarCode(int position, int align, int codeWidth, int codeHeight, String barcode);
    ResultWrapper addQrCode(int position, int align, int imageSize, int ecLevel, String qrcode, in byte[] logo);
    ResultWrapper addDividingLine(int lineSpace, int strokeStyle);
    ResultWrapper feedLine(int lines);
    ResultWrapper feedPixel(int pixels);
    ResultWrapper getPreviewImage(out BitmapWrapper bitmap);
    ResultWrapper continuePrint(OnPrintListener listener);
    ResultWrapper startPrint(OnPrintListener listener);
}
