/*
 * Stand-in for the device's feedback app, which the aidl package binds with action
 * com.gardebex.thirdapp.sendsuggest: it takes a suggestion, keeps it, and answers "success" when the suggestion has
 * content, else "fail". Declared in the manifest so that the bind resolves here.
 */
package thirdapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import aidl.SendSuggestInterface;
import aidl.SuggestCallBack;

import java.util.ArrayList;
import java.util.List;

public class SendSuggestService extends Service {

	/** The suggestions received: app id, content, picture URL, contact. */
	public static final List<String[]> received = new ArrayList<String[]>();

	private final SendSuggestInterface.Stub binder = new SendSuggestInterface.Stub() {
		@Override
		public void sendSuggest(SuggestCallBack callBack, String appId, String content, String photo, String contact)
				throws RemoteException {
			boolean ok = content != null && !content.isEmpty();
			if (ok) {
				received.add(new String[] {appId, content, photo, contact});
			}
			if (callBack != null) {
				callBack.SuggestGetCallBack(ok ? "success" : "fail");
			}
		}

		@Override
		public void unsendSuggest(SuggestCallBack callBack) {
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
