package com.ralnorex.growfy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.scratch.ScratchDatabaseHelper;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.Scratch.ScratchModel;

import java.util.Random;

public class ScratchReceiver extends BroadcastReceiver {
    public ScratchDatabaseHelper scratchRepository;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Initialize the repository or data source
        scratchRepository = new ScratchDatabaseHelper(context);

        new ScratchModel();

        int[] bitmapResourceIds = {
                R.drawable.ic_scratch_a,
                R.drawable.ic_scratch_b,
                R.drawable.ic_scratch_c,
                R.drawable.ic_scratch_d,
                R.drawable.ic_scratch_e,
                R.drawable.ic_scratch_f
        };
        Random random = new Random();

        String AlphaNumString = "abcdefghijklmnopqrstuvwxyz"
                + "abcdefghijklmnopqrstuvwxyz".toUpperCase()
                + "0123456789";

        char[] chars = AlphaNumString.toCharArray();
        ScratchModel scratchModel = new ScratchModel();

        // Build an 8 character random id
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars[new Random().nextInt(chars.length)]);
        }
        String id = sb.toString();

        // Generate random points
        int points = random.nextInt(400) + 100;

        // Pick a random bitmap resource ID from the list of drawable resources
        int randomIndex = random.nextInt(bitmapResourceIds.length);
        int bitmapResourceId = bitmapResourceIds[randomIndex];

        // Set other properties of the ScratchModel
        scratchModel.setId(id);
        scratchModel.setPoints(points);
        scratchModel.setBitmap(bitmapResourceId);
        scratchModel.setAlreadyScratched(0);

        // Save the new scratch card to the repository or data source
        scratchRepository.saveCard(scratchModel);
    }
}
