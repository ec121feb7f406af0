/*
 * Posts a promotional notification each time a broadcast arrives. onReceive picks a title and a
 * message at random from two fixed lists, registers a notification channel on Android 8.0 and
 * later, and builds a notification that opens NotificationFallback when tapped. Nothing is kept
 * between calls, so each broadcast rebuilds the lists and makes a new, separately numbered
 * notification.
 */
package com.ralnorex.growfy;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.earnify.earnmoney.growfy.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds no state, so each broadcast is handled on its own.
 */
public class NotificationReceiverQureka extends BroadcastReceiver {

    /**
     * All the work runs here on the main thread, so it has to stay short.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("Play & Win Coins Daily.");
        titleList.add("Play Quiz & Win upto 50,000 Coins.");
        titleList.add("Quiz for 15,000 coins Calling You!");
        titleList.add("Pool Prize is 50,000 Coins.");
        titleList.add("Tap Here & Grab Your Share of 15,000 Coins Now.");
        titleList.add("Aaj Math Quiz Khela Kya?");
        titleList.add("Who was the first president of India?");
        titleList.add("Time to Win Now!");
        titleList.add("Innings for 50,000 Coins.");
        titleList.add("Prize Pool : 50,000 Coins! No Install Required.");
        titleList.add("Jeeto 10,000 Coins.");
        titleList.add("Tech Quiz For 50,000 Coins Open.");
        titleList.add("Mega Quiz for 5,00,000 Coins Live.");
        titleList.add("Mega Quiz for 5,00,000 Coins Open.");
        titleList.add("Jeeto 10,000 Coins Abhi!");

        Random random = new Random();
        // nextInt(size) gives an index from 0 to 14, so every entry can be picked and none can
        // fall out of range.
        String notificationTitle = titleList.get(random.nextInt(titleList.size()));

        ArrayList<String> messageList = new ArrayList<>();
        messageList.add("Come Play Cricket Contests running for 50,000 Coins daily.");
        messageList.add("No Install Required. Play Now.");
        messageList.add("Play Qureka G.K. Quiz to Win Now!");
        messageList.add("Sharpen Your Cricket Knowledge & Win Now.");
        messageList.add("Play G.K Quiz, increase your knowledge & win.");
        messageList.add("Play & Win Coins Now.");
        messageList.add("Play History Quiz & Win Coins Now.");
        messageList.add("Play Bollywood Quiz & Win Coins Daily.");
        messageList.add("IPL Quiz Khelo Aur Jeeto Coins. No Insatll Required.");
        messageList.add("Play IPL Contest! Khelo Aur Jeeto.");
        messageList.add("Share your Math Knowledge & Win Now.");
        messageList.add("Test your Tech Skill & Win Now.");
        messageList.add("Play Now & Win Some Coins. No Install Required.");
        messageList.add("Your Chance of Winning is Here! Play Now.");
        messageList.add("Play G.K, Math & Other Quizzes & Win Now.");

        Random random2 = new Random();
        // The message is drawn on its own, apart from the title, so any of the 15 × 15 = 225 title
        // and message pairs can appear.
        String notificationMessage = messageList.get(random2.nextInt(messageList.size()));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent;
        notificationIntent = new Intent(context, NotificationFallback.class);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every notification uses the same request code of 100, so they all share one
        // PendingIntent. FLAG_UPDATE_CURRENT makes each new notification refresh that shared
        // intent rather than make another one.
        PendingIntent resultIntent = PendingIntent.getActivity(context, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = "com.earnify.earnmoney.growfy";
        String channelName = "Notification";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        // Channels exist only from API 26. Registering the same id again on later broadcasts keeps
        // any settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription("Growfy");
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setLightColor(Color.BLUE);
            // Vibrates for 1000 ms at once, pauses for 500 ms, then vibrates for 1000 ms. On API
            // 26 and later, this channel pattern is the one that applies.
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});

            mChannel.enableLights(true);
            notificationManager.createNotificationChannel(mChannel);
        }

        // Before API 26 the channel id is ignored.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);

        mBuilder.setAutoCancel(true);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Waits 500 ms, then vibrates for 1000 ms. This pattern is used only where channels do not
        // exist.
        long[] pattern = new long[]{500, 1000};

        mBuilder.setDefaults(Notification.DEFAULT_ALL);

        mBuilder.setWhen(System.currentTimeMillis());

        mBuilder.setColor(ContextCompat.getColor(context, android.R.color.transparent));

        mBuilder.setSmallIcon(R.mipmap.growfy_logo);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.growfy_logo_round);

        mBuilder.setLargeIcon(bitmap);
        mBuilder.setContentTitle(notificationTitle);
        mBuilder.setContentText(notificationMessage);
        // Only affects devices below API 26. On newer devices the channel's default importance
        // decides instead.
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setVibrate(pattern);
        mBuilder.setContentIntent(resultIntent);
        mBuilder.setSound(soundUri);

        mBuilder.setContentInfo("Info");

        // A random id means each notification stacks beside earlier ones instead of replacing
        // them. Only a repeated id would overwrite an older notification.
        notificationManager.notify(new Random().nextInt(), mBuilder.build());
    }
}
