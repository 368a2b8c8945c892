package com.beldavan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test-only shadow that stands for the display: a SurfaceView's holder locks a canvas on one
 * 480x800 frame, and waits a millisecond for it, as a screen paces the frames it takes.
 */
@Implements(SurfaceView.class)
public class Display extends ShadowSurfaceView {
	private Canvas canvas;
	private int frames;

	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public synchronized Canvas lockCanvas() {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			frames++;
			if (canvas == null) {
				canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
			}
			return canvas;
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}

	/** Frames taken so far. Read under the holder's lock, so all that the loop did before them is seen. */
	public int frames() {
		synchronized (holder) {
			return frames;
		}
	}
}
