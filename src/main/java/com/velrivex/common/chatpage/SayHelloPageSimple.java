/*
 * Shows a popup dialog for sending a short first greeting text to another user over the MQTT chat.
 * Every constructor calls init, which builds the dialog around a 16-character input and shows it
 * at once; the caller must then call setData with the sender and receiver IDs before a send can be
 * addressed. After an animation wait, setData registers a send listener and a connection listener.
 * A successful send is reported to the server through ReqData.sayHello, and the result goes to an
 * optional listener. Every close path goes through the dialog's dismiss listener or onClose, which
 * unregisters what setData registered.
 */
package com.velrivex.common.chatpage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.common.mqtt_v2.ComunityMQTTChat;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.ctrls.CustomGenericDialog;
import com.velrivex.ctrls.CustomSayHelloDialog;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.velrivex.common.news.chat.module.WeakHandler;
import com.taltabex.mqtt.MQTTConnection;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.TongJi;

import org.json.JSONException;
import org.json.JSONObject;

public class SayHelloPageSimple extends BasePage {
    /**
     * Set only by setData and used as the message peer and userId, as the MessageManager key and
     * as the target of ReqData.sayHello.
     */
    private String mReceiverID;
    private String mClientID;
    private EditText mInput;
    private TextView mSend;
    private TextView mCancel;
    private RelativeLayout mMainLayout;
    /**
     * Created lazily on the first send, then reused for later attempts and dismissed by the finish
     * callback or onClose.
     */
    private ProgressDialog mProgressDlg;
    private CustomSayHelloDialog alertDialog;
    /**
     * Built at the end of init and shown whenever the trimmed input is empty.
     */
    private Toast mToast;

    public SayHelloPageSimple(Context context) {
        super(context);
        init(context);
    }

