/*
 * Defines a card-reader service contract that is called across process boundaries through Android
 * Binder. Each operation returns a ResultWrapper, and some also fill caller-supplied wrapper
 * objects as outputs. A client turns a binder into this interface with Stub.asInterface and gets
 * either the local implementation or a Proxy. The Proxy packs arguments into a Parcel, sends them
 * under a numbered transaction and unpacks the reply. On the service side Stub.onTransact reads
 * the same values in the same order, calls the concrete method and writes the result and any
 * output wrappers. The transaction numbers, argument order and the null-flag framing in _Parcel
 * are shared by both sides and must change together.
 */
package com.synetec.omnidriver.aidl.iccard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.synetec.omnidriver.aidl.type.ResultWrapper;

/**
 * Every method reports its status through the returned ResultWrapper; parameters typed as wrapper
 * objects or ApduResponse are outputs that the call fills in, while byte arrays, ints, commands,
 * bundles and listeners are inputs.
 */
public interface ICpuCardReader extends IInterface {
	/**
	 * Interface token written at the start of every request and checked by onTransact; client and
	 * service must hold the identical string or enforceInterface rejects the call.
	 */
	public static final String DESCRIPTOR = "com.synetec.omnidriver.aidl.iccard.ICpuCardReader";
	public ResultWrapper openDevice(int dwSlotType) throws RemoteException;

	public ResultWrapper closeDevice() throws RemoteException;

	public ResultWrapper searchCard(OnSearchListener listener) throws RemoteException;

	public ResultWrapper stopSearch() throws RemoteException;

	public ResultWrapper isCardIn(com.synetec.omnidriver.aidl.type.BooleanWrapper retIn) throws RemoteException;

	public ResultWrapper initModule(int vol, int freq) throws RemoteException;

	public ResultWrapper powerUp(com.synetec.omnidriver.aidl.type.BytesWrapper retATR, com.synetec.omnidriver.aidl.type.IntWrapper retProtocol) throws RemoteException;

	public ResultWrapper powerDown() throws RemoteException;

	public ResultWrapper exchangeApdu(byte[] sendBuff, com.synetec.omnidriver.aidl.type.BytesWrapper retReceiveBuff) throws RemoteException;

	public ResultWrapper sendApdu(ApduCommand cmd, byte[] sendBuff, ApduResponse resp) throws RemoteException;

	public ResultWrapper receiveApdu(ApduCommand cmd, ApduResponse resp, com.synetec.omnidriver.aidl.type.BytesWrapper receiveBuff) throws RemoteException;

	public ResultWrapper ioctl(int ioctlCode, byte[] inBuff, com.synetec.omnidriver.aidl.type.BytesWrapper outBuff) throws RemoteException;

	public ResultWrapper getTokenId(com.synetec.omnidriver.aidl.type.IntWrapper tokenId) throws RemoteException;

	public ResultWrapper searchCardWithOption(android.os.Bundle searchOption, OnSearchListener listener) throws RemoteException;

