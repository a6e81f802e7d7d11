/*
 * Building the object sends phone, token and platform to the server's updateToken call. The reply
 * arrives in the Retrofit callback and is only logged, with nothing stored or retried.
 */
package utils;

import android.content.Context;
import android.util.Log;

import com.dorvero.smartparent.GlobalApp;

import pojoresponse.Pojoresponce;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sends the push token of this phone to the server as soon as it is made.
 */
public class UpdateGcmToServer {

    public UpdateGcmToServer(Context context, String phone, String token, String platform) {
        GlobalApp.getRestService().updateToken(phone, token, platform, new Callback<Pojoresponce>() {
            @Override
            public void success(Pojoresponce pojoresponce, Response response) {
                // Success means a reply arrived; the code in its body is logged but not checked.
                Log.e("UpdateGcmToServer", "token sent, code " + pojoresponce.getCode());
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("UpdateGcmToServer", "token not sent " + error);
            }
        });
    }
}
