package com.galnevel.quick_response_code;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.galnevel.Sunburn.TestApp;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

/** Plays the device's camera (Robolectric's): shows the scanner that {@code from} started a picture of a QR code. */
public final class TestCamera {

	private TestCamera() {
	}

	/** The scanner reads the code from the camera's picture and its result goes back to {@code from}. */
	public static void scan(Activity from, String code) throws WriterException {
		CaptureActivity capture = (CaptureActivity) TestApp.follow(from, CaptureActivity.class);
		Camera.Size size = capture.camera.getParameters().getPreviewSize();
		BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
		// an NV21 picture: its first width x height bytes are the brightness of each pixel
		byte[] picture = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(picture, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				picture[y * size.width + x] = (byte) (matrix.get(x, y) ? 20 : 235);
			}
		}
		shadowOf(capture.camera).invokePreviewCallback(picture);
		assertTrue("the scanner read no code", capture.isFinishing());
		shadowOf(from).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		TestApp.waitFor(() -> false, 300);
	}
}
