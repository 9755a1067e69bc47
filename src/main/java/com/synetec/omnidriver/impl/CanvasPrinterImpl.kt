/*
 * Adapts a printer service reached over a Binder into the local CanvasPrinter API by turning each
 * remote result object into either a return value or a PrinterException. Every public method runs
 * its remote call through invokeRemoteService, which checks that the binder is alive and rewraps
 * any unexpected exception. Methods that return a number pass an IntWrapper for the remote side to
 * fill and read it only after a successful result. startPrint bridges the remote callback stub to
 * the caller's OnPrintListener.
 */
package com.synetec.omnidriver.impl

import android.graphics.Bitmap
import android.os.IBinder

import com.synetec.omnidriver.aidl.printer.BarcodeStyle
import com.synetec.omnidriver.aidl.printer.BaseOption
import com.synetec.omnidriver.aidl.printer.ICanvasPrinter
import com.synetec.omnidriver.aidl.printer.ImageStyle
import com.synetec.omnidriver.aidl.printer.QrCodeStyle
import com.synetec.omnidriver.aidl.printer.ShapeStyle
import com.synetec.omnidriver.aidl.printer.TextStyle
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.api.CanvasPrinter
import com.synetec.omnidriver.api.OnPrintListener
import com.synetec.omnidriver.api.PrinterException
import com.synetec.omnidriver.log.Logger

class CanvasPrinterImpl(remote: IBinder) : CanvasPrinter {

    companion object {
        /**
         * The tag comes from the CanvasPrinter interface, not from this class, so log lines appear
         * under the interface's simple name.
         */
        private val logger = Logger.getLogger(CanvasPrinter::class.java.simpleName)
    }

    /**
     * For a non-null binder, asInterface gives either the in-process implementation or a proxy.
     * Every call below goes through this one instance.
     */
    private val canvasPrinter = ICanvasPrinter.Stub.asInterface(remote)

    override fun openDevice(mode: Int) {
        invokeRemoteService { canvasPrinter ->
            val ret = canvasPrinter.openDevice(mode)
            logger.debug("openDevice mode: $mode, ret: $ret")
            // A failed result becomes an exception that carries the remote message and code, so
            // callers can tell failure causes apart by code. The other void methods use the same
            // pattern.
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun closeDevice() {
        invokeRemoteService { canvasPrinter ->
            val ret = canvasPrinter.closeDevice()
            logger.debug("closeDevice ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun init(options: BaseOption) {
        invokeRemoteService { canvasPrinter ->
            val ret = canvasPrinter.init(options)
            logger.debug("init options: $options, ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun getStatus(): Int {
        return invokeRemoteService { canvasPrinter ->
            val data = IntWrapper()
            val ret = canvasPrinter.getStatus(data)
            logger.debug("getStatus ret: $ret")
            if (ret.isSuccess) {
                data.data
            } else {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun getValidWidth(): Int {
        return invokeRemoteService { canvasPrinter ->
            val data = IntWrapper()
            val ret = canvasPrinter.getValidWidth(data)
            logger.debug("getValidWidth ret: $ret")
            if (ret.isSuccess) {
                data.data
            } else {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun renderText(text: String, style: TextStyle) {
        invokeRemoteService { canvasPrinter ->
            val ret = canvasPrinter.renderText(text, style)
            logger.debug("renderText ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun renderBarCode(barcode: String, style: BarcodeStyle) {
        invokeRemoteService { canvasPrinter ->
            val ret = canvasPrinter.renderBarCode(barcode, style)
            logger.debug("renderBarCode ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    /**
     * A null logo is passed to the remote call unchanged.
     */
    override fun renderQrCode(qrcode: String, logo: ByteArray?, style: QrCodeStyle) {
        invokeRemoteService { canvasPrinter ->
            val ret = canvasPrinter.renderQrCode(qrcode, logo, style)
            logger.debug("renderQrCode ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun renderImage(bitmap: Bitmap, style: ImageStyle) {
        invokeRemoteService { canvasPrinter ->
            val ret = canvasPrinter.renderImage(bitmap, style)
            logger.debug("renderImage ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun renderShape(shape: ShapeStyle) {
        invokeRemoteService { canvasPrinter ->
            val ret = canvasPrinter.renderShape(shape)
            logger.debug("renderShape ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun startPrint(listener: OnPrintListener) {
        invokeRemoteService { canvasPrinter ->
            val ret =
                canvasPrinter.startPrint(object : com.synetec.omnidriver.aidl.printer.OnPrintListener.Stub() {
                    override fun onFinish() {
                        listener.onSuccess()
                    }

                    override fun onFail(error: Int) {
                        // The remote error integer is forwarded unchanged, and onFinish maps to
                        // the caller's onSuccess.
                        listener.onFail(error)
                    }
                })

            logger.debug("startPrint ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    // Runs the block against the remote printer, wrapping any non-printer failure in a PrinterException.
    private fun <R> invokeRemoteService(block: (ICanvasPrinter) -> R): R {
        // A missing or dead binder is rejected before any call is made, and the resulting
        // exception has a message but no code. The throw has type Nothing, so this if expression
        // still yields R.
        return if (canvasPrinter == null || !canvasPrinter.asBinder().isBinderAlive) {
            throw PrinterException("Remote service is lost or disconnected!")
        } else try {
            block.invoke(canvasPrinter)
        } catch (e: PrinterException) {
            // A PrinterException thrown inside the block is rethrown as is, so the code taken from
            // the remote result is kept rather than lost by rewrapping.
            throw e
        } catch (e: Exception) {
            // Any other exception, such as a RemoteException from the proxy, keeps only its
            // message, and a null message becomes an empty string.
            throw PrinterException(e.message ?: "")
        }
    }

}
