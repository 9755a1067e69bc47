/*
 * Adapts the public Printer API onto a remote IPrinter service reached through a Binder. Every
 * override funnels through invokeRemoteService, which checks that the binder is still alive, makes
 * one AIDL call, logs the returned result and turns a failure result or any exception into
 * PrinterException. The two getters pass an IntWrapper out-parameter for the service to fill and
 * return its data only on success. The methods that add content send position before align, the
 * reverse of the public parameter order, and startPrint bridges the service's callback stub to the
 * caller's listener.
 */
package com.synetec.omnidriver.impl

import android.os.Bundle
import android.os.IBinder
import com.synetec.omnidriver.aidl.printer.IPrinter
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.api.OnPrintListener
import com.synetec.omnidriver.api.Printer
import com.synetec.omnidriver.api.PrinterException
import com.synetec.omnidriver.log.Logger

internal class PrinterImpl(remote: IBinder) : Printer {

    /**
     * Resolved once at construction and reused by every call; invokeRemoteService refuses to use
     * it when it is null or its binder has died.
     */
    private val iPrinter = IPrinter.Stub.asInterface(remote)

    /**
     * Like the other command methods, this returns nothing on success and throws PrinterException
     * carrying the service's message and code when ret reports failure.
     */
    override fun openDevice(mode: Int) {
        invokeRemoteService {
            val ret = it.openDevice(mode)
            logger.debug("openDevice mode: $mode, ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun closeDevice() {
        invokeRemoteService {
            val ret = it.closeDevice()
            logger.debug("closeDevice ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun getStatus(): Int {
        return invokeRemoteService {
            // The service writes the status into this wrapper; its data is read only when ret
            // reports success, otherwise the wrapper is discarded and the failure is thrown.
            val status = IntWrapper()
            val ret = it.getStatus(status)
            logger.debug("getStatus ret: $ret")
            if (ret.isSuccess) {
                status.data
            } else {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun getValidWidth(): Int {
        return invokeRemoteService {
            val validWidth = IntWrapper()
            val ret = it.getValidWidth(validWidth)
            logger.debug("getValidWidth ret: $ret")
            if (ret.isSuccess) {
                validWidth.data
            } else {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun setGray(gray: Int) {
        invokeRemoteService {
            val ret = it.setGray(gray)
            logger.debug("setGray gray: $gray, ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun setFormat(key: Int, value: Int) {
        invokeRemoteService {
            val ret = it.setFormat(key, value)
            logger.debug("setFormat key: $key, value: $value, ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    /**
     * This overload sends the whole Bundle through the remote setStyle call rather than the remote
     * setFormat used by the key and value overload.
     */
    override fun setFormat(format: Bundle) {
        invokeRemoteService {
            val ret = it.setStyle(format)
            logger.debug("setFormat format: $format, ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun addText(text: String, align: Int, position: Int) {
        invokeRemoteService {
            // The remote signature takes position and align first, so the public order text,
            // align, position is rearranged here and in the other add methods.
            val ret = it.addText(position, align, text)
            logger.debug("addText position: $position, align: $align, ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun addMixText(textList: List<Bundle>, align: Int, position: Int) {
        invokeRemoteService {
            val ret = it.addMixText(position, align, textList)
            logger.debug("addMixText position: $position, align: $align, ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun addImage(image: ByteArray, align: Int, position: Int) {
        invokeRemoteService {
            val ret = it.addImage(position, align, image)
            logger.debug("addImage position: $position, align: $align, ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun addImagePath(filePath: String, align: Int, position: Int) {
        invokeRemoteService {
            val ret = it.addImagePath(position, align, filePath)
            logger.debug("addImagePath position: $position, align: $align, filePath: $filePath, ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    /**
     * For example, addBarCode(200, 80, "123", 1, 0) reaches the service as addBarCode(0, 1, 200,
     * 80, "123").
     */
    override fun addBarCode(codeWidth: Int, codeHeight: Int, barcode: String, align: Int, position: Int) {
        invokeRemoteService {
            val ret = it.addBarCode(position, align, codeWidth, codeHeight, barcode)
            logger.debug("addBarCode position: $position, align: $align, codeWidth: $codeWidth, codeHeight: $codeHeight, barcode: $barcode, ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun addQrCode(expectedHeight: Int, ecLevel: Int, qrcode: String, align: Int, position: Int) {
        invokeRemoteService {
            val ret = it.addQrCode(position, align, expectedHeight, ecLevel, qrcode)
            logger.debug("addQrCode position: $position, align: $align, expectedHeight: $expectedHeight, ecLevel: $ecLevel, qrcode: $qrcode, ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun cutPaper() {
        invokeRemoteService {
            val ret = it.cutPaper()
            logger.debug("cutPaper ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun feedLine(lines: Int) {
        invokeRemoteService {
            val ret = it.feedLine(lines)
            logger.debug("feedLine lines: $lines, ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun feedPixel(pixels: Int) {
        invokeRemoteService {
            val ret = it.feedPixel(pixels)
            logger.debug("feedPixel pixels: $pixels, ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    override fun startPrint(listener: OnPrintListener) {
        invokeRemoteService {
            // The anonymous stub is passed across the binder; onFinish is forwarded as
            // listener.onSuccess and onFail passes the error code through unchanged.
            val ret = it.startPrint(object: com.synetec.omnidriver.aidl.printer.OnPrintListener.Stub() {
                override fun onFinish() {
                    listener.onSuccess()
                }

                override fun onFail(error: Int) {
                    listener.onFail(error)
                }
            })
            // This ret reflects only the startPrint call itself; outcomes the service reports
            // afterwards arrive through the stub's callbacks.
            logger.debug("startPrint ret: $ret")
            if (ret.isFail) {
                throw PrinterException(ret.message, ret.code)
            }
        }
    }

    // Runs the block against the remote printer; any non-printer failure is rethrown as PrinterException.
    private fun <R> invokeRemoteService(block: (IPrinter) -> R): R {
        // The check runs before every call, but the binder can still die between the check and the
        // call; that case surfaces as an exception from the block and is wrapped below.
        if (iPrinter == null || !iPrinter.asBinder().isBinderAlive) {
            throw PrinterException("Remote service is lost or disconnected!")
        }
        return try {
            block(iPrinter)
        } catch (e: PrinterException) {
            // A PrinterException thrown from a failed ret is rethrown as is, so its code from the
            // service is kept rather than lost by wrapping it again.
            throw e
        } catch (e: Exception) {
            // Other exceptions, including binder failures, become a PrinterException without a
            // code, with an empty message when the original has none.
            throw PrinterException(e.message ?: "")
        }
    }

    companion object {
        /**
         * Shared by all instances and exposed as a static field to Java callers; it is named after
         * the Printer interface rather than this class.
         */
        @JvmField
        internal val logger = Logger.getLogger(Printer::class.java.simpleName)
    }

}
