package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SuggestCallBack extends IInterface
{
	/**
	 * 上传结果回调
	 * 
	 * @param result
	 *            "success" 表示上传成功
	 */
	public void SuggestGetCallBack(String result) throws RemoteException;

	public static abstract class Stub extends Binder implements SuggestCallBack
	{
		private static final String DESCRIPTOR = "thirdapp.aidl.SuggestCallBack";

		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		public static SuggestCallBack asInterface(IBinder obj)
		{
			if ((obj == null))
			{
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof SuggestCallBack)))
			{
				return ((SuggestCallBack) iin);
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
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_SuggestGetCallBack:
			{
				data.enforceInterface(DESCRIPTOR);
				this.SuggestGetCallBack(data.readString());
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		static final int TRANSACTION_SuggestGetCallBack = (IBinder.FIRST_CALL_TRANSACTION + 0);

		private static class Proxy implements SuggestCallBack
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

			@Override
			public void SuggestGetCallBack(String result) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(result);
					mRemote.transact(Stub.TRANSACTION_SuggestGetCallBack, _data, _reply, 0);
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
