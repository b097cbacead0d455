package com.ralviBex.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Full-screen camera scanner for the food search. The first code read is returned as the
 * "scanResult" extra with RESULT_OK; back returns RESULT_CANCELED.
 */
public class BarcodeScannerActivity extends Activity implements ZXingScannerView.ResultHandler {

	private static final int REQUEST_CODE_CAMERA = 125;
	private ZXingScannerView mScannerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mScannerView = new ZXingScannerView(this);
		setContentView(mScannerView);

		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
		}
	}

	/**
	 * The camera runs only while the screen is in front. After the permission dialog, onResume
	 * runs again and starts it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT < 23
				|| checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			mScannerView.setResultHandler(this);
			mScannerView.startCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mScannerView.stopCamera();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Without the camera there is nothing to scan.
		if (requestCode == REQUEST_CODE_CAMERA
				&& (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
			finish();
		}
	}

	@Override
	public void handleResult(Result rawResult) {
		Intent data = new Intent();
		data.putExtra("scanResult", rawResult.getText());
		setResult(RESULT_OK, data);
		finish();
	}
}
