package com.faradaj.blurbehind;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the BlurBehind library, which no registry serves.
 * Blurs the current screen so the next screen can show it as its background.
 * execute() takes a snapshot of the activity's window, blurs it off the main thread, keeps it and
 * then calls the listener on the main thread. setBackground() puts the kept picture, with the
 * alpha and filter colour given by withAlpha/withFilterColor, as the window background of the
 * activity that was started.
 */
public class BlurBehind {

	/** The snapshot is drawn at 1/SCALE of the screen size, which also makes the blur cheaper. */
	private static final int SCALE = 4;
	private static final int BLUR_RADIUS = 6;

	private static final BlurBehind blurBehind = new BlurBehind();

	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The last blurred picture, null until the first execute has finished. */
	private Bitmap blurredBitmap;
	private int alpha = 255;
	/** White multiplies every colour by one, so by default the picture is not tinted. */
	private int filterColor = Color.WHITE;

	private BlurBehind() {
	}

	public static BlurBehind getInstance() {
		return blurBehind;
	}

	/**
	 * Opacity of the blurred picture, 0 (clear) to 255 (opaque).
	 */
	public BlurBehind withAlpha(int alpha) {
		this.alpha = alpha;
		return this;
	}

	/**
	 * Colour the blurred picture is tinted with (multiplied into it).
	 */
	public BlurBehind withFilterColor(int filterColor) {
		this.filterColor = filterColor;
		return this;
	}

	/**
	 * May be called from any thread: the snapshot is taken on the main thread, as a view may only
	 * be drawn there, and onBlurComplete is called there too.
	 */
	public void execute(final Activity activity, final OnBlurCompleteListener onBlurCompleteListener) {
		Runnable snapshot = new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = takeSnapshot(activity);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Bitmap blurred = blur(bitmap);
						handler.post(new Runnable() {
							@Override
							public void run() {
								blurredBitmap = blurred;
								onBlurCompleteListener.onBlurComplete();
							}
						});
					}
				}).start();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			snapshot.run();
		} else {
			handler.post(snapshot);
		}
	}

	/**
	 * Does nothing when no picture has been blurred yet.
	 */
	public void setBackground(Activity activity) {
		if (blurredBitmap == null) {
			return;
		}
		BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), blurredBitmap);
		drawable.setAlpha(alpha);
		drawable.setColorFilter(new PorterDuffColorFilter(filterColor, PorterDuff.Mode.MULTIPLY));
		activity.getWindow().setBackgroundDrawable(drawable);
	}

	private Bitmap takeSnapshot(Activity activity) {
		View decorView = activity.getWindow().getDecorView();
		int width = Math.max(1, decorView.getWidth() / SCALE);
		int height = Math.max(1, decorView.getHeight() / SCALE);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.scale(1f / SCALE, 1f / SCALE);
		decorView.draw(canvas);
		return bitmap;
	}

	/**
	 * A box blur: each pixel becomes the mean of the pixels within BLUR_RADIUS of it, done as a
	 * horizontal pass then a vertical pass. Pixels past an edge count as the edge pixel.
	 */
	private static Bitmap blur(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] pass = new int[pixels.length];
		boxBlur(pixels, pass, width, height, 1, width);
		boxBlur(pass, pixels, height, width, width, 1);
		Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		blurred.setPixels(pixels, 0, width, 0, 0, width, height);
		return blurred;
	}

	/**
	 * Blurs "lines" lines of "length" pixels each. Pixel i of a line is at
	 * line * lineStep + i * step, so rows and columns are walked by the same loop.
	 */
	private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
		int window = BLUR_RADIUS * 2 + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -BLUR_RADIUS; i <= BLUR_RADIUS; i++) {
				int pixel = in[start + clamp(i, length) * step];
				a += pixel >>> 24;
				r += (pixel >> 16) & 0xFF;
				g += (pixel >> 8) & 0xFF;
				b += pixel & 0xFF;
			}
			for (int i = 0; i < length; i++) {
				out[start + i * step] = ((a / window) << 24) | ((r / window) << 16)
						| ((g / window) << 8) | (b / window);
				// Slide the window one pixel on: drop its first pixel, take in the next one.
				int leaving = in[start + clamp(i - BLUR_RADIUS, length) * step];
				int entering = in[start + clamp(i + BLUR_RADIUS + 1, length) * step];
				a += (entering >>> 24) - (leaving >>> 24);
				r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
				g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
				b += (entering & 0xFF) - (leaving & 0xFF);
			}
		}
	}

	private static int clamp(int i, int length) {
		return Math.min(Math.max(i, 0), length - 1);
	}
}
