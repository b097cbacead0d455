/*
 * Shows a horizontal strip of timeline photos, each with a month label, and lets the user save the
 * strip as a PNG or share it by email or on Facebook. initializeView reads the argument lists,
 * keeps the usable image names, fills the strip with placeholders and starts the downloads. Once
 * every download has finished, dismissProgressDialog rebuilds the strip with the loaded pictures
 * and a closing tile. Saving and sharing both go through getCapturedImgFile, which draws the whole
 * strip into the static mBtmapToShare. On API 23 and later a missing storage permission pauses the
 * action, and onRequestPermissionsResult resumes either the email share or the save, as recorded
 * in isUserClickEmailShare.
 */
package com.ralviBex.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralviBex.main.R;
import com.ralviBex.util.AppUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CreateTimeLineFragment extends Fragment implements View.OnClickListener {
	LinearLayout mGallery;
	Context mCurrentActivity;
	/**
	 * Month labels for the tiles, in order. Tile i shows entry i, so this list must hold at least
	 * as many entries as there are images.
	 */
	private ArrayList<String> mGridMonthArrayList;
	/**
	 * Read from the "monthList" argument. An empty entry at index i marks mMonthArray[i] as a
	 * label to show.
	 */
	private ArrayList<String> mGalleryBitPathArray;
	/**
	 * Server file names of the images to load, filtered from the "imagePathList" argument. Index j
	 * here matches index j of mGalleryBitmapArray.
	 */
	private ArrayList<String> mGalleryBitTextArray;
	private ArrayList<String> mCopyGalleryBitTextArray;
	private String Application_Directory = "";
	/**
	 * Static, so it is shared by every instance of this fragment. initializeView replaces it with
	 * a new list holding one bitmap per image name; each stays the placeholder until its download
	 * arrives.
	 */
	public  static ArrayList<Bitmap> mGalleryBitmapArray=null;
	private Bitmap galleryDefaultBit;
	private Button shareButton, saveBtn;

	/**
	 * The last rendered strip. getCapturedImgFile sets it, and the save, the Facebook share and
	 * the save resumed after a permission prompt all use it.
	 */
	public static Bitmap mBtmapToShare = null;
	private ProgressDialog mNewdialog;
	private String screenShootName;
	/**
	 * JPEG bytes of the rendered strip, written by the Facebook share button.
	 */
	public static byte[] data;
	private CallbackManager callbackManager;

	/**
	 * Request code for asking storage permissions on Marshmallow and above
	 * devices
	 */
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 126;
	/**
	 * True when the pending permission request came from the email share, false when it came from
	 * the save.
	 */
	private boolean isUserClickEmailShare;

	private View view;
	/**
	 * Fourteen labels, picked by position: an empty entry i in monthList adds label i. monthList
	 * can therefore have at most fourteen entries.
	 */
	private String[] mMonthArray = {"Before", "1 Month", "3 Months",
			"6 Months", "9 Months", "12 Months", "15 Months", "18 Months",
			"21 Months", "24 Months", "27 Months", "30 Months", "33 Months",
			"36 Months"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated once and kept, so returning to this fragment reuses the loaded
		// strip instead of downloading again. A kept view must first leave its old parent, because
		// a view can belong to only one parent.
		if (view == null) { // Inflate the layout for this fragment
			view = inflater.inflate(R.layout.share_timeline_activity,
					container, false);
			initializeView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}

		return view;

	}

	/**
	 * Fixed once in initializeView, so each render overwrites the same screenshot file.
	 */
	private String Captured_Image_Path = "";

	/**
	 * Initialize custom views to the share time line activity
	 */
	private void initializeView(View mView) {
		try {
			mCurrentActivity = getActivity();
			// Folder for the screenshot and for saved timelines. It is created here if it is
			// missing.
			Application_Directory = Environment.getExternalStorageDirectory()
					+ "/Example Clinic";
			File newdir = new File(Application_Directory);
			if (!newdir.exists()) {
				newdir.mkdirs();
			}
			
			Captured_Image_Path=Application_Directory + "/screenshot"
					+ Calendar.getInstance().getTimeInMillis() + ".png";

			galleryDefaultBit = BitmapFactory.decodeResource(getResources(),
					R.drawable.add_picture);

			mGalleryBitmapArray = new ArrayList<Bitmap>();
			mGridMonthArrayList = new ArrayList<String>();
			mGalleryBitTextArray = new ArrayList<String>();
			// Both lists come from the fragment arguments. If they are absent, this try block
			// stops early and the exception is only printed.
			mCopyGalleryBitTextArray = getArguments().getStringArrayList(
					"imagePathList");
			mGalleryBitPathArray = getArguments()
					.getStringArrayList("monthList");
			// Example: monthList ["", "x", ""] adds "Before" and "3 Months"; the non-empty entry
			// skips its label.
			for (int i = 0; i < mGalleryBitPathArray.size(); i++) {
				if (mGalleryBitPathArray.get(i).equalsIgnoreCase("")) {
					mGridMonthArrayList.add(mMonthArray[i]);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < mCopyGalleryBitTextArray.size(); i++) {
			String string = mCopyGalleryBitTextArray.get(i);
			// Keeps only non-empty names that contain a dot and are not the "Add Picture" text.
			// For example, ["a.jpg", "", "Add Picture"] leaves ["a.jpg"].
			if (!TextUtils.isEmpty(string) && !string.equalsIgnoreCase(null) && string.contains(".") &&
					!string.equalsIgnoreCase("Add Picture")) {
				mGalleryBitTextArray.add(string);
			}
		}

		// One placeholder per kept name, so each download can later replace its bitmap by index.
		for (int i = 0; i < mGalleryBitTextArray.size(); i++) {
			mGalleryBitmapArray.add(galleryDefaultBit);
		}

		mGallery = (LinearLayout) mView
				.findViewById(R.id.share_layout_gallery_timelinell);

		saveBtn = (Button) mView.findViewById(R.id.sharetimesavebtn);
		shareButton = (Button) mView.findViewById(R.id.sharetimesharebtn);

		// Starts the downloads only after the lists are filled and mGallery is found, because the
		// load callbacks rebuild mGallery from them.
		getImageFromSdCard();
		saveBtn.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// The Facebook SDK must be initialized before the CallbackManager here and the ShareDialog
		// used later are created.
		if (!FacebookSdk.isInitialized()) {
			FacebookSdk
					.sdkInitialize(getActivity().getApplicationContext());
		}
		callbackManager = CallbackManager.Factory.create();

	}

	/**
	 * Click listener for {@link #saveBtn} and {@link #shareButton}
	 */
	@Override
	public void onClick(View v) {
		if (v == saveBtn) {
			try {
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage(
						"Are you sure want to save \nthis image ?")
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, int id) {
								progress = new ProgressDialog(getActivity());
								progress.setMessage("Please Wait...");
								progress.setIndeterminate(false);
								progress.setCancelable(false);
								progress.show();
								// The worker thread only posts back to the UI thread. The drawing
								// and the file writing therefore run on the UI thread, as drawing
								// a view requires.
								new Thread() {
									public void run() {

										getActivity().runOnUiThread(new Runnable() {
											public void run() {
												getCapturedImgFile();
												if (mBtmapToShare != null) {
													// The time of the save names the file, so a new
													// save never replaces an earlier one. Kept in a
													// field together with mBtmapToShare so that
													// onRequestPermissionsResult can finish the save
													// after the permission prompt.
													screenShootName = "Bari_" + System.currentTimeMillis();
													// On API 23 and later the save waits for storage
													// permission. When a request is shown,
													// checkReadWriteCameraPermission returns false and
													// onRequestPermissionsResult finishes the save.
													if (Build.VERSION.SDK_INT >= 23) {
														if (checkReadWriteCameraPermission(false)) {
															saveImageDataInSdCard(mBtmapToShare, screenShootName);
														}
													} else {
														saveImageDataInSdCard(mBtmapToShare, screenShootName);
													}

												}
												// The progress dialog closes right away, even when
												// the save is still waiting for the permission
												// answer.
												progress.dismiss();
												dialog.cancel();
											}
										});
									}

								}.start();
							}
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								dialog.cancel();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
				TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
				// The message view exists only after show(), so centering happens afterwards; a
				// null view is tolerated.
				if (messageText != null) messageText.setGravity(Gravity.CENTER);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

		} else if (v == shareButton) {
			showShareDialog();
		}
	}

	/**
	 * Renders the strip through getCapturedImgFile and hands the file to a mail app through
	 * ACTION_SEND. If no matching activity has "mail" in its class name, nothing starts and the
	 * user sees no message.
	 */
	private void emailShare() {
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("image/PNG");
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
		email.putExtra(Intent.EXTRA_SUBJECT, "Image Sharing");
		email.putExtra(Intent.EXTRA_TEXT, "Share your image from here");
		email.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT > 21 ?
                FileProvider.getUriForFile(getActivity(),
                getActivity().getPackageName() + ".provider",
                getCapturedImgFile()) : Uri.parse("file://" + getCapturedImgFile()));

		List<ResolveInfo> resolveInfoList = getActivity().getPackageManager().queryIntentActivities(email, PackageManager.MATCH_DEFAULT_ONLY);

		// Pick the last activity whose name looks like a mail client
		ResolveInfo best = null;
		for (ResolveInfo info : resolveInfoList)
			if (info.activityInfo.name.toLowerCase().contains("mail"))
				best = info;
		if (best != null) {
			// Naming the class sends the intent straight to that activity, with no chooser.
			email.setClassName(best.activityInfo.packageName, best.activityInfo.name);
			startActivity(email);
		}


	}

	private ProgressDialog progress = null;

	/**
	 * Method to save timeline as Image data to SD Card
	 * 
	 * @param temp
	 *            The arguments is bitmap
	 */
	private void saveImageDataInSdCard(Bitmap temp, String additionalText) {
		// Writes <additionalText>.png into the app folder, next to the screenshot.
		File file = new File(Application_Directory + "/" + additionalText + ".png");
		try {
			// the folder may be missing when the storage permission came after the screen was made
			file.getParentFile().mkdirs();
			// A failure to create the file is only printed. Opening the stream below still reports
			// the error to the user.
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 0 does not lower image quality.
		temp.compress(Bitmap.CompressFormat.PNG, 0, bos);
		byte[] bitmapdata = bos.toByteArray();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			showError("Unable to save your timeline.");
			return;
		}
		try {
			fos.write(bitmapdata);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			showError("Unable to save your timeline.");
			return;
		}
		// Reached only after the bytes were written. The fragment must still be attached, because
		// the dialog needs getActivity().
		showDoalogPopUpTimeline(getActivity(), "Your timeline has been saved to your photo gallery.");

	}

	/**
	 * Loads the timeline images from the server and shows them once all of
	 * them have been loaded.
	 */
	private void getImageFromSdCard() {
		// Shared count of finished loads, with one mark per success, failure or cancel. The
		// listeners run separately for each image, so this list is their only common tally.
		final ArrayList myFlag = new ArrayList<String>();
		mNewdialog = ProgressDialog.show(mCurrentActivity, "",
				"Loading..", true);
		try {
			// With no names, no callback would ever fire, so the gallery is built at once with
			// only the closing tile.
			if (mGalleryBitTextArray.isEmpty()) {
				dismissProgressDialog();
			}
			for (int i = 0; i < mGalleryBitTextArray.size(); i++) {
				System.out.println("mGalleryBitTextArray "
						+ mGalleryBitTextArray.get(i));
				// Each name is appended to a fixed server folder. The loaded URI is split later to
				// recover the name.
				String mPicPath = "https://apps.example/apps/uploads/timeimg/"
                            + mGalleryBitTextArray.get(i);
				ImageLoader.getInstance().loadImage(mPicPath,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								// The picture keeps its placeholder but still counts as finished.
								myFlag.add("0");
								if (mGalleryBitTextArray.size() == myFlag.size()) {
									dismissProgressDialog();
								}
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								for (int j = 0; j < mGalleryBitTextArray.size(); j++) {
									String string = mGalleryBitTextArray.get(j);
									// Splitting the URL on "/" gives "https:", "", the host,
									// "apps", "uploads", "timeimg" and then the file name, so
									// index 6 is the name. The first matching entry gets the
									// bitmap and a mark. A URI that matches no entry adds no mark.
									if (imageUri.split("/")[6].equalsIgnoreCase(string)) {
										myFlag.add("1");
										mGalleryBitmapArray.set(j, loadedImage);
										break;
									}
								}
								int size = mGalleryBitTextArray.size();
								int size2 = myFlag.size();
								// The gallery is built once every entry has finished loading, failed
								// and cancelled loads included.
								if (size == size2) {
									dismissProgressDialog();
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
								// A cancelled load is handled the same way as a failure.
								onLoadingFailed(imageUri, view, null);
							}
						});
			}
		} catch (Exception e) {
			Log.e("getImageFromSdCard", e.toString());
		}
	}

	/**
	 * Method to close Dialog pop up and adding view to linear layout for
	 * showing images on share timeline activity.
	 */
	private void dismissProgressDialog() {
		try {
			if (mNewdialog != null && mNewdialog.isShowing()) {
				mNewdialog.dismiss();
			}
			if (mGallery != null) {
				// The strip is rebuilt from scratch: one tile per bitmap, then the closing tile.
				// Calling this again therefore never duplicates tiles.
				mGallery.removeAllViews();
			}
			for (int i = 0; i < mGalleryBitmapArray.size(); i++) {
				mGallery.addView(getLinearView(i));
			}
			// The closing tile always comes last, and getScreenShootWidth counts it as one extra
			// tile.
			mGallery.addView(getLastView());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Renders the timeline gallery into a bitmap, writes it as PNG to the
	 * captured image path and keeps the bitmap in {@link #mBtmapToShare}.
	 * 
	 * @return the written file, or null if writing failed early
	 */
	private File getCapturedImgFile() {
		File file = null;
		try {
			// Lays the strip out to its full width before drawing, so tiles scrolled off screen
			// also land in the bitmap. The height stays as it is.
			mGallery.setDrawingCacheEnabled(true);
			mGallery.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			mGallery.layout(0, 0, getScreenShootWidth(),
					mGallery.getHeight());
			mGallery.buildDrawingCache(true);
			// After the layout call, getWidth() returns the width set there.
			Bitmap b = Bitmap.createBitmap(mGallery.getWidth(),
					mGallery.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			mGallery.draw(c);
			// Kept before the file is written, so that a save or share still has the picture when
			// the storage cannot be written yet (before its permission is granted).
			mBtmapToShare = b;
			file = new File(Captured_Image_Path);
			file.createNewFile();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG ignores the quality value, so 100 here gives the same pixels as 0 in the save.
			b.compress(Bitmap.CompressFormat.PNG, 100, bos);
			byte[] bitmapdata = bos.toByteArray();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(bitmapdata);
			} finally {
				fos.close();
			}
			// On any exception the method returns null, or the file created before the failure.
		} catch (Exception e) {
			Log.e("In emailShare", e.toString());
		}
		return file;

	}

	/**
	 * Method to display the email / facebook share options dialog
	 */
	private void showShareDialog() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Reuses the camera options layout: its camera button becomes the email share and its
		// gallery button the Facebook share.
		View v = inflater.inflate(R.layout.camera_option_layout, null);
		final AlertDialog deleteDialog = new AlertDialog.Builder(
				getActivity()).create();
		deleteDialog.setView(v);

		Button emailShareButton = (Button) v.findViewById(R.id.CameraBtn);
		Button facebookShareButton = (Button) v.findViewById(R.id.GalleryBtn);

		emailShareButton.setText("Share on Email");
		facebookShareButton.setText("Share on Facebook");

		emailShareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes after this call even if a permission request is pending. In
				// that case the email share resumes from onRequestPermissionsResult.
				if (Build.VERSION.SDK_INT >= 23) {
                    if (checkReadWriteCameraPermission(true)) {
						emailShare();
                    }
                } else {
					emailShare();
				}
				deleteDialog.dismiss();
		}
		});

		facebookShareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();

				try{
					// Renders the strip fresh so the share shows the current gallery. The JPEG
					// bytes go to the static data field.
					getCapturedImgFile();
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					if(mBtmapToShare!=null){
						mBtmapToShare.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						data= stream.toByteArray();
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				// Shares only through the installed Facebook app; without it, the user is asked to
				// install the app.
				if (AppUtility.appInstalledOrNot(getActivity(), "com.facebook.katana")){
					shareOnFacebook("");
				}
				else{
					AppUtility.showDoalogPopUp(getActivity(), "Install facebook App");
				}
			}
		});
		Button checkListButton = (Button) v.findViewById(R.id.CancelBtn);
		checkListButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();
	}

	/**
	 * return width for taken images.
	 * 
	 * @return width of all gallery items plus one extra item
	 */
	private int getScreenShootWidth() {
		// Assumes every tile has the first tile's width. Example: tiles 200 px wide and 3 bitmaps
		// give 200 × 3 + 200 = 800 px, the extra 200 being the closing tile. At least one child
		// must exist, which dismissProgressDialog ensures through the closing tile.
		int screenShootWidth = mGallery.getChildAt(0).getWidth();
		System.out.println("mGalleryBitmapArray "
				+ mGalleryBitmapArray.size());
		return screenShootWidth
				* mGalleryBitmapArray.size()
				+ mGallery.getChildAt(0).getWidth();
	}

	/**
	 * decode image file into a bitmap.
	 * 
	 * @param mediaFile
	 * @return the decoded bitmap, or null on failure
	 */
	private Bitmap decodeFile(File mediaFile) {
		// Returns null when the file is missing or cannot be read. A FileNotFoundException is
		// swallowed without any log.
		Bitmap b = null;
		int IMAGE_MAX_SIZE = 1000;

		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the header, learning the size without allocating pixels.
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(mediaFile);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			int width = o.outWidth;
			int height = o.outHeight;
			while (width / 2 >= IMAGE_MAX_SIZE && height / 2 >= IMAGE_MAX_SIZE) {
				width /= 2;
				height /= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// A sample size of 1 decodes the image at full resolution.
			o2.inSampleSize = 1;
			fis = new FileInputStream(mediaFile);
			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}
	
	 /**
     * @return return linear layout
     * */
    View getLinearView(int i) {
        // Builds tile i from bitmap i and month label i, so i must be a valid index in both lists.
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getLayoutInflater();
        View child = layoutInflater.inflate(R.layout.item_gallery, null);
        ImageView mImageView=(ImageView) child.findViewById(R.id.gallery_item_image);
        TextView mTextView=(TextView) child.findViewById(R.id.gallery_item_monthtxt);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setImageBitmap(mGalleryBitmapArray.get(i));
        mTextView.setText(mGridMonthArrayList.get(i));
        mTextView.setTextColor(Color.parseColor("#8FB700"));
        return child;
    }

    /**
     * @return return last view to linear view
     * */
    View getLastView() {
        // Uses the same tile layout with a fixed closing image and no month text. The resource is
        // decoded again on each call.
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getLayoutInflater();
        View child = layoutInflater.inflate(R.layout.item_gallery, null);
        ImageView mImageView=(ImageView) child.findViewById(R.id.gallery_item_image);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setImageBitmap(BitmapFactory
                .decodeResource(getActivity().getResources(), R.drawable.lastimage));
        return child;
    }

    /**
     * Method to display toast message.
     * @param msg
     */
    private void showError(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
    
    /** Method to show save alert dialog to users
     * @param activity argument for getting activity
     * @param message arguments for dialog message
    **/
    public static void showDoalogPopUpTimeline(Activity activity,String message)
    {
        // Static, so it needs only an activity. The dialog cannot be dismissed by back or outside
        // taps, only by its Ok button.
        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(activity,R.style.AppCompatAlertDialogStyle);
        }else {
            builder = new AlertDialog.Builder(activity,R.style.AppCompatAlertDialogStyle);
        }

        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

	/**
	 * contentDescription becomes the photo caption; the only caller passes an empty string.
	 */
	private void shareOnFacebook(String contentDescription) {
		SharePhoto sharePhoto = new SharePhoto.Builder()
				.setCaption(contentDescription)
				.setBitmap(mBtmapToShare)
				.build();

		SharePhotoContent content = new SharePhotoContent.Builder()
				.addPhoto(sharePhoto)
				.build();

		// Started from this fragment, so the Facebook app's answer comes back to onActivityResult.
		ShareDialog shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				Toast.makeText(getActivity(), "Share Success", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
				Toast.makeText(getActivity(), "Share Cancelled", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(FacebookException error) {
				Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
				Log.e("FacebookException ","Share: "+error.getMessage());
				error.printStackTrace();
				// An error also logs out of Facebook, so the next share starts without the old
				// session.
				LoginManager.getInstance().logOut();
			}
		});
		shareDialog.show(content);
	}

	/**
	 * The Facebook share dialog's answer, handed to the callback registered in shareOnFacebook.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Check permission for WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE
	 * on MarshMallow and above, requesting the missing ones
	 */
	private boolean checkReadWriteCameraPermission(boolean isCallingFrom) {

		// Each storage permission is checked separately, so only the missing ones are requested.
		String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE};

		List<String> permissionsNeeded = new ArrayList<String>();

		// Context.checkSelfPermission exists only from API 23, which is why both callers test
		// SDK_INT first.
		if (mCurrentActivity.checkSelfPermission(PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED)
			permissionsNeeded.add(PERMISSIONS[0]);

		if (mCurrentActivity.checkSelfPermission(PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED)
			permissionsNeeded.add(PERMISSIONS[1]);

		// Recorded before any request so onRequestPermissionsResult knows which action to resume.
		isUserClickEmailShare = isCallingFrom;

		if (permissionsNeeded.size() > 0) {
			requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
					REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

		}

		// True only when nothing was missing. Otherwise a request is running and the caller must
		// not go ahead.
		return permissionsNeeded.isEmpty();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
				int permissionCount = 0;
				for (int i : grantResults) {
					// 0 is the value of PackageManager.PERMISSION_GRANTED.
					if (i == 0) permissionCount++;
				}

				// The action goes ahead only if every requested permission was granted. An empty
				// grantResults array counts as refused.
				if (grantResults.length > 0 && permissionCount == grantResults.length) {
					if (isUserClickEmailShare) {
						emailShare();
					} else {
						// Uses the bitmap and file name kept by the save dialog before the prompt.
						saveImageDataInSdCard(mBtmapToShare, screenShootName);
					}
				} else {
					AppUtility.showDoalogPopUp(getActivity(),
								"Sorry, ExampleApp doesn't have permission to access "
										+ "your storage or gallery. \n" +
										"Please go to 'Settings' in your phone and "
										+ "allow ExampleApp permission to use your storage "
										+ "in order to use this feature.");
				}
				break;
		}
	}
}
