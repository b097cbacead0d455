/*
 * Edits one journal entry held in the local database and mirrors each save to the server.
 * onCreateView wires the views, then loads the stored entry when editing or stamps the current
 * time when adding, and shows the picture. A picture choice passes through checkPermissions, the
 * camera or gallery started on the hosting activity, and onActivityResult, which sets mImage.
 * saveJournalData writes the database row, posts the entry when online and, once the post
 * succeeds, uploads a local picture, whose reply replaces the stored path with the server's file
 * name.
 */
package com.ralviBex.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.aldalor.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.objModel.JournalBean;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a new journal entry or edits the one with selected_id: message, hunger count, happy count
 * and a picture from the camera or the gallery.
 */
public class JournalSecondFragment extends Fragment {

	/**
	 * "add" or "edit", set by JournalActivity before the fragment is shown. selected_id is the
	 * journal_id of the entry to edit.
	 */
	public String operationType = "add";
	/**
	 * Read only when operationType is "edit"; it becomes the bean's id on update.
	 */
	public String selected_id;

	/**
	 * JournalActivity forwards these two request codes to this fragment, so the camera and the
	 * gallery are started from the activity.
	 */
	private static final int ON_ACT_RESULT_CAMERA = 9988;
	private static final int ON_ACT_RESULT_GALLERY = 9999;
	/**
	 * Because requestPermissions is called on the fragment, this code returns to the fragment's
	 * own onRequestPermissionsResult.
	 */
	private static final int REQUEST_CODE_ASK_PERMISSIONS = 124;

	private EditText mMessageEditText;
	private TextView dateText, hungerText, happyText;
	private SeekBar hungerSeekBar, happySeekBar;
	private ImageView faceImage, pictureImage;

	/**
	 * mCurrentActivity and mContext both get the same getActivity() in initializeGUI, so neither
	 * may be used before onCreateView.
	 */
	private Activity mCurrentActivity;
	private Context mContext;
	private DatabaseHandler mDataHandler;

