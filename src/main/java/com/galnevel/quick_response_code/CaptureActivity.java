/*
 * The camera is held only from onResume to onPause. The preview needs both the camera and the
 * surface, which can arrive in either order, so whichever of onResume and surfaceCreated comes
 * second starts it.
 */
package com.galnevel.quick_response_code;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.galnevel.Sunburn.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * The QR code scanner: each picture of the camera's preview is read with zxing until one holds a
 * code, which goes back to the caller as extra "result" with RESULT_OK.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	Camera camera;
	private SurfaceHolder surfaceHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open returns null on a device with no back-facing camera, so the next line
			// throws. That case and a camera already in use both land in the catch below.
			camera = Camera.open();
			camera.setPreviewCallback(this);
			if (surfaceHolder != null)
				startPreview();
		} catch (RuntimeException e) {
			Toast.makeText(this, R.string.no_code, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The field is nulled after release so that surfaceCreated won't call startPreview
			// while paused with no camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (camera != null)
			startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			// PlanarYUVLuminanceSource reads the first width × height bytes as brightness, so a
			// 640 × 480 frame uses 307,200 bytes. The crop is the whole frame and it is not
			// mirrored. A frame with no readable code throws ReaderException.
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
			setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
			finish();
		} catch (ReaderException e) {
			// no code in this picture: the next one is read
		}
	}
}
