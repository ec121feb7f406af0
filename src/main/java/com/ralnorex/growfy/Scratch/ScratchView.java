package com.ralnorex.growfy.Scratch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.rewards.AttributeIds;
import app.scratch.CoinCreditTask;
import app.scratch.ScratchClickListener;
import app.util.PrefsHelper;
import com.google.firebase.database.FirebaseDatabase;

import com.earnify.earnmoney.growfy.R;
import com.unity3d.ads.UnityAds;

import java.nio.ByteBuffer;

public class ScratchView extends View {

    public AttributeSet attributes;
    public Context context;
    public int pendingTasks = 0;

    /**
     * Path of the circle around the last touch point
     */
    public Path circlePath;

    public interface RevealListener {
    }

    public RevealListener revealListener;

    public float lastX;
    public float lastY;
    /**
     * Path proxy for the stroke
     */
    public Path strokePath;

    /**
     * Paint used for drawing the bitmap
     */
    public Paint bitmapPaint;

    /**
     * Paint used for erasing the bitmap
     */
    public Paint erasePaint;

    /**
     * Paint used for drawing the "scratch surface"
     */
    public Paint gradientPaint;

    /**
     * Backing bitmap - this acts as our scratch surface
     */
    public Bitmap scratchBitmap;

    /**
     * The canvas used to draw the scratchBitmap.
     * We keep hold of this, so we don't need to create a new
     * canvas on draw.
     */
    public Canvas scratchCanvas;

    /**
     * The current revealed fraction - this is updated asynchronously
     * after draw events, so is lazy (and shouldn't be relied on for
     * pixel-perfect reveal callbacks).
     */
    public float revealFraction;

    /**
     * Resource image - we keep hold of this so we can
     * scale our scratch bitmap.
     */
    public Bitmap sourceBitmap;

    /**
     * Our scratch drawable - it is drawn onto the scratch surface
     * whenever the view is sized.
     */
    public BitmapDrawable scratchDrawable;

    /**
     * Our scratch image id resource - settable outside of styled attribute parsing.
     */
    public int imageResId;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        attributes = attrs;