	/**
	 * The entry's picture: a local file path, or a file name on the server. "" means no picture.
	 */
	private String mImage = "";
	/**
	 * Stored and shown as text; new entries use the "MMM d, yyyy hh:mm a" US form, with a 12-hour
	 * clock and an AM/PM marker.
	 */
	private String mDate = "";
	/**
	 * The file path given to the camera in startCamera; onActivityResult checks it to see whether
	 * a picture was written.
	 */
	private String mCapturedImagePath = "";
	/**
	 * Remembers camera or gallery across a permission request so onRequestPermissionsResult
	 * resumes the same choice.
	 */
	private boolean isCameraChosen;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.journal_second, container, false);
		initializeGUI(view);
		FlurryAgent.logEvent("Journal Entry Page");

		// The comparison ignores case, so "Edit" also loads; operationType must be set before the
		// view is created, since only this method and saveJournalData read it.
		if ("edit".equalsIgnoreCase(operationType)) {
			loadJournalData();
		} else {
			// A new entry takes the time the screen opened, not the time it is saved.
			mDate = new SimpleDateFormat("MMM d, yyyy hh:mm a", Locale.US).format(new Date());
		}
		dateText.setText(mDate);
		// Runs after loadJournalData so an edited entry's stored picture appears.
		showPicture();
		return view;
	}

	private void initializeGUI(View view) {
		mCurrentActivity = getActivity();
		mContext = getActivity();
		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);

		dateText = (TextView) view.findViewById(R.id.journal_second_dateText);
		mMessageEditText = (EditText) view.findViewById(R.id.journal_second_message);
		hungerText = (TextView) view.findViewById(R.id.journal_second_hungerText);
		happyText = (TextView) view.findViewById(R.id.journal_second_happyText);
		hungerSeekBar = (SeekBar) view.findViewById(R.id.journal_second_hungerSeek);
		happySeekBar = (SeekBar) view.findViewById(R.id.journal_second_happySeek);
		faceImage = (ImageView) view.findViewById(R.id.journal_second_face);
		pictureImage = (ImageView) view.findViewById(R.id.journal_second_image);
		Button pictureButton = (Button) view.findViewById(R.id.journal_second_pictureBtn);
		Button saveButton = (Button) view.findViewById(R.id.journal_second_saveBtn);

		// One listener serves both bars, and showCounts redraws both labels and the face whichever
		// bar moved. It also fires on setProgress in loadJournalData, which runs after the
		// listeners are attached, so loaded counts reach the labels.
		SeekBar.OnSeekBarChangeListener countListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				showCounts();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		hungerSeekBar.setOnSeekBarChangeListener(countListener);
		happySeekBar.setOnSeekBarChangeListener(countListener);
		// Draws the labels and face for the bars' starting values, since no change event fires
		// before a bar moves.
		showCounts();

		// With a picture, a tap shows it full screen; without one it offers camera and gallery.
		pictureImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(mImage)) {
					showPictureOptions();
				} else {
					Intent intent = new Intent(mCurrentActivity, JournalFullImageView.class);
					// mImage may hold several comma-separated names; all of them go to the
					// full-screen viewer.
					intent.putExtra("images_list", mImage.split(","));
					startActivity(intent);
				}
			}
		});

		pictureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPictureOptions();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveJournalData();
			}
		});
	}

	/**
	 * Fills the screen from the stored entry. Counts are whole numbers from 0 to 10.
	 */
	private void loadJournalData() {
		// selected_id must match a stored row, whose fields fill the screen.
		JournalBean bean = mDataHandler.getJournalDataWithID(selected_id);
		mMessageEditText.setText(bean.getMessage());
		try {
			// Both parses share one try, so a non-numeric hunger count also leaves the happy bar
			// at its layout value.
			hungerSeekBar.setProgress(Integer.parseInt(bean.getHungerCount()));
			happySeekBar.setProgress(Integer.parseInt(bean.getHappyCount()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// A null picture keeps mImage at "", the no-picture value the other methods test with
		// TextUtils.isEmpty.
		if (bean.getImage() != null)
			mImage = bean.getImage();
		mDate = bean.getDate();
	}

	/**
	 * The face follows the same rule as the journal list: below 5 is sad, 5 and up is happy.
	 */
	private void showCounts() {
		hungerText.setText("Hunger: " + hungerSeekBar.getProgress());
		happyText.setText("Happiness: " + happySeekBar.getProgress());
		// Example: a happiness of 4 shows the sad face and 5 shows the smiley.
		if (happySeekBar.getProgress() < 5) {
			faceImage.setImageResource(R.drawable.journal_first_sad);
		} else {
			faceImage.setImageResource(R.drawable.journal_first_smiley);
		}
	}

	/**
	 * Names with a path are local files, others are on the server (as in JournalFullImageView).
	 * Only the first picture of a stored list is shown here.
	 */
	private void showPicture() {
		if (TextUtils.isEmpty(mImage)) {
			pictureImage.setImageResource(R.drawable.add_picture);
			return;
		}
		// Example: "a.jpg, b.jpg" shows "a.jpg". A camera or gallery path contains "/" and loads
		// from the file system; a bare name loads from the server's journal image folder.
		String imageName = mImage.split(",")[0].trim();
		if (imageName.contains("/")) {
			ImageLoader.getInstance().displayImage("file://" + imageName, pictureImage);
		} else {
			ImageLoader.getInstance().displayImage(
					"https://api.example/apps/uploads/journalimg/" + imageName, pictureImage);
		}
	}

	private void showPictureOptions() {
		// The button labels are set in code, and each handler dismisses the dialog before acting
		// so it does not stay over the camera or gallery.
		View v = LayoutInflater.from(mCurrentActivity).inflate(R.layout.camera_option_layout, null);
		final AlertDialog optionDialog = new AlertDialog.Builder(mCurrentActivity).create();
		optionDialog.setView(v);
		((Button) v.findViewById(R.id.CameraBtn)).setText("Camera");
		((Button) v.findViewById(R.id.GalleryBtn)).setText("Gallery");

		v.findViewById(R.id.CameraBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				optionDialog.dismiss();
				// A false return means a permission dialog was opened; the camera then starts from
				// onRequestPermissionsResult once everything is granted.
				if (checkPermissions(true)) {
					startCamera();
				}
			}
		});
		v.findViewById(R.id.GalleryBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				optionDialog.dismiss();
				if (checkPermissions(false)) {
					openGallery();
				}
			}
		});
		v.findViewById(R.id.CancelBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				optionDialog.dismiss();
			}
		});
		optionDialog.show();
	}

	/**
	 * The camera writes a JPEG to DCIM/journal; onActivityResult treats the file's existence as
	 * the capture.
	 */
	private void startCamera() {
		// Pictures go to a journal folder inside the public DCIM directory; mkdirs changes nothing
		// when it already exists.
		File storageDir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM) + "/journal");
		storageDir.mkdirs();
		// The name carries the current time to the second, and any file of that name is deleted
		// first, so a leftover file cannot pass for a new capture.
		File imageFile = new File(storageDir, "journal"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
		if (imageFile.exists()) {
			imageFile.delete();
		}
		mCapturedImagePath = imageFile.getPath();

		Uri imageUri;
		// Above API 21 the file is shared through a FileProvider content uri, whose authority, the
		// package name plus ".provider", must match a provider declared for the app or
		// getUriForFile throws IllegalArgumentException; older versions get a plain file uri.
		if (Build.VERSION.SDK_INT > 21) {
			imageUri = FileProvider.getUriForFile(mCurrentActivity,
					mCurrentActivity.getPackageName() + ".provider", imageFile);
		} else {
			imageUri = Uri.fromFile(imageFile);
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The flags let the camera app write to the output uri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// Started on the activity rather than the fragment, so the activity receives the result
		// under this code.
		mCurrentActivity.startActivityForResult(intent, ON_ACT_RESULT_CAMERA);
	}

	private void openGallery() {
		// ACTION_PICK on the external images table returns the chosen image's uri in the result's
		// data.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		mCurrentActivity.startActivityForResult(intent, ON_ACT_RESULT_GALLERY);
	}

	/**
	 * Camera needs CAMERA and WRITE_EXTERNAL_STORAGE, the gallery READ_EXTERNAL_STORAGE. When one
	 * is missing the choice resumes in onRequestPermissionsResult.
	 */
	private boolean checkPermissions(boolean isSelectCamera) {
		// Set before the version check so every path records the choice.
		isCameraChosen = isSelectCamera;
		// Before API 23, permissions are granted at install time, so no runtime check is needed.
		if (Build.VERSION.SDK_INT < 23)
			return true;
		List<String> permissionsList = new ArrayList<String>();
		if (isSelectCamera) {
			if (mCurrentActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
				permissionsList.add(Manifest.permission.CAMERA);
			if (mCurrentActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
				permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		} else if (mCurrentActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		// Only the missing permissions are requested: with CAMERA granted and storage not, only
		// WRITE_EXTERNAL_STORAGE is asked for.
		if (permissionsList.size() > 0) {
			requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_PERMISSIONS);
			return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
			// An empty result means the request was interrupted, so nothing is started.
			if (grantResults.length == 0)
				return;
			// Every requested permission must be granted; a single denial drops the choice without
			// a message.
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					return;
				}
			}
			if (isCameraChosen)
				startCamera();
			else
				openGallery();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == ON_ACT_RESULT_CAMERA) {
			// resultCode is not read; when the file is missing, mImage and the shown picture stay
			// as they were.
			if (new File(mCapturedImagePath).exists()) {
				mImage = mCapturedImagePath;
				showPicture();
			}
		} else if (requestCode == ON_ACT_RESULT_GALLERY && data != null && data.getData() != null) {
			try {
				// A file uri carries the path itself; a content uri is looked up in the media store.
				Uri uri = data.getData();
				String imgPath = null;
				if ("file".equalsIgnoreCase(uri.getScheme())) {
					imgPath = uri.getPath();
				} else {
					// The DATA column holds the file path; a missing row or a null path leaves
					// imgPath empty and the picture unchanged.
					String[] projection = {MediaStore.MediaColumns.DATA};
					Cursor cursor = mCurrentActivity.getContentResolver().query(uri, projection, null, null, null);
					if (cursor != null) {
						try {
							if (cursor.moveToFirst())
								imgPath = cursor.getString(cursor.getColumnIndex(projection[0]));
						} finally {
							// Closed in finally so the cursor is released even if reading the
							// column throws.
							cursor.close();
						}
					}
				}
				if (!TextUtils.isEmpty(imgPath)) {
					mImage = imgPath;
					showPicture();
				}
			} catch (Exception aE) {
				// Any failure while resolving the uri is only logged, and mImage keeps its old
				// value.
				Log.e("In onActivityResult", "ON_ACT_RESULT_GALLERY " + aE.toString());
			}
		}
	}

	/**
	 * Stores the entry locally first, then, when online, posts it and uploads a local picture.
	 * Offline entries reach the server with the dashboard's journal sync.
	 */
	private void saveJournalData() {
		// After trim, a message of only spaces counts as empty.
		String message = mMessageEditText.getText().toString().trim();
		if (TextUtils.isEmpty(message)) {
			AppUtility.showDoalogPopUp(mCurrentActivity, "Please write your journal entry.");
			return;
		}

		JournalBean bean = new JournalBean();
		bean.setMessage(message);
		bean.setImage(mImage);
		bean.setHungerCount("" + hungerSeekBar.getProgress());
		bean.setHappyCount("" + happySeekBar.getProgress());
		bean.setDate(mDate);

		String url;
		if ("edit".equalsIgnoreCase(operationType)) {
			bean.setId(selected_id);
			mDataHandler.updateJournalData(bean);
			url = "https://api.example/WebServices2/journal_edit";
		} else {
			// insertJournalData returns the new row's id, which then goes to the server as
			// journal_id.
			bean.setId(mDataHandler.insertJournalData(bean));
			url = "https://api.example/WebServices2/journal_add";
		}
		// A "/" marks a local file still to be uploaded; the flag stays false until an upload
		// reply reports success.
		if (mImage.contains("/")) {
			PreferenceUtils.setJournal_image_sent_status(mContext, false);
		}

		// Offline, only the database row is written.
		if (AppUtility.isConnectivityAvailable(mContext)) {
			sendJournalDataToServer(url, bean);
		}

		hideKeyboard();
		// The screen closes right away; the server calls finish in the background, and their
		// callbacks use the captured bean and mContext.
		mCurrentActivity.onBackPressed();
	}

	/**
	 * Same entry keys as the dashboard's journal sync. A local picture path is sent as "A"; the
	 * picture itself follows by upload once the entry is accepted.
	 */
	private void sendJournalDataToServer(String url, final JournalBean bean) {
		JSONObject js = new JSONObject();
		try {
			js.put("journal_id", bean.getId());
			js.put("journal_message", bean.getMessage());
			String image = bean.getImage();
			// Examples: "" and any path with "/" send "A", as does a name without a dot; "abc.jpg"
			// is sent as it is.
			if (TextUtils.isEmpty(image) || image.contains("/") || !image.contains(".")) {
				js.put("journal_image", "A");
			} else {
				js.put("journal_image", image);
			}
			js.put("journal_date", bean.getDate());
			js.put("hunger_count", bean.getHungerCount());
			js.put("happy_count", bean.getHappyCount());
		} catch (JSONException e) {
			// A JSONException leaves only the keys put so far, and the request is still sent.
			e.printStackTrace();
		}

		RequestObject obj = new RequestObject();
		obj.set_context(mCurrentActivity);
		// No progress dialog is shown, because the screen is closed straight after this call.
		obj.set_progressVisibility(false);
		obj.set_url(url);
		obj.setJsonParams(js);
		obj.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				Log.v("Journal Entry Tag", "Response is : " + response);
				// The upload starts only after the entry is accepted, so its journal_id names an
				// entry the server already has.
				if (bean.getImage().contains("/")) {
					sendJournalImageToServer(bean.getImage(), bean.getId());
				}
			}

			@Override
			public void onWebServiceFailure(String error) {
				Log.d("ERROR", "error => " + error);
			}
		});
		new WebRequest(obj).sendRequestForDataTransferToServer();
	}

	/**
	 * On "success" the entry's picture becomes the server's file name (profile_pic without its
	 * first two characters), as in the dashboard's picture upload.
	 */
	private void sendJournalImageToServer(String imagePath, String journalId) {
		RequestObject obj = new RequestObject();
		obj.set_context(mContext);
		obj.set_progressVisibility(false);
		obj.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				try {
					// Expects a "response" object holding "msg", "journal_id" and "profile_pic";
					// any other shape throws JSONException and leaves the local path and the flag
					// unchanged.
					JSONObject responseObj = new JSONObject(response).getJSONObject("response");
					if (responseObj.getString("msg").equalsIgnoreCase("success")) {
						PreferenceUtils.setJournal_image_sent_status(mContext, true);
						// Example: a profile_pic of "xyphoto.jpg" is stored as "photo.jpg", which
						// showPicture then loads from the server since it has no "/".
						mDataHandler.updateJournalPic(responseObj.getString("journal_id"),
								responseObj.getString("profile_pic").substring(2));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String error) {
				Log.d("ERROR", "error => " + error);
			}
		});
		new WebRequest(obj).sendJournalImageToServer(new File(imagePath), journalId);
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) mCurrentActivity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Uses the message field's window token, so it runs before onBackPressed takes the screen
		// away.
		imm.hideSoftInputFromWindow(mMessageEditText.getWindowToken(), 0);
	}
}
