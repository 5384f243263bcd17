/*
 * Decides whether and how to alert the user about chat messages, orders and system events,
 * following the account's notification, sound, vibration and do-not-disturb settings. A lazily
 * built singleton stores the global context, the vibrator and the settings in static fields, and
 * getSetting reloads the settings only if they are null. Chat alerts are skipped when the window
 * state matches the message. Each alert path first checks isDisturb, which compares the current
 * minute of the day with the configured quiet range. voiceAndViber plays a sound and vibrates on
 * its own thread, at most once per two seconds.
 */
package com.jalsalix.letmedo.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.BaseJump;
import com.jalsalix.letmedo.model.LetMeDoSetting;
import com.jalsalix.letmedo.ui.activity.chat.ChatViewActivity;
import com.jalsalix.letmedo.until.BitmapUtil;
import com.jalsalix.letmedo.until.LetMeDoNotification;
import com.jalsalix.letmedo.until.MyRunable;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;

import java.util.Calendar;

/**
 * 推送设置<br>
 */
public class PushSetting
{
    
    private static PushSetting instance;
    
    private static Context context;

    private static Vibrator vibrator;

    /**
     * Time in milliseconds of the last sound or vibration; it is read and written only under the
     * PushSetting class lock.
     */
    private static long pastTime;

    private static LetMeDoSetting setting;

    public static PushSetting getInstance()
    {
        // The instance is created on first use without locking. The context, vibrator and settings
        // are captured only at that point; the settings object stays in use, since getSetting
        // replaces it only if it is null.
        if (instance == null)
        {
            instance = new PushSetting();
            context = CoreApplication.getGlobalContext();
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            setting = CacheManager.getInstance().getAccountData().getSetting();
        }
        
        return instance;
    }

    /**
     * 聊天消息通知
     * 
     * @param context <br> 
     * @param msg
     */
    public void showCahtNotify(Context context, Message msg)
    {
        getSetting();
        // The window state is compared according to message type. For type "0", no alert is raised
        // when the state, as a string, equals the sender id. Types "5" and "2" are suppressed when
        // the state is 1 and 2 respectively. Any other type always proceeds.
        long windowState = CacheManager.getInstance().getWindowState();

        // 判断不需要通知的情况
        if("0".equals(msg.getType()))
        {
            String senderID = msg.getSender();
            if (senderID.equals("" + windowState))
            {
                return;
            }
        }
        else if("5".equals(msg.getType()))
        {
            if (1L == windowState)
            {
                return;
            }
        }
        else if ("2".equals(msg.getType()))
        {
            if(2L == windowState){
                return;
            }
        }

        if (!isDisturb())
        {
            // A notification is posted only outside the quiet period and when notifications are
            // enabled; this path plays no sound itself and sets only the default lights.
            if (setting.isNotification())
            {

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                String title = "让我来";
                Notification notification = new Notification(R.drawable.ic_launcher, title, msg.getTimestamp());

                notification.defaults = Notification.DEFAULT_LIGHTS;

                // Auto-cancel removes the notification when the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                Intent notificationIntent = new Intent(context, ChatViewActivity.class);

                // 构造参数
                BaseJump jumpChat = new BaseJump();
                jumpChat.getMap().put("face_img", msg.getSenderFaceImage());
                jumpChat.getMap().put("user_id", msg.getSender());
                jumpChat.getMap().put("userName", msg.getSenderNickName());
                // The extras carry the sender's face image, id and nickname for the chat screen.
                notificationIntent.putExtra("data5", jumpChat);

                // The sender id must parse as an int. It is used as the PendingIntent request
                // code, so each sender gets a separate pending intent whose extras
                // FLAG_UPDATE_CURRENT overwrites. It is also the notification id below, so a new
                // message from the same sender replaces the old one while different senders stack.
                int NOTIFICATION_CHAT = Integer.parseInt(msg.getSender());
                PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_CHAT, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notification.contentIntent = contentIntent;
                notification.setLatestEventInfo(context, title, getMessageNotifyTitle(msg), contentIntent);

                // 如果不同人,则显示不同的消息
                notificationManager.notify(Integer.parseInt(msg.getSender()), notification);
            }
        }
    }