    public SayHelloPageSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SayHelloPageSimple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mSend) {
                TongJi.add_using_count_id(R.integer.打招呼页_发送);
                if (mInput.getText().toString().trim().length() <= 0) {
                    mToast.show();
                } else {
                    if (mProgressDlg == null) {
                        mProgressDlg = new ProgressDialog(getContext());
                    }
                    mProgressDlg.show();

                    String text = mInput.getText().toString();
                    MQTTChatMsg obj = new MQTTChatMsg();
                    obj.time = System.currentTimeMillis() / 1000L;
                    obj.sender = mClientID;
                    obj.from = "client";
                    obj.txt_content = text;
                    obj.peer = mReceiverID;
                    obj.userId = mReceiverID;
                    obj.to = "client";
                    obj.type = "text";
                    sendMsg(obj);
                }
            } else if (v == mCancel) {
                if (alertDialog != null)
                    alertDialog.dismiss();
                TongJi.add_using_count_id(R.integer.打招呼页_取消);
                CommunityLayout.main.closePopupPage(SayHelloPageSimple.this);
            }
        }
    };
    /**
     * Runs the failure UI and setData's delayed registration; onClose cancels its pending tasks.
     */
    private WeakHandler mhandler = new WeakHandler(this);
    /**
     * Registered with ComunityMQTTChat in initUserInfo and removed in clearMqtt; each callback
     * does nothing.
     */
    private MQTTConnection.ConnectListener mConnectListener = new MQTTConnection.ConnectListener() {
        @Override
        public void onAutoReconnecting() {
        }

        @Override
        public void onAutoReconnected(boolean isConnected) {

        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onConnected(boolean isClean) {
        }

        @Override
        public void onConnectLost(boolean isClean) {
        }
    };

    /**
     * Called from every constructor, so the dialog is already showing before setData has supplied
     * any IDs.
     */
    public void init(Context context) {
        mInput = new EditText(context);
        mInput.setSingleLine();
        mInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mInput.setBackgroundResource(R.drawable.edittext_background);
        mInput.setTextColor(0xff000000);
        mInput.setHint("最多允许输入16个字");
        // Caps the input at 16 characters, so a sent greeting is never longer than that.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        Utils.modifyEditTextCursorWithThemeColor(mInput); //修改edittext光标颜色
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(Utils.getRealPixel(520), LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setMargins(0, Utils.getRealPixel(26), 0, 0);

        alertDialog = new CustomSayHelloDialog(getContext());
        alertDialog.setMessageStyled("想认识TA，从主动说声Hi开始~", 16, "", 0);
        alertDialog.setCancelable(false);
        alertDialog.addContentView(mInput, ll);
        alertDialog.setConfirm("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJi.add_using_count_id(R.integer.打招呼页_发送);
                // The check trims, so whitespace-only input such as "   " counts as empty and
                // shows the toast, but the text actually sent is taken untrimmed.
                if (mInput.getText().toString().trim().length() <= 0) {
                    mToast.show();
                } else {
                    if (mProgressDlg == null) {
                        mProgressDlg = new ProgressDialog(getContext());
                        // The "sending" message is set only when the dialog is first created here.
                        mProgressDlg.setMessage("正在发送");
                    }
                    mProgressDlg.show();

                    String text = mInput.getText().toString();
                    MQTTChatMsg obj = new MQTTChatMsg();
                    // Message time is in whole seconds: 12345678 ms becomes 12345.
                    obj.time = System.currentTimeMillis() / 1000L;
                    obj.sender = mClientID;
                    obj.from = "client";
                    obj.txt_content = text;
                    obj.peer = mReceiverID;
                    obj.userId = mReceiverID;
                    obj.to = "client";
                    obj.type = "text";
                    obj.mode = "online";
                    obj.msg_id = ComunityMQTTChat.getInstance().buildMsgId();
                    // 附带发送者资料，标记为打招呼消息
                    JSONObject jsonObject = new JSONObject();
                    try {

                        jsonObject.put("nickname", Configure.getNickname());
                        jsonObject.put("avatar", Configure.getUserIcon());
                        jsonObject.put("sex", Configure.getSex());
                        jsonObject.put("type","sayHello");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    obj.extra = jsonObject.toString();
                    sendMsg(obj);
                }
            }
        });
        alertDialog.setCancel(getContext().getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJi.add_using_count_id(R.integer.打招呼页_取消);
                // Dismissing fires the OnDismissListener below, which closes the popup page, so
                // the page is never left open without its dialog.
                alertDialog.dismiss();
                Utils.hideInput(((Activity) getContext()));
            }
        });


        // Cancel, a successful send and onClose all dismiss the dialog, and all of them end here
        // by closing the popup page.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CommunityLayout.main.closePopupPage(SayHelloPageSimple.this);
            }
        });
        alertDialog.show();
        mToast = DialogUtils.makeCustomToast(getContext(), "发送内容不能为空", Toast.LENGTH_SHORT, 0);
        // The soft keyboard for the input is requested 150 ms after the dialog is shown, not in
        // the same pass.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showInput(mInput);
            }
        }, 150);
    }

    /**
     * MessageManager reports send results through this listener. setData registers it only after
     * its delayed step, and onClose removes it. The progress callbacks are ignored, and only
     * finish acts.
     */
    private MessageManager.SendMsgListener mSendMsgListener = new MessageManager.SendMsgListener() {
        @Override
        public void onReadProgress(MQTTChatMsg obj, int i, int i1) {

        }

        @Override
        public void onWriteProgress(MQTTChatMsg obj, int i, int i1) {

        }

        @Override
        public void finish(MQTTChatMsg obj, boolean isSuccess) {
            if (isSuccess) {
                // ReqData.sayHello runs on a new background thread. The listener's onSayHello is
                // therefore called off the main thread, so any view work in a listener must be
                // posted to the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDlg != null) {
                            mProgressDlg.dismiss();
                        }
                        int state = ReqData.sayHello(mReceiverID);
                        if (sayHelloSateListener != null) {
                            sayHelloSateListener.onSayHello(state);
                        }
                        // A state of -1 leaves the dialog and page open with no toast. Any other
                        // state dismisses the dialog, shows the success toast and closes the page,
                        // all posted to the main looper.
                        if (state != -1) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (alertDialog != null)
                                        alertDialog.dismiss();
                                    DialogUtils.showToast(getContext(), "发送成功", Toast.LENGTH_SHORT, 1);
                                    CommunityLayout.main.closePopupPage(SayHelloPageSimple.this);
                                }
                            });
                        }

                    }
                }).start();

            } else {
                // On failure the progress dialog is hidden and a toast is shown, but the greeting
                // dialog stays open, so the user can press send again.
                mhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDlg != null) {
                            mProgressDlg.dismiss();
                        }
                        DialogUtils.showToast(getContext(), "发送失败", Toast.LENGTH_SHORT, 0);
                    }
                });
            }
        }
    };

    private void sendMsg(MQTTChatMsg obj) {
        // Each receiver ID gets its own MessageManager instance, so the receiver must be set
        // before sending.
        MessageManager.getInstance(mReceiverID).send(obj);
    }

    /**
     * Optional; finish checks for null before calling it.
     */
    private SayHelloSateListener sayHelloSateListener;

    public interface SayHelloSateListener {
        void onSayHello(int state);
    }

    public void setSayHelloSateListener(SayHelloSateListener sayHelloSateListener) {
        this.sayHelloSateListener = sayHelloSateListener;
    }

    public void setData(String clientID, String receiverID) {
        // If either ID is empty, the method returns silently: no IDs are stored and no listeners
        // are registered.
        if (TextUtils.isEmpty(clientID) || TextUtils.isEmpty(receiverID)) {
            return;
        }
        mReceiverID = receiverID;
        mClientID = clientID;

        // Sending to oneself is refused with a notice dialog whose dismissal closes the page, and
        // nothing is registered.
        if (mReceiverID.equals(mClientID)) {
            CustomGenericDialog alertDialog = new CustomGenericDialog(getContext());
            alertDialog.setMessage(null, "不能和自己聊天");
            alertDialog.setPositiveButton(getContext().getString(R.string.ensure), null);
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CommunityLayout.main.closePopupPage(SayHelloPageSimple.this);
                }
            });
            alertDialog.show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The wait for the page animation happens off the main thread. The listeners are
                // registered on the handler a further 100 ms later.
                Utils.waitAnimation(SayHelloPageSimple.this);
                mhandler.postDelayedSafe(new Runnable() {
                    @Override
                    public void run() {
                        initUserInfo();
                        MessageManager.setOnSendMsgListener(mSendMsgListener);
                    }
                }, 100);
            }
        }).start();
    }

    private void initUserInfo() {

        ComunityMQTTChat.getInstance().addConnectListener(mConnectListener);
    }


    private void clearMqtt() {
        if (ComunityMQTTChat.getInstance() != null) {
            // The null check lets teardown run even when ComunityMQTTChat has no instance.
            ComunityMQTTChat.getInstance().removeConnectListener(mConnectListener);
        }
    }

    @Override
    public void onClose() {
        // Teardown hides the keyboard and dismisses both dialogs first, then cancels the handler's
        // pending work and removes the connection and send listeners that setData registered.
        super.onClose();
        Utils.hideInput(((Activity) getContext()));
        if (mProgressDlg != null) {
            mProgressDlg.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        mhandler.cancelPending(null);
        clearMqtt();
        MessageManager.removeOnSendMsgListener(mSendMsgListener);
    }
}
