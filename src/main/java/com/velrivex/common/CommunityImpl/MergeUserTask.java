/*
 * Calls reLoginWithDiff with the user id and access token packed into JSON and encoded by
 * RequestBuilder, then hands the response to UserInfoSaveTask on the context's main looper.
 * Because Retrofit's execute() blocks, run must be called off the main thread. If the call throws,
 * the error is only printed and no save task is posted.
 */
package com.velrivex.common.CommunityImpl;

import android.content.Context;
import android.os.Handler;

import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.MergeUserData;
import com.velrivex.common.network.ApiClient;
import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

final class MergeUserTask implements Runnable
{

    final String userId;

    final String accessToken;

    final Context context;


    MergeUserTask(String userId, String accessToken, Context context)
    {
        this.userId = userId;
        this.accessToken = accessToken;
        this.context = context;
    }

    @Override
    public void run()
    {
        Call<BaseModel<MergeUserData>> mergeUser;
        JSONObject params = new JSONObject();
        try
        {
            params.put("user_id", userId);
            params.put("access_token", accessToken);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        mergeUser = ApiClient.getInstance().getApi().reLoginWithDiff(RequestBuilder.encodeParams(context,
                params));
        try
        {
            // This is a synchronous network call, and any exception skips the post below.
            Response response = mergeUser.execute();
            // Posting to the main looper makes the preference writes run on the main thread.
            Handler mainHandler = new Handler(context.getMainLooper());
            mainHandler.post(new UserInfoSaveTask(this, response));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
