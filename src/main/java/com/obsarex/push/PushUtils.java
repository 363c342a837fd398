/*
 * Static front for the Umeng PushAgent: registration, notification building, click handling, tags,
 * aliases, quiet hours and on/off switching all go through one agent fetched from the application
 * context when the class loads. Registration runs on its own thread and reports its outcome as a
 * sticky RefreshEvent on the EventBus, while tag, alias and enable/disable calls only log their
 * callback results. Clicks with a custom action become an explicit broadcast to
 * PushMessageReceiver carrying the message's custom payload.
 */
package com.obsarex.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;
import com.obsarex.broadcast.PushMessageReceiver;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.event.EventMessages.RefreshEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PushUtils {

    private static final String logTag = "UmengPushUtils";
    /**
     * Created in the static initializer, so YFHRApplication must have its context ready before
     * anything touches this class.
     */
    private static final PushAgent pushAgent = PushAgent.getInstance(YFHRApplication.getAppContext());

    /**
     * Action string put on the broadcast built in installClickHandler, which also names the
     * receiver class explicitly.
     */
    public static final String pushTypeAction = "com.obsarex.client.action.PUSH_TYPE";

    /**
     * Sets the foreground-notification flag and the resource package name, taken from the package
     * of the generated R class, before starting registration on a new thread.
     */
    public static void register(boolean showNotificationIfAppIsForeground) {
        pushAgent.setNotificaitonOnForeground(showNotificationIfAppIsForeground);
        pushAgent.setResourcePackageName(R.class.getPackage().getName());

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both outcomes post a RefreshEvent of type 19 that differs only in its success
                // flag; postSticky keeps it on the bus, so a subscriber that registers after
                // registration has finished still receives it.
                pushAgent.register(new IUmengRegisterCallback() {
                    @Override
                    public void onSuccess(final String deviceToken) {
                        // The token itself is only logged and is not put into the event.
                        Logger.t(logTag).d("Umeng Device deviceToken：" + deviceToken);
                        RefreshEvent deviceTokenEvent = new RefreshEvent();
                        deviceTokenEvent.setSuccess(true);
                        deviceTokenEvent.setType(19);
                        EventBus.getDefault().postSticky(deviceTokenEvent);
                    }

                    @Override
                    public void onFailure(final String code, final String message) {
                        Logger.t(logTag).d("s：" + code + "\ns1：" + message);
                        RefreshEvent deviceTokenEvent = new RefreshEvent();
                        deviceTokenEvent.setSuccess(false);
                        deviceTokenEvent.setType(19);
                        EventBus.getDefault().postSticky(deviceTokenEvent);
                    }
                });
            }
        }).start();

    }

    public static void notifyAppStart() {
        pushAgent.onAppStart();
    }

    // builder_id 1 builds a custom notification, all others use the default one
    public static void installMessageHandler(final int smallIconId, final int largeIconId) {
        // The icon ids are captured by the handler and used only for notifications whose
        // builder_id is 1.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                switch (msg.builder_id) {
                    case 1:
                        NotificationCompat.Builder builder =
                                new NotificationCompat.Builder(context);
                        builder.setContentTitle(msg.title).setContentText(msg.text).setSmallIcon(smallIconId).setTicker(msg.ticker)
                                .setAutoCancel(true);

                        // SDK_INT > LOLLIPOP_MR1 means API 23 or later; on older versions the
                        // notification has no large icon and keeps the default priority.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            builder.setPriority(Notification.PRIORITY_MAX).setLargeIcon(BitmapFactory.decodeResource(YFHRApplication.getAppContext().getResources(), largeIconId));
                        }
                        return builder.build();
                    default:
                        return super.getNotification(context, msg);
                }
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Custom messages that are not notifications are only logged here; nothing else is
                // done with them.
                Logger.t(logTag).d("custom message：" + msg.custom);
            }
        };
        pushAgent.setMessageHandler(messageHandler);
    }

    public static void installClickHandler() {
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Logger.t(logTag).d("custom action：" + msg.custom);
                // Explicit: the manifest gives the receiver no filter, and targets 26+ deliver no implicit broadcast to it.
                Intent intent = new Intent(PushUtils.pushTypeAction).setClass(context, PushMessageReceiver.class);
                // The custom payload travels under the extra key customMsg, and the broadcast goes
                // out through the application context rather than the context passed in.
                intent.putExtra("customMsg", msg.custom);
                YFHRApplication.getAppContext().sendBroadcast(intent);
            }
        };
        pushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * The hours and minutes bound the no-disturb window; muteSeconds is passed on unchanged as the
     * agent's mute duration.
     */
    public static void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, int muteSeconds) {
        pushAgent.setNoDisturbMode(startHour, startMinute, endHour, endMinute);
        pushAgent.setMuteDurationSeconds(muteSeconds);
    }

    public static void setNotificationNumber(int notificationNumber) {
        pushAgent.setDisplayNotificationNumber(notificationNumber);
    }

    /**
     * An argument of -1 means that setting is left out; each other value is passed to
     * setNotificationPlaySound, in argument order.
     */
    public static void setNotificationSounds(int layoutNumber, int ringNumber, int keepAliveNumber) {
        if (layoutNumber != -1) {
            pushAgent.setNotificationPlaySound(layoutNumber);
        }
        if (ringNumber != -1) {
            pushAgent.setNotificationPlaySound(ringNumber);
        }
        if (keepAliveNumber != -1) {
            pushAgent.setNotificationPlaySound(keepAliveNumber);
        }
    }

    /**
     * All tags go to the tag manager in one call; the success flag and the result JSON are only
     * logged.
     */
    public static void addTags(String... tags) {
        pushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                Logger.t(logTag).d("isAddTagSuccess：" + isSuccess);
                Logger.t(logTag).json(result.jsonString);
            }
        }, tags);
    }

    /**
     * Mirrors addTags with deleteTags; the outcome is only logged.
     */
    public static void removeTags(String... tags) {
        pushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                Logger.t(logTag).d("isDeleteTagSuccess：" + isSuccess);
                Logger.t(logTag).json(result.jsonString);
            }
        }, tags);
    }

    /**
     * The list is returned at once and filled by the callback only on success, which is why it is
     * synchronized. If the callback has not run yet, the caller gets an empty list that may fill
     * in later; on failure it stays empty.
     */
    public static List<String> getTags() {
        final List<String> tags = Collections.synchronizedList(new ArrayList<String>());

        pushAgent.getTagManager().getTags(new TagManager.TagListCallBack() {
            @Override
            public void onMessage(boolean isSuccess, List<String> result) {
                if (isSuccess) {
                    tags.addAll(result);
                }
            }
        });

        return tags;
    }

    /**
     * Deletes the old alias first when it is non-empty, then adds the new one under the same alias
     * type. The add is issued right after the delete call returns, not from the delete's callback.
     */
    public static void replaceAlias(String oldAlias, String newAlias, String aliasType) {
        if (!TextUtils.isEmpty(oldAlias)) {
            removeAlias(oldAlias, aliasType);
        }

        pushAgent.addAlias(newAlias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Logger.t(logTag).d("isUpdateTagSuccess：" + isSuccess + "\nmessage：" + message);
            }
        });
    }

    /**
     * Same steps as replaceAlias: a non-empty oldAlias is removed before newAlias is added.
     */
    public static void addAlias(String oldAlias, String newAlias, String aliasType) {
        if (!TextUtils.isEmpty(oldAlias)) {
            removeAlias(oldAlias, aliasType);
        }

        pushAgent.addAlias(newAlias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Logger.t(logTag).d("isUpdateTagSuccess：" + isSuccess + "\nmessage：" + message);
            }
        });
    }

    public static void removeAlias(String alias, String aliasType) {
        pushAgent.deleteAlias(alias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Logger.t(logTag).d("isUpdateTagSuccess：" + isSuccess + "\nmessage：" + message);
            }
        });
    }

    /**
     * Copies each extra of the message into the intent and returns that same intent. A null
     * intent, message or extras map returns the intent untouched, entries with a null key are
     * skipped, and null values are still put. Example: extras {a=1, null=2} add only a=1.
     */
    public static Intent applyExtrasToIntent(Intent intent, UMessage msg) {
        if (intent == null || msg == null || msg.extra == null) {
            return intent;
        }

        for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            if (key != null) {
                intent.putExtra(key, value);
            }
        }

        return intent;
    }

    public static void setResourcePackageName(String resourcePackageName) {
        pushAgent.setResourcePackageName(resourcePackageName);
    }

    public static void setPushCheckEnabled(boolean pushCheckEnabled) {
        pushAgent.setPushCheck(pushCheckEnabled);
    }

    /**
     * Enable and disable report success, or the failure code and message, through the log only.
     */
    public static void enablePush() {
        pushAgent.enable(new IUmengCallback() {

            @Override
            public void onSuccess() {
                Logger.t(logTag).d("openUmengPush Successful！");
            }

            @Override
            public void onFailure(final String code, final String message) {
                Logger.t(logTag).d("openUmengPush Failure:\n" + code + "------>" + message);
            }
        });
    }

    public static void disablePush() {
        pushAgent.disable(new IUmengCallback() {

            @Override
            public void onSuccess() {
                Logger.t(logTag).d("closeUmengPush Successful！");
            }

            @Override
            public void onFailure(final String code, final String message) {
                Logger.t(logTag).d("closeUmengPush Failure:\n" + code + "------>" + message);
            }
        });
    }

    public static void setIntentServiceClass(Class intentService) {
        pushAgent.setPushIntentServiceClass(intentService);
    }

    /**
     * Reads the registration id from the agent rather than the token seen in register's callback.
     */
    public static String getDeviceToken() {
        return pushAgent.getRegistrationId();
    }


    public static class PushNoOps {
        public static void noOp() {}
        public static void noOpInt(int it) {}
        public static void noOpAlt() {}
    }
}
