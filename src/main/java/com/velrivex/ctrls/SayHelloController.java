/*
 * Runs a say-hello dialog for starting a chat with another user. The constructor builds an input
 * field capped at 16 characters, shows a dialog with send and cancel actions, prepares an
 * empty-input toast and then checks the two ids. When both ids are present and differ, a task is
 * started on a new thread; when they are equal, a notice dialog is shown instead. Listener objects
 * built around this controller share its fields. release undoes the setup by closing the dialogs,
 * cancelling pending handler work and detaching the message and progress listeners.
 */
package com.velrivex.ctrls;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.news.ChatState;
import com.velrivex.common.notice.ImClient;
import com.velrivex.common.network.ApiClient;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.news.chat.module.MessageLoader;
import com.velrivex.common.news.chat.module.WeakHandler;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.taltabex.mqtt.MqttConnection;
import com.taltabex.chat.model.ChatMessage;

import org.json.JSONObject;

import retrofit2.Response;

public class SayHelloController {
    /**
     * Set only by startChat, after both ids pass the empty check; null otherwise.
     */
    String selfId;
    String targetId;

    Context context;
    CustomSayHelloDialog helloDialog;
    ProgressDialog progressDialog;

    ChatStateCallback callback;

    private MqttConnection.ConnectionListener chatListener = new EmptyCallbacks(this);

    Toast emptyToast;
    WeakHandler chatModule = new WeakHandler(this);

    MessageLoader.ProgressListener moduleListener = new SendCallbackImpl(this);

    public SayHelloController(Context context, String selfId, String targetId) {
        this.context = context;

        int scaleWidth = CommonUtils.scaleBaseWidth(520);

        inputEdit = new EditText(context);
        inputEdit.setSingleLine();
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        inputEdit.setBackgroundResource(R.drawable.edittext_background);
        inputEdit.setTextColor(Color.BLACK);
        inputEdit.setHint(R.string.say_hello_input_hint);
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});//只可以输入16位
        CommonUtils.setCursorColor(inputEdit);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(scaleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, CommonUtils.scaleBaseWidth(26), 0, 0);

        helloDialog = new CustomSayHelloDialog(context);
        helloDialog.setMessageStyled(context.getString(R.string.say_hello_title),
                16, "", Gravity.NO_GRAVITY);
        // Not cancelable, so the dialog closes through its buttons or through code such as
        // release.
        helloDialog.setCancelable(false);
        helloDialog.addContentView(inputEdit, params);

        helloDialog.setConfirm(context.getString(R.string.community_send),
                new SayHelloClickListener(this, context));
        helloDialog.setCancel(context.getString(R.string.cancel),
                new CloseDialogClickListener(this, context));
        helloDialog.setOnDismissListener(new DialogDismissListener(this));
        // The dialog is shown from the constructor, so creating a controller displays it at once.
        helloDialog.show();
        emptyToast = DialogUtils.makeTipsToast(context, context.getString(R.string.say_hello_empty_hint),
                Toast.LENGTH_SHORT, 0);

        if (inputEdit != null) {
            // Runs a deferred task on the input field 150 ms later, after the dialog has had time
            // to appear.
            inputEdit.postDelayed(new DeferredUtilRunnable(this), 150);
        }

        // Runs after the dialog is up; with an empty id it does nothing more and leaves targetId
        // null.
        startChat(selfId, targetId);
    }

    private void removeChatListener() {
        if (ImClient.resetSendingMessages() != null) {
            ImClient.resetSendingMessages().removeMessageHandler(chatListener);
        }
    }

    final void addChatListener() {
        // Expects ImClient.resetSendingMessages() to return non-null; removeChatListener checks
        // for null before removing.
        ImClient.resetSendingMessages().addMessageHandler(chatListener);
    }

    final void release() {
        // The context must be an Activity, because it is cast for hiding the keyboard.
        CommonUtils.hideSoftKeyboard((Activity) context);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (helloDialog != null) {
            helloDialog.dismiss();
        }

        // Cancels pending work on the weak handler before the listeners are detached.
        chatModule.cancelPending(null);

        removeChatListener();
        MessageLoader.clearProgressListener(moduleListener);
    }

    // 通知每一条消息
    void notifyMessage(ChatMessage msg) {
        // Uses the targetId field, so it relies on startChat having accepted the ids.
        MessageLoader.getLoader(targetId).upload(msg);
    }

    // 聊天接口的回调
    public interface ChatStateCallback {
        void onChatState(int state);
    }

    public void setCallback(ChatStateCallback callback) {
        this.callback = callback;
    }

    EditText inputEdit;

    private void startChat(String selfId, String targetId) {
        if (TextUtils.isEmpty(selfId) || TextUtils.isEmpty(targetId)) return;

        this.targetId = targetId;
        this.selfId = selfId;

        // When both ids are the same, a notice dialog is shown, and closing it goes through the
        // same dismiss listener as the hello dialog.
        if (this.targetId.equals(this.selfId)) {
            CustomGenericDialog dialog = new CustomGenericDialog(context);
            dialog.setMessage(null, "不能和自己聊天");
            dialog.setConfirmButton(context.getString(R.string.ensure), null);
            dialog.setOnDismissListener(new DialogDismissListener(this));
            dialog.show();
        } else {
            // 请求服务器关系
            Thread thread = new Thread(new DelayedPostTask(this));
            // The DelayedPostTask runs on its own new thread, away from the calling thread.
            thread.start();
        }
    }

    /** The chat state that the server gives after a say-hello went to targetId (-1 when the request fails). */
    static int sendMessageTo(SayHelloController controller, String targetId) {
        // Delegates directly, so it blocks in the same way and returns -1 on any failure.
        return controller.fetchChatState(targetId);
    }

    // 从服务器获取关系
    int fetchChatState(String selfId) {
        try {
            JSONObject jso = new JSONObject();
            // The argument is sent as friend_id; sendMessageTo passes the target id here.
            jso.put("friend_id", selfId);

            // execute() runs the Retrofit call synchronously and blocks the calling thread;
            // Android rejects such network calls on the main thread.
            Response<BaseModel<ChatState>> response = ApiClient.getInstance()
                    .getDataManager()
                    .startChat(RequestBuilder.build(context, jso))
                    .execute();

            // The state is read only when the body exists, the HTTP code is 200 and both data and
            // result are present; every other case falls through to -1.
            if (response != null && response.body() != null && response.code() == 200) {
                if (response.body().getData() != null && response.body().getData().getResult() != null) {
                    return response.body().getData().getResult().getChat_state();
                }
            }
        } catch (Exception e) {
            // Exceptions, including JSON or network errors, are printed and also lead to -1.
            e.printStackTrace();
        }

        return -1;
    }

}