    /**
     *
     * 功能、说明<br>
     * 获取外部提示消息内容<br>
     *
     * @param msg
     * @return
     */
    private String getMessageNotifyTitle(Message msg)
    {
        getSetting();
        String content = msg.getContent();
        
        // 定义通知内容
        String title = "您收到一条好友消息";
        // Only type "0" shows the message itself. Content with an image or voice marker is
        // replaced by a fixed label, other text goes through the emotion converter, and the result
        // is formatted as nickname:content. Type "5" gets a fixed new-order text, and any other
        // type keeps the default friend-message text.
        if(msg.getType().equals("0"))
        {
            if (content.contains("[img:"))
            {
                content = "【图片】";
            }
            else if (msg.getContent().contains("[voice:"))
            {
                content = "【语音】";
            }
            else
            {
                content = BitmapUtil.generateEmotionNotifyString(msg.getContent());
            }
            title = String.format("%s:%s", msg.getSenderNickName(), content);
        }
        else if(msg.getType().equals("5"))
        {
            title = "您收到一条新订单";
        }
        
        return title;
    }
    
    
    /**
     * 
     * 功能、说明<br>
     * 订单/系统消息通知<br>
     * @param id
     * @param title
     * @param content
     * @param cls
     */
    public void notify(int id, String title, String content, Class<?> cls)
    {
        getSetting();
        LogManager.e(this, "disturb:" + isDisturb() + "  voice:" + setting.isVoice() + " vibrate:" + setting.isVibrate());
        
        // Unlike the chat path, there is no window-state check. The notification is posted through
        // LetMeDoNotification with an intent for the given class, and no sound is played here.
        if (!isDisturb())
        {
            // 判断是否通知栏提示
            if (setting.isNotification())
            {
                Intent notificationIntent = new Intent(CoreApplication.getGlobalContext(), cls);
                LetMeDoNotification.nofication(id, title, content, notificationIntent);
            }
        }
    }

    public void voiceAndViber(final int id)
    {
        getSetting();
        // The work runs on a new thread, where t, the value handed to MyRunable, is used as the
        // raw sound resource.
        MyRunable<Integer> run = new MyRunable<Integer>(id) {
            @Override
            public void run() {
                Long time = System.currentTimeMillis();
                // 两秒内只提示一次
                synchronized (PushSetting.class)
                {
                // Throttle: with calls at 0 ms, 1500 ms and 2100 ms, the first alerts, the second
                // is dropped because 1500 < 2000, and the third alerts. pastTime moves only when
                // an alert actually fires, so a call during the quiet period does not delay the
                // next one.
                if (time - pastTime >= 2000)
                {
                    LogManager.e(this, "disturb:" + isDisturb() + "  voice:" + setting.isVoice() + " vibrate:" + setting.isVibrate());
                    if (!isDisturb())
                    {
                        pastTime = time;
                        if (setting.isVoice())
                        {
                            MediaPlayer mediaPlayer = MediaPlayer.create(context, t);
                            // Each player releases itself when playback completes.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mediaPlayer.start();
                        }

                        // 判断是否震动提示
                        if (setting.isVibrate())
                        {
                            // Vibrator pattern: wait 100 ms, vibrate 400 ms, wait 100 ms, vibrate
                            // 400 ms; -1 means it plays once without repeating.
                            long[] pattern = { 100, 400, 100, 400 };
                            vibrator.vibrate(pattern, -1);
                        }
                    }
                }
                }
            }
        };
        new Thread(run).start();
    }
    
    private void getSetting(){
        // Settings are loaded on first need and then kept.
        if(setting == null)
        {
            setting = CacheManager.getInstance().getAccountData().getSetting();
        }
    }
    
    /**
     * 看当前时间是否位于免打扰时间段
     * @return
     */
    private boolean isDisturb(){
        getSetting();

        if (setting.isNotdisturb())
        {
            // 判断免打扰
            long beginTime = (long) setting.getBeginDisturbTime();
            long endTime = (long) setting.getEndDisturbTime();
            // Begin and end are compared in minutes since midnight, the same unit as nowTime
            // below; equal values make the whole day quiet.
            if (beginTime == endTime)
            {
                return true;
            }
            else
            {
                Calendar cal = Calendar.getInstance();
                long nowTime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
                // A begin later than end spans midnight. With begin 1320 (22:00) and end 420
                // (07:00), 23:30 gives 1410 >= 1320 and 06:00 gives 360 <= 420, so both are quiet,
                // while 12:00 (720) matches neither bound.
                if (beginTime > endTime)
                {
                    if ((((nowTime >= beginTime)) || ((nowTime <= endTime))))
                    {
                        return true;
                    }
                }
                else
                {
                    // Otherwise the range lies within one day, with both ends inclusive.
                    if ((((nowTime <= endTime)) && ((nowTime >= beginTime))))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
