/*
 * Keeps lazily built Retrofit implementations of APIMethods for two base URLs and runs calls
 * through executeAPI. Both instances post callbacks to the main looper, so listeners and dialogs
 * run on the UI thread. executeAPI decrypts the reply's response field. If the decrypted JSON has
 * appStop "1", it goes to LoginActivity; otherwise it hands the JSON to the listener. Errors,
 * empty bodies and failed decryption or parsing all end in onFailure.
 */
package com.garridex.vision.webservice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.garridex.vision.AppController;
import com.garridex.vision.R;
import com.garridex.vision.activity.LoginActivity;
import com.garridex.vision.pojo.CommonResponseResult;
import com.garridex.vision.utill.AppUtills;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services and runs a call: the decrypted reply JSON goes to the listener on
 * the main thread, a failed call closes the progress dialog and shows the exception dialog.
 */
public class WebService {
    /**
     * Each is built on first request and then reused for the life of the process.
     */
    private static APIMethods apiMethods, rcmBusinessMethods;

    public interface APIResponseListner {
        void getSuccessAPIResponse(String response);
    }

    public static APIMethods getWebServiceMethod() {
        if (apiMethods == null)
            apiMethods = createRetrofit(AppController.getInstance().getString(R.string.base_url)).create(APIMethods.class);
        return apiMethods;
    }

    // Same service and base URL; the login-free requests differ only in what they send.
    public static APIMethods getWebServiceMethodWithoutLogin() {
        return getWebServiceMethod();
    }

    public static APIMethods getWebServiceMethodRcmBusiness(Context context) {
        if (rcmBusinessMethods == null)
            rcmBusinessMethods = createRetrofit(context.getString(R.string.rcm_base_url)).create(APIMethods.class);
        return rcmBusinessMethods;
    }

    private static Retrofit createRetrofit(String baseUrl) {
        // Retrofit requires the base URL to end in '/' and throws IllegalArgumentException
        // otherwise.
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        // Posting to the main looper makes onResponse and onFailure below run on
                        // the UI thread, where they can dismiss dialogs and start activities.
                        new Handler(Looper.getMainLooper()).post(runnable);
                    }
                })
                .build();
    }

    public static void executeAPI(final Context context, Call<CommonResponseResult> call, final APIResponseListner listener) {
        // A screen that built no call (unknown user type) sends nothing.
        if (call == null) {
            // Closes a progress dialog the caller may have opened before building the call, so it
            // is not left spinning.
            AppUtills.dismissProgressDialog();
            return;
        }
        call.enqueue(new Callback<CommonResponseResult>() {
            @Override
            public void onResponse(Call<CommonResponseResult> call, Response<CommonResponseResult> response) {
                String json = null;
                try {
                    // A non-2xx status or an empty body leaves json null, which falls through to
                    // the failure dialog.
                    if (response.isSuccessful() && response.body() != null)
                        json = AppUtills.decrypt(response.body().getResponse(), R.string.request_key, R.string.request_iv);
                    // The server stops this app version: back to login with the update dialog.
                    if (json != null && "1".equals(new Gson().fromJson(json, CommonResponseResult.class).getAppStop())) {
                        AppUtills.dismissProgressDialog();
                        Intent intent = new Intent(context, LoginActivity.class);
                        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK,
                        // which needs NEW_TASK, drops the existing back stack; the listener is not
                        // called.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("AppUpdate", "true");
                        context.startActivity(intent);
                        return;
                    }
                } catch (Exception e) {
                    // An exception from decryption or Gson counts as a failed reply.
                    json = null;
                }
                // onFailure is called directly with a null throwable, which it never reads, so
                // every failure shows the same dialog.
                if (json != null)
                    listener.getSuccessAPIResponse(json);
                else
                    onFailure(call, null);
            }

            @Override
            public void onFailure(Call<CommonResponseResult> call, Throwable t) {
                AppUtills.dismissProgressDialog();
                AppUtills.showExceptionDialog(context);
            }
        });
    }
}