        circlePath = new Path();

        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        erasePaint.setColor(0xFFFF0000);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.BEVEL);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setStrokeWidth(6);

        gradientPaint = new Paint();
        strokePath = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        setScratchImage(imageResId);
    }

    public final void updateRevealFraction() {
        if (isRevealed()) {
            return;
        }
        if (revealListener == null) {
            return;
        }
        final int[] bounds = getViewBounds();
        int left = bounds[0];
        int top = bounds[1];
        int width = bounds[2] - left;
        int height = bounds[3] - top;

        if (pendingTasks > 1) {
            Log.d("Captcha", "Count greater than 1");
            return;
        }
        pendingTasks++;
        new AsyncTask<Integer, Void, Float>() {
            @Override
            public Float doInBackground(Integer... ints) {
                try {
                    int left = ints[0];
                    int top = ints[1];
                    int width = ints[2];
                    int height = ints[3];
                    Bitmap dst = Bitmap.createBitmap(scratchBitmap, left, top, width, height);
                    if (dst == null) {
                        return 0f;
                    }
                    int stride = dst.getRowBytes();
                    int bytes = stride * dst.getHeight();

                    ByteBuffer buffer = ByteBuffer.allocate(bytes);
                    dst.copyPixelsToBuffer(buffer);

                    int total = 0;
                    for (byte b : buffer.array()) {
                        if (b == (byte) 0) {
                            total++;
                        }
                    }
                    // fraction of bytes that have been cleared
                    return total / (float) buffer.array().length;
                } finally {
                    pendingTasks--;
                }
            }

            @Override
            public void onPostExecute(Float pixelsFilled) {
                if (isRevealed()) {
                    return;
                }
                float previousFraction = revealFraction;
                revealFraction = pixelsFilled;

                if (previousFraction != pixelsFilled) {
                    if (ScratchView.this.isRevealed()) {
                        final int[] bounds = getViewBounds();
                        int left = bounds[0];
                        int top = bounds[1];
                        int right = bounds[2];
                        int bottom = bounds[3];
                        final int width = right - left;
                        final int height = bottom - top;

                        int cx = width / 2;
                        int cy = height / 2;

                        int rx = cx + left - cx;
                        int ry = cy + top - cy;

                        Paint erase = new Paint();
                        erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        scratchCanvas.drawRect(rx, ry, rx + width, ry + height, erase);
                        updateRevealFraction();
                        invalidate();
                    }
                }
                if (ScratchView.this.isRevealed()) {
                    ScratchClickListener.ScratchRevealListener scratchRevealListener = (ScratchClickListener.ScratchRevealListener) revealListener;
                    ScratchClickListener clickListener = scratchRevealListener.clickListener;

                    UnityAds.load("video");
                    if (UnityAds.isReady("video")) {
                        UnityAds.show((Activity) clickListener.host.context, "video");
                    }
                    ScratchView.this.setVisibility(View.GONE);
                    clickListener.holder.thumbnail.setVisibility(View.GONE);
                    clickListener.holder.scratchedView.setVisibility(View.VISIBLE);

                    MediaPlayer player = MediaPlayer.create(clickListener.host.context, R.raw.gem);
                    player.start();

                    // credit the card's points locally
                    SharedPreferences preferences = clickListener.host.context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    int coins = preferences.getInt("coin", 0);
                    int lifeTimeCoins = preferences.getInt("lifeTimeCoins", 0);
                    SharedPreferences.Editor editor = clickListener.host.context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
                    int points = scratchRevealListener.points;
                    PrefsHelper.saveCoins(lifeTimeCoins, points, editor, "coin", coins + points, "lifeTimeCoins");

                    clickListener.dbHelper.db.execSQL("UPDATE ScratchCards SET isAlreadyScratched = 1 WHERE id = ?", new Object[]{clickListener.cardId});
                    if (clickListener.UID != null) {
                        FirebaseDatabase.getInstance().getReference("User").child(clickListener.UID).child("coins").runTransaction(new CoinCreditTask(scratchRevealListener, scratchRevealListener.points, player));
                    }
                    clickListener.host.notifyDataSetChanged();
                }
            }
        }.execute(left, top, width, height);
    }

    /**
     * Draw the path to the backing canvas,
     * then clean up for the next touch gesture.
     */
    public final void commitStroke() {
        strokePath.lineTo(lastX, lastY);
        scratchCanvas.drawPath(strokePath, erasePaint);
        circlePath.reset();
        strokePath.reset();
        strokePath.moveTo(lastX, lastY);
        updateRevealFraction();
    }

    /**
     * @return true when the current revealed fraction is >= 0.36
     */
    public boolean isRevealed() {
        return revealFraction >= 0.36;
    }

    /**
     * @return The current color used for the scratch stroke
     */
    public int getColor() {
        return erasePaint.getColor();
    }

    /**
     * @return The paint used for the scratch stroke
     */
    public Paint getErasePaint() {
        return erasePaint;
    }

    /**
     * Retrieve the bounds of the view
     */
    public int[] getViewBounds() {
        return new int[]{0, 0, getWidth() + 0, getHeight() + 0};
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(scratchBitmap, 0, 0, bitmapPaint);
        canvas.drawPath(strokePath, erasePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Create our scratch bitmap
        scratchBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        scratchCanvas = new Canvas(scratchBitmap);

        // Size the drawable and fill with the gradient
        Rect r = new Rect(0, 0, getWidth(), getHeight());
        scratchDrawable.setBounds(r);

        int gradientStart = androidx.core.content.ContextCompat.getColor(getContext(), R.color.scratch_start_gradient);
        int gradientEnd = androidx.core.content.ContextCompat.getColor(getContext(), R.color.scratch_end_gradient);
        gradientPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), gradientStart, gradientEnd, Shader.TileMode.MIRROR));
        scratchCanvas.drawRect(r, gradientPaint);

        scratchDrawable.draw(scratchCanvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                strokePath.reset();
                strokePath.moveTo(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:

                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);

                if (dx >= 4 || dy >= 4) {
                    strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    commitStroke();
                }

                circlePath.reset();
                circlePath.addCircle(lastX, lastY, 50, Path.Direction.CW);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                commitStroke();
                invalidate();
                break;
        }


        return true;
    }

    /**
     * Set the reveal listener.
     */
    public void setRevealListener(RevealListener listener) {
        revealListener = listener;
    }

    /**
     * Set the scratch image of this view.
     *
     * @param resId Drawable resource of image to be scratched.
     */
    public void setScratchImage(final int resId) {

        // get our custom attributes
        TypedArray a = context.obtainStyledAttributes(attributes, AttributeIds.attrIds, 0, 0);

        // try and set image resource

        imageResId = a.getResourceId(1, resId);
        if (imageResId == 0) return; // no image yet (the layout cannot set it here): keep the defaults until one is set

        // set our backing reveal drawable as required
        // the reveal image will be scaled to the configured size.
        sourceBitmap = BitmapFactory.decodeResource(getResources(), imageResId);

        float width = a.getDimension(2, 765);
        float height = a.getDimension(0, 960);

        String tilingStr = a.getString(3);
        if (tilingStr == null) {
            tilingStr = "CLAMP";
        }

        // fall back to drawing the drawable into a bitmap
        if (sourceBitmap == null) {
            final Drawable drawable = getContext().getDrawable(imageResId);

            Bitmap bitmap;

            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap() != null) {
                    bitmap = bitmapDrawable.getBitmap();
                } else {
                    // create bitmap
                    // single color bitmap will be created of 1x1 pixel
                    if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    } else {
                        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
            } else {
                // create bitmap
                // single color bitmap will be created of 1x1 pixel
                if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                } else {
                    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
            sourceBitmap = bitmap;
        }

        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) width, (int) height, false);
        scratchDrawable = new BitmapDrawable(getResources(), sourceBitmap);
        switch (tilingStr) {
            case "CLAMP":
                scratchDrawable.setTileModeXY(Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                break;
            case "REPEAT":
                scratchDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                break;
            case "MIRROR":
                scratchDrawable.setTileModeXY(Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                break;
            default:
                scratchDrawable.setTileModeXY(Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Set the size of the stroke width - this is multiplied by 26
     */
    public void setStrokeWidth(int width) {
        erasePaint.setStrokeWidth(width * 26.0F);
    }
}
