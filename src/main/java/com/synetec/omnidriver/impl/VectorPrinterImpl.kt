/*
 * Implements the VectorPrinter API by forwarding each call over Binder to a remote IVectorPrinter,
 * which is resolved once from the IBinder given to the constructor. Every method runs through
 * invokeRemoteService, which checks that the binder is alive and turns any other exception into
 * PrinterException. Inside that block, each remote result is logged, and a failing result becomes
 * a PrinterException carrying its message and code. Getters pass an empty wrapper that the remote
 * side fills, and read it only after success. The print methods wrap the caller's listener in an
 * AIDL stub so that remote completion reaches it.
 */
package com.synetec.omnidriver.impl

import android.graphics.Bitmap
import android.os.IBinder

import com.synetec.omnidriver.aidl.printer.IVectorPrinter
import com.synetec.omnidriver.aidl.printer.InitOption
import com.synetec.omnidriver.aidl.printer.TextFormat
import com.synetec.omnidriver.aidl.type.BitmapWrapper
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.api.OnPrintListener
import com.synetec.omnidriver.api.PrinterException
import com.synetec.omnidriver.api.VectorPrinter
import com.synetec.omnidriver.log.Logger

internal class VectorPrinterImpl internal constructor(remote: IBinder) : VectorPrinter {

    /**
     * Stub.asInterface yields null for a null binder, so this may be null. That case is not
     * rejected here; invokeRemoteService reports it on every call instead, so construction itself
     * never fails.
     */
    private val iVectorPrinter: IVectorPrinter? = IVectorPrinter.Stub.asInterface(remote)

    override fun openDevice(mode: Int) {
        invokeRemoteService { iService ->
            iService.openDevice(mode).also { ret ->
                logger.debug("openDevice mode: $mode, ret: $ret")
                // The same shape repeats in each void method: a failing result throws with the
                // remote message and code. The labelled return just ends the lambda with Unit.
                if (ret.isFail) {
                    throw PrinterException(ret.message, ret.code)
                } else {
                    return@invokeRemoteService
                }
            }
        }
    }

    override fun closeDevice() {
        invokeRemoteService { iService ->
            iService.closeDevice().also { ret ->
                logger.debug("closeDevice ret: $ret")
                if (ret.isFail) {
                    throw PrinterException(ret.message, ret.code)
                } else {
                    return@invokeRemoteService
                }
            }
        }
    }

    override fun init(options: InitOption) {
        invokeRemoteService { iService ->
            iService.init(options).also { ret ->
                logger.debug("init options: $options, ret: $ret")
                if (ret.isFail) {
                    throw PrinterException(ret.message, ret.code)
                } else {
                    return@invokeRemoteService
                }
            }
        }
    }

    override fun getStatus(): Int {
        return invokeRemoteService { iService ->
            val status = IntWrapper()
            iService.getStatus(status).let { ret ->
                logger.debug("getStatus ret: $ret")
                if (ret.isSuccess) {
                    return@invokeRemoteService status.data
                } else {
                    throw PrinterException(ret.message, ret.code)
                }
            }
        }
    }

    override fun getValidWidth(): Int {
        return invokeRemoteService { iService ->
            val width = IntWrapper()
            iService.getValidWidth(width).let { ret ->
                logger.debug("getValidWidth ret: $ret")
                if (ret.isSuccess) {
                    return@invokeRemoteService width.data
                } else {
                    throw PrinterException(ret.message, ret.code)
                }
            }
        }
    }

    override fun setFormat(style: TextFormat) {
        invokeRemoteService { iService ->
            iService.setFormat(style).also { ret ->
                logger.debug("setFormat style: $style, ret: $ret")
                if (ret.isFail) {
                    throw PrinterException(ret.message, ret.code)
                } else {
                    return@invokeRemoteService
                }
            }
        }
    }

    override fun addText(text: String, align: Int, position: Int) {
        invokeRemoteService { iService ->
            iService.addText(position, align, text).also { ret ->
                logger.debug("addText ret: $ret")
                if (ret.isFail) {
                    throw PrinterException(ret.message, ret.code)
                } else {
                    return@invokeRemoteService
                }
            }
        }
    }

    override fun addTextColumns(columns: Array<String>, weights: IntArray, aligns: IntArray) {
        invokeRemoteService { iService ->
            iService.addTextColumns(columns, weights, aligns).also { ret ->
                logger.debug("addTextColumns ret: $ret")
                if (ret.isFail) {
                    throw PrinterException(ret.message, ret.code)
                } else {
                    return@invokeRemoteService
                }
            }
        }
    }

    override fun addImage(bitmap: Bitmap, align: Int, position: Int) {
        invokeRemoteService { iService ->
            iService.addImage(position, align, bitmap).also { ret ->
                logger.debug("addImage ret: $ret")
                if (ret.isFail) {
                    throw PrinterException(ret.message, ret.code)
                } else {
                    return@invokeRemoteService
                }
            }
        }
    }

