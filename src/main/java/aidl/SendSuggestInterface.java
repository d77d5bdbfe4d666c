/*
 * Defines a Binder IPC contract for submitting a suggestion with a callback binder and four
 * strings, and for withdrawing that callback. Stub is the receiving side: it unpacks each incoming
 * Parcel in onTransact and passes the values to the abstract methods a service implements. Proxy
 * is the calling side: it packs the same arguments into a Parcel and sends them through the remote
 * IBinder. Both sides must agree on the descriptor, the transaction codes and the exact order of
 * the parcel fields, so a change to one side needs the matching change to the other.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SendSuggestInterface extends IInterface
{
	/**
	 * 上传数据
	 * 
	 * @param appId
	 *            上传的app编号
	 * @param questionContent
	 *            问题描述
	 * @param questionPhoto
	 *            问题配图
	 * @param contactContact
	 *            联系方式
	 */
	public void sendSuggest(SuggestCallBack callBack, String appId,
			String questionContent, String questionPhoto, String contactContact)
			throws RemoteException;

	public void unsendSuggest(SuggestCallBack callBack) throws RemoteException;

	public static abstract class Stub extends Binder implements SendSuggestInterface
	{
		/**
		 * Token written by the proxy and checked by enforceInterface on the stub; both ends must
		 * use the same string or every call is rejected.
		 */
		private static final String DESCRIPTOR = "thirdapp.aidl.SendSuggestInterface";

		/** Construct the stub and attach it to the interface. */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into a SendSuggestInterface
		 * interface, generating a proxy if needed.
		 */
		public static SendSuggestInterface asInterface(IBinder obj)
		{
			if ((obj == null))
			{
				return null;
			}
			// A binder from the same process returns its local object, so calls skip marshalling;
			// any other binder is wrapped in a Proxy.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof SendSuggestInterface)))
			{
				return ((SendSuggestInterface) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
			// Answers the framework's descriptor query with the interface name.
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_sendSuggest:
			{
				data.enforceInterface(DESCRIPTOR);
				SuggestCallBack cb = SuggestCallBack.Stub
						.asInterface(data.readStrongBinder());
				// Strings are read in the order the proxy writes them: appId, questionContent,
				// questionPhoto, contactContact.
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				String _arg4 = data.readString();
				this.sendSuggest(cb, _arg1, _arg2, _arg3, _arg4);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_unsendSuggest:
			{
				data.enforceInterface(DESCRIPTOR);
				SuggestCallBack cb = SuggestCallBack.Stub
						.asInterface(data.readStrongBinder());
				this.unsendSuggest(cb);
				reply.writeNoException();
				return true;
			}
			}
			// Codes this stub does not handle fall back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION, with sendSuggest at +0 and unsendSuggest
		 * at +1, matching the cases in onTransact.
		 */
		static final int TRANSACTION_sendSuggest = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_unsendSuggest = (IBinder.FIRST_CALL_TRANSACTION + 1);

		private static class Proxy implements SendSuggestInterface
		{
			private IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return mRemote;
			}

			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			@Override
			public void sendSuggest(SuggestCallBack cb, String appId,
					String questionContent, String questionPhoto,
					String contactContact) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
					_data.writeString(appId);
					_data.writeString(questionContent);
					_data.writeString(questionPhoto);
					_data.writeString(contactContact);
					mRemote.transact(Stub.TRANSACTION_sendSuggest, _data,
							_reply, 0);
					// Rethrows on this side any exception the remote method reported in the reply.
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

			@Override
			public void unsendSuggest(SuggestCallBack cb)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_unsendSuggest, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