	/**
	 * Base class for the service implementation: subclasses supply the fourteen operations, and
	 * this class turns incoming Binder transactions into calls on them.
	 */
	public static abstract class Stub extends Binder implements ICpuCardReader {
		public Stub() {
			// Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
			// can hand it back directly when the caller runs in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, or the object itself when the binder lives in this
		 * process, in which case calls skip parceling and output wrappers are filled directly.
		 * Otherwise it returns a new Proxy that marshals each call.
		 */
		public static ICpuCardReader asInterface(android.os.IBinder obj) {
			if (obj == null) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// The instanceof check keeps a local object registered under this descriptor but not
			// implementing this interface from being cast; such a binder falls through to a Proxy.
			if (iin != null && iin instanceof ICpuCardReader) {
				return (ICpuCardReader) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		/**
		 * Transaction codes shared by Proxy and onTransact, starting at 1, the value of
		 * IBinder.FIRST_CALL_TRANSACTION; both processes must use the same numbering or a call
		 * reaches the wrong method.
		 */
		static final int TRANSACTION_openDevice = 1;
		static final int TRANSACTION_closeDevice = 2;
		static final int TRANSACTION_searchCard = 3;
		static final int TRANSACTION_stopSearch = 4;
		static final int TRANSACTION_isCardIn = 5;
		static final int TRANSACTION_initModule = 6;
		static final int TRANSACTION_powerUp = 7;
		static final int TRANSACTION_powerDown = 8;
		static final int TRANSACTION_exchangeApdu = 9;
		static final int TRANSACTION_sendApdu = 10;
		static final int TRANSACTION_receiveApdu = 11;
		static final int TRANSACTION_ioctl = 12;
		static final int TRANSACTION_getTokenId = 13;
		static final int TRANSACTION_searchCardWithOption = 14;

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
			String descriptor = DESCRIPTOR;
			// Only user call codes carry the interface token, so system codes outside this range,
			// such as INTERFACE_TRANSACTION, skip the check; enforceInterface throws if the token
			// differs from DESCRIPTOR.
			if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
				data.enforceInterface(descriptor);
			}
			switch (code) {
			// Answers a descriptor query with the interface name and no token check.
			case INTERFACE_TRANSACTION: {
				reply.writeString(descriptor);
				return true;
			}
			case TRANSACTION_openDevice: {
				int _arg0;
				_arg0 = data.readInt();
				ResultWrapper _result = this.openDevice(_arg0);
				reply.writeNoException();
				// Writes a 1 flag and the result, or a lone 0 flag when the implementation
				// returned null; the Proxy maps that 0 back to null.
				_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				break;
			}
			case TRANSACTION_closeDevice: {
				ResultWrapper _result = this.closeDevice();
				reply.writeNoException();
				_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				break;
			}
			case TRANSACTION_searchCard: {
				OnSearchListener _arg0;
				// A null binder gives a null listener; a binder from another process becomes a
				// listener proxy, so callbacks made on it travel back to the caller.
				_arg0 = OnSearchListener.Stub.asInterface(data.readStrongBinder());
				ResultWrapper _result = this.searchCard(_arg0);
				reply.writeNoException();
				_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				break;
			}
			case TRANSACTION_stopSearch: {
				ResultWrapper _result = this.stopSearch();
				reply.writeNoException();
				_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				break;
			}
			case TRANSACTION_isCardIn: {
				com.synetec.omnidriver.aidl.type.BooleanWrapper _arg0;
				// Output parameter: nothing for it is read from the request, so the implementation
				// starts from a fresh BooleanWrapper and whatever it sets is written after the
				// result.
				_arg0 = new com.synetec.omnidriver.aidl.type.BooleanWrapper();
				ResultWrapper _result = this.isCardIn(_arg0);
				reply.writeNoException();
				_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				_Parcel.writeTypedObject(reply, _arg0, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				break;
			}
			case TRANSACTION_initModule: {
				int _arg0;
				_arg0 = data.readInt();
				int _arg1;
				_arg1 = data.readInt();
				ResultWrapper _result = this.initModule(_arg0, _arg1);
				reply.writeNoException();
				_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				break;
			}
			case TRANSACTION_powerUp: {
				com.synetec.omnidriver.aidl.type.BytesWrapper _arg0;
				// powerUp has two outputs. A successful call replies with the no-exception header,
				// 1 plus the result, 1 plus the ATR wrapper and 1 plus the protocol wrapper,
				// matching the three flag-prefixed reads in Proxy.powerUp.
				_arg0 = new com.synetec.omnidriver.aidl.type.BytesWrapper();
				com.synetec.omnidriver.aidl.type.IntWrapper _arg1;
				_arg1 = new com.synetec.omnidriver.aidl.type.IntWrapper();
				ResultWrapper _result = this.powerUp(_arg0, _arg1);
				reply.writeNoException();
				_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				_Parcel.writeTypedObject(reply, _arg0, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				_Parcel.writeTypedObject(reply, _arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				break;
			}
			case TRANSACTION_powerDown: {
				ResultWrapper _result = this.powerDown();
				reply.writeNoException();
				_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				break;
			}
			case TRANSACTION_exchangeApdu: {
				byte[] _arg0;
				// createByteArray gives null if the client sent a null array, and otherwise a new
				// array of the sent length.
				_arg0 = data.createByteArray();
				com.synetec.omnidriver.aidl.type.BytesWrapper _arg1;
				_arg1 = new com.synetec.omnidriver.aidl.type.BytesWrapper();
				ResultWrapper _result = this.exchangeApdu(_arg0, _arg1);
				reply.writeNoException();
				_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				_Parcel.writeTypedObject(reply, _arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				break;
			}
			case TRANSACTION_sendApdu: {
				ApduCommand _arg0;
				// A 0 flag from the client, written when cmd is null, reaches the implementation
				// as a null command.
				_arg0 = _Parcel.readTypedObject(data, ApduCommand.CREATOR);
				byte[] _arg1;
				_arg1 = data.createByteArray();
				ApduResponse _arg2;
				// The response object is created here rather than read from the request, so fields
				// the caller set before sendApdu are never seen by the implementation.
				_arg2 = new ApduResponse();
				ResultWrapper _result = this.sendApdu(_arg0, _arg1, _arg2);
				reply.writeNoException();
				_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				_Parcel.writeTypedObject(reply, _arg2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				break;
			}
			case TRANSACTION_receiveApdu: {
				ApduCommand _arg0;
				_arg0 = _Parcel.readTypedObject(data, ApduCommand.CREATOR);
				ApduResponse _arg1;
				// Two outputs follow the result, response first and buffer second;
				// Proxy.receiveApdu reads them in that same order.
				_arg1 = new ApduResponse();
				com.synetec.omnidriver.aidl.type.BytesWrapper _arg2;
				_arg2 = new com.synetec.omnidriver.aidl.type.BytesWrapper();
				ResultWrapper _result = this.receiveApdu(_arg0, _arg1, _arg2);
				reply.writeNoException();
				_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				_Parcel.writeTypedObject(reply, _arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				_Parcel.writeTypedObject(reply, _arg2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				break;
			}
			case TRANSACTION_ioctl: {
				int _arg0;
				// The code and input bytes are read in the order Proxy.ioctl wrote them: the int
				// first, then the array.
				_arg0 = data.readInt();
				byte[] _arg1;
				_arg1 = data.createByteArray();
				com.synetec.omnidriver.aidl.type.BytesWrapper _arg2;
				_arg2 = new com.synetec.omnidriver.aidl.type.BytesWrapper();
				ResultWrapper _result = this.ioctl(_arg0, _arg1, _arg2);
				reply.writeNoException();
				_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				_Parcel.writeTypedObject(reply, _arg2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				break;
			}
			case TRANSACTION_getTokenId: {
				com.synetec.omnidriver.aidl.type.IntWrapper _arg0;
				_arg0 = new com.synetec.omnidriver.aidl.type.IntWrapper();
				ResultWrapper _result = this.getTokenId(_arg0);
				reply.writeNoException();
				_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				_Parcel.writeTypedObject(reply, _arg0, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				break;
			}
			case TRANSACTION_searchCardWithOption: {
				android.os.Bundle _arg0;
				// The options Bundle is flag-prefixed and read before the listener binder,
				// mirroring Proxy.searchCardWithOption.
				_arg0 = _Parcel.readTypedObject(data, android.os.Bundle.CREATOR);
				OnSearchListener _arg1;
				_arg1 = OnSearchListener.Stub.asInterface(data.readStrongBinder());
				ResultWrapper _result = this.searchCardWithOption(_arg0, _arg1);
				reply.writeNoException();
				_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				break;
			}
			default: {
				// Unhandled codes go to Binder, which serves the remaining system transactions and
				// returns false for any code it does not know.
				return super.onTransact(code, data, reply, flags);
			}
			}
			// Reached only after a handled case broke out of the switch.
			return true;
		}

		/**
		 * Client-side implementation holding the remote binder; each method marshals its inputs,
		 * makes a blocking call and copies outputs into the caller's objects.
		 */
		private static class Proxy implements ICpuCardReader {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Not part of the interface; returns the token that every request begins with.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public ResultWrapper openDevice(int dwSlotType) throws RemoteException {
				// Parcels come from a shared pool and are returned in the finally block even when
				// transact or readException throws.
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				ResultWrapper _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(dwSlotType);
					// Flag 0 makes the call synchronous, so transact returns only after onTransact
					// has filled _reply.
					mRemote.transact(TRANSACTION_openDevice, _data, _reply, 0);
					// Rethrows an exception the service side reported; otherwise it consumes the
					// no-exception header so the next read starts at the result flag.
					_reply.readException();
					// A 0 flag in the reply gives a null result, which callers must handle.
					_result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public ResultWrapper closeDevice() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				ResultWrapper _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_closeDevice, _data, _reply, 0);
					_reply.readException();
					_result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public ResultWrapper searchCard(OnSearchListener listener) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				ResultWrapper _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Sends the listener's binder so the service can call back into this process;
					// a null listener arrives on the other side as null.
					_data.writeStrongInterface(listener);
					mRemote.transact(TRANSACTION_searchCard, _data, _reply, 0);
					_reply.readException();
					_result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public ResultWrapper stopSearch() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				ResultWrapper _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_stopSearch, _data, _reply, 0);
					_reply.readException();
					_result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public ResultWrapper isCardIn(com.synetec.omnidriver.aidl.type.BooleanWrapper retIn) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				ResultWrapper _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// retIn itself is not sent; only its contents are overwritten from the reply.
					mRemote.transact(TRANSACTION_isCardIn, _data, _reply, 0);
					_reply.readException();
					_result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
					// If the service wrote a 0 flag, retIn keeps whatever values it already held.
					if (0 != _reply.readInt()) {
						retIn.readFromParcel(_reply);
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public ResultWrapper initModule(int vol, int freq) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				ResultWrapper _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(vol);
					_data.writeInt(freq);
					mRemote.transact(TRANSACTION_initModule, _data, _reply, 0);
					_reply.readException();
					_result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public ResultWrapper powerUp(com.synetec.omnidriver.aidl.type.BytesWrapper retATR, com.synetec.omnidriver.aidl.type.IntWrapper retProtocol) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				ResultWrapper _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The two flag checks below must run in this order because the ATR wrapper
					// precedes the protocol wrapper in the reply.
					mRemote.transact(TRANSACTION_powerUp, _data, _reply, 0);
					_reply.readException();
					_result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
					if (0 != _reply.readInt()) {
						retATR.readFromParcel(_reply);
					}
					if (0 != _reply.readInt()) {
						retProtocol.readFromParcel(_reply);
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public ResultWrapper powerDown() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				ResultWrapper _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_powerDown, _data, _reply, 0);
					_reply.readException();
					_result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public ResultWrapper exchangeApdu(byte[] sendBuff, com.synetec.omnidriver.aidl.type.BytesWrapper retReceiveBuff) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				ResultWrapper _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Must match the createByteArray read in the exchangeApdu case; a null array
					// is sent as null.
					_data.writeByteArray(sendBuff);
					mRemote.transact(TRANSACTION_exchangeApdu, _data, _reply, 0);
					_reply.readException();
					_result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
					if (0 != _reply.readInt()) {
						retReceiveBuff.readFromParcel(_reply);
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public ResultWrapper sendApdu(ApduCommand cmd, byte[] sendBuff, ApduResponse resp) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				ResultWrapper _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags of 0 mark cmd as an argument rather than a return value; a null cmd is
					// sent as a lone 0 flag.
					_Parcel.writeTypedObject(_data, cmd, 0);
					_data.writeByteArray(sendBuff);
					mRemote.transact(TRANSACTION_sendApdu, _data, _reply, 0);
					_reply.readException();
					_result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
					if (0 != _reply.readInt()) {
						// resp is filled in place from the reply; the object the service side
						// created is never handed back itself.
						resp.readFromParcel(_reply);
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public ResultWrapper receiveApdu(ApduCommand cmd, ApduResponse resp, com.synetec.omnidriver.aidl.type.BytesWrapper receiveBuff) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				ResultWrapper _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_Parcel.writeTypedObject(_data, cmd, 0);
					mRemote.transact(TRANSACTION_receiveApdu, _data, _reply, 0);
					_reply.readException();
					_result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
					// The response is read before the buffer because onTransact writes them in
					// that order; swapping either side misreads the bytes that follow.
					if (0 != _reply.readInt()) {
						resp.readFromParcel(_reply);
					}
					if (0 != _reply.readInt()) {
						receiveBuff.readFromParcel(_reply);
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public ResultWrapper ioctl(int ioctlCode, byte[] inBuff, com.synetec.omnidriver.aidl.type.BytesWrapper outBuff) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				ResultWrapper _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(ioctlCode);
					_data.writeByteArray(inBuff);
					mRemote.transact(TRANSACTION_ioctl, _data, _reply, 0);
					_reply.readException();
					_result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
					if (0 != _reply.readInt()) {
						outBuff.readFromParcel(_reply);
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public ResultWrapper getTokenId(com.synetec.omnidriver.aidl.type.IntWrapper tokenId) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				ResultWrapper _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// No input is sent besides the token; the id arrives only as an output wrapper
					// after the result.
					mRemote.transact(TRANSACTION_getTokenId, _data, _reply, 0);
					_reply.readException();
					_result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
					if (0 != _reply.readInt()) {
						tokenId.readFromParcel(_reply);
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public ResultWrapper searchCardWithOption(android.os.Bundle searchOption, OnSearchListener listener) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				ResultWrapper _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The Bundle goes first with its own presence flag, then the listener binder,
					// matching the read order in onTransact.
					_Parcel.writeTypedObject(_data, searchOption, 0);
					_data.writeStrongInterface(listener);
					mRemote.transact(TRANSACTION_searchCardWithOption, _data, _reply, 0);
					_reply.readException();
					_result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}

	/**
	 * Implementation that does no work: every operation returns null instead of a ResultWrapper,
	 * so callers of these methods must accept a null result.
	 */
	public static class Default implements ICpuCardReader {
		@Override
		public ResultWrapper openDevice(int dwSlotType) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper closeDevice() throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper searchCard(OnSearchListener listener) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper stopSearch() throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper isCardIn(com.synetec.omnidriver.aidl.type.BooleanWrapper retIn) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper initModule(int vol, int freq) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper powerUp(com.synetec.omnidriver.aidl.type.BytesWrapper retATR, com.synetec.omnidriver.aidl.type.IntWrapper retProtocol) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper powerDown() throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper exchangeApdu(byte[] sendBuff, com.synetec.omnidriver.aidl.type.BytesWrapper retReceiveBuff) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper sendApdu(ApduCommand cmd, byte[] sendBuff, ApduResponse resp) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper receiveApdu(ApduCommand cmd, ApduResponse resp, com.synetec.omnidriver.aidl.type.BytesWrapper receiveBuff) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper ioctl(int ioctlCode, byte[] inBuff, com.synetec.omnidriver.aidl.type.BytesWrapper outBuff) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper getTokenId(com.synetec.omnidriver.aidl.type.IntWrapper tokenId) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper searchCardWithOption(android.os.Bundle searchOption, OnSearchListener listener) throws RemoteException {
			return null;
		}

		@Override
		public IBinder asBinder() {
			// Returns no binder, so there is nothing to send to another process.
			return null;
		}
	}

	/**
	 * Presence-flag framing shared by Stub and Proxy: an int 1 followed by the object's own
	 * fields, or an int 0 alone for null.
	 */
	class _Parcel {
		private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
			// Reads the flag first; on 0 it returns null without reading further, so the next
			// field starts right after the flag.
			return parcel.readInt() != 0 ? c.createFromParcel(parcel) : null;
		}

		/**
		 * parcelableFlags is passed through to writeToParcel; the stub passes
		 * PARCELABLE_WRITE_RETURN_VALUE for replies and the proxy passes 0 for arguments.
		 */
		private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags) {
			if (value != null) {
				parcel.writeInt(1);
				value.writeToParcel(parcel, parcelableFlags);
			} else {
				parcel.writeInt(0);
			}
		}
	}
}