    override fun addBarCode(
        codeWidth: Int,
        codeHeight: Int,
        barcode: String,
        align: Int,
        position: Int
    ) {
        invokeRemoteService { iService ->
            iService.addBarCode(
                position,
                align,
                codeWidth,
                codeHeight,
                barcode
            ).also { ret ->
                logger.debug("addBarCode codeWidth: $codeWidth, codeHeight: $codeHeight, barcode: $barcode, align: $align, position: $position, ret: $ret")
                if (ret.isFail) {
                    throw PrinterException(ret.message, ret.code)
                } else {
                    return@invokeRemoteService
                }
            }
        }
    }

    override fun addQrCode(
        imageSize: Int,
        ecLevel: Int,
        qrcode: String,
        logo: ByteArray,
        align: Int,
        position: Int
    ) {
        invokeRemoteService { iService ->
            iService.addQrCode(
                position,
                align,
                imageSize,
                ecLevel,
                qrcode,
                logo
            ).also { ret ->
                logger.debug("addQrCode imageSize: $imageSize, ecLevel: $ecLevel, qrcode: $qrcode, align: $align, position: $position")
                if (ret.isFail) {
                    throw PrinterException(ret.message, ret.code)
                } else {
                    return@invokeRemoteService
                }
            }
        }
    }

    override fun addDividingLine(strokeStyle: Int, lineSpace: Int) {
        invokeRemoteService { iService ->
            iService.addDividingLine(lineSpace, strokeStyle).also { ret ->
                logger.debug("addDividingLine lineSpace: $lineSpace, strokeStyle: $strokeStyle")
                if (ret.isFail) {
                    throw PrinterException(ret.message, ret.code)
                } else {
                    return@invokeRemoteService
                }
            }
        }
    }

    override fun feedLine(lines: Int) {
        invokeRemoteService { iService ->
            iService.feedLine(lines).also { ret ->
                logger.debug("feedLine lines: $lines, ret: $ret")
                if (ret.isFail) {
                    throw PrinterException(ret.message, ret.code)
                } else {
                    return@invokeRemoteService
                }
            }
        }
    }

    override fun feedPixel(pixels: Int) {
        invokeRemoteService { iService ->
            iService.feedPixel(pixels).also { ret ->
                logger.debug("feedPixel pixels: $pixels, ret: $ret")
                if (ret.isFail) {
                    throw PrinterException(ret.message, ret.code)
                } else {
                    return@invokeRemoteService
                }
            }
        }
    }

    override fun getPreviewImage(): Bitmap {
        return invokeRemoteService { iService ->
            val bitmap = BitmapWrapper()
            iService.getPreviewImage(bitmap).let { ret ->
                logger.debug("getPreviewImage ret: $ret")
                if (ret.isSuccess) {
                    // If the remote reports success but leaves data null, the non-null assertion
                    // throws NullPointerException. The general catch in invokeRemoteService then
                    // rethrows it as a PrinterException without a code.
                    return@invokeRemoteService bitmap.data!!
                } else {
                    throw PrinterException(ret.message, ret.code)
                }
            }
        }
    }

    override fun continuePrint(listener: OnPrintListener) {
        invokeRemoteService { iService ->
            val callback = object : com.synetec.omnidriver.aidl.printer.OnPrintListener.Stub() {
                override fun onFinish() {
                    listener.onSuccess()
                }

                override fun onFail(error: Int) {
                    listener.onFail(error)
                }
            }
            // The returned result is checked at once, so a rejected request throws here. The
            // outcome of the print itself is reported later through the callback.
            iService.continuePrint(callback).also { ret ->
                logger.debug("continuePrint ret: $ret")
                if (ret.isFail) {
                    throw PrinterException(ret.message, ret.code)
                } else {
                    return@invokeRemoteService
                }
            }
        }
    }

    override fun startPrint(listener: OnPrintListener) {
        // Wired the same way as continuePrint; only the remote method invoked differs.
        invokeRemoteService { iService ->
            val callback = object : com.synetec.omnidriver.aidl.printer.OnPrintListener.Stub() {
                override fun onFinish() {
                    listener.onSuccess()
                }

                override fun onFail(error: Int) {
                    listener.onFail(error)
                }
            }
            iService.startPrint(callback).also { ret ->
                logger.debug("startPrint ret: $ret")
                if (ret.isFail) {
                    throw PrinterException(ret.message, ret.code)
                } else {
                    return@invokeRemoteService
                }
            }
        }
    }

    // Runs the block against the live remote printer; other failures are rethrown as PrinterException.
    private fun <R> invokeRemoteService(
        block: (iService: IVectorPrinter) -> R
    ): R {
        // isBinderAlive turns false once the remote process has died, so a lost service fails fast
        // with a fixed message. The check and the call are not atomic. A death in between surfaces
        // from the block as a RemoteException, which the general catch below converts.
        if (iVectorPrinter == null || !iVectorPrinter.asBinder().isBinderAlive) {
            throw PrinterException("Remote service is lost or disconnected!")
        }
        return try {
            block(iVectorPrinter)
        } catch (e: PrinterException) {
            throw e
        } catch (e: Exception) {
            // A null exception message becomes an empty string. The cause and exception type are
            // not carried into the new PrinterException.
            throw PrinterException(e.message ?: "")
        }
    }

    companion object {
        /**
         * The tag comes from the VectorPrinter interface name, not this class, so log lines appear
         * under the API name.
         */
        private val logger = Logger.getLogger(VectorPrinter::class.java.simpleName)
    }
}
