/*
 * Shows a fourteen-slot photo timeline in a cover-flow pager, with one slot for each label in
 * mMonthArray, and lets the user fill, view, delete and share slot images. Three parallel lists
 * hold slot state: bitmaps, captions and paths. setDefaultImagesOnTimeline fills them with
 * placeholders and asks the server which slots already have images; filled slots then carry an
 * empty caption and a server path. Tapping a page opens one of two drawers owned by the host
 * activity, and currentSelectedGalleryIndex carries the chosen slot through the permission checks,
 * onActivityResult, local saving and upload. Every server reply that changes a slot rewrites the
 * lists and resets the pager's adapter so the pages are rebuilt.
 */
package com.ralviBex.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPagerCustomDuration;

import com.app.customViews.MultiDirectionSlidingDrawer;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralviBex.interfaces.OnWebServiceListener;
import com.ralviBex.main.FullScreenActivity;
import com.ralviBex.main.R;
import com.ralviBex.main.TimeLineGallery;
import com.ralviBex.util.AppUtility;
import com.ralviBex.util.PreferenceUtils;
import com.ralviBex.webService.RequestObject;
import com.ralviBex.webService.WebRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import me.crosswall.lib.coverflow.core.LinkageCoverTransformer;
import me.crosswall.lib.coverflow.core.LinkagePagerContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by TimeLineGallery, because initView, the share button and the page listeners
 * cast getActivity() to it to reach its drawers and its fragment navigation.
 */
public class PhotosFragment extends Fragment {

    /**
     * Pager inside the LinkagePagerContainer; initView replaces the findViewById result with the
     * container's own pager.
     */
    private ViewPagerCustomDuration mGallery;
    /**
     * Per-slot bitmaps, and its size is getCount. Every entry is galleryDefaultBit, so remote
     * images are drawn by ImageLoader rather than taken from this list.
     */
    private ArrayList<Bitmap> mGalleryBitmapArray;
    /**
     * Per-slot caption state: ADD_PICTURE for an empty slot, or "" for a slot the server reports
     * as filled. isGalleryIndexBlank reads it, so "" sends taps to the view/delete drawer.
     */
    private ArrayList<String> mGalleryBitTextArray;
    /**
     * Per-slot image reference: ADD_PICTURE, "", or a server-relative file name that
     * instantiateItem loads when the name contains a dot.
     */
    private ArrayList<String> mGalleryBitPathArray;
    /**
     * Placeholder decoded from R.drawable.add_picture; the same instance fills every bitmap slot.
     */
    public Bitmap galleryDefaultBit;

    /**
     * External-storage folder for locally saved slot images; set in initView and created in
     * onActivityCreated when storage is mounted.
     */
    private String Application_Directory = "";
    /**
     * Target file for the camera; onActivityResult checks that this file exists before processing
     * the capture.
     */
    private String Captured_Image_Path = "";
    /**
     * Drawer with view, delete and close buttons, used for a filled slot.
     */
    private MultiDirectionSlidingDrawer mImgViewPopUp;
    /**
     * Drawer offering camera, gallery or close, used for a slot without an image.
     */
    private MultiDirectionSlidingDrawer mImgSelectionPopUp;
    /**
     * Slot chosen by the last tap. It is read again in onActivityResult, updateImageGallery,
     * saveImageDataInSdCard and the upload and delete callbacks, so it must still name that slot
     * when they run.
     */
    private int currentSelectedGalleryIndex;

    private GalleryImageAdapter adapter;
    /**
     * Sentinel stored in the caption and path lists for an empty slot; instantiateItem compares
     * paths against the same literal text.
     */
    private String ADD_PICTURE = "Add Picture";
    private View view;
    private Context context;
    /**
     * Fourteen slot labels, where the index is the slot number. Each label is shown under its
     * page, sent with uploads and used in local file names, and the array length must match the
     * list sizes built in setDefaultImagesOnTimeline.
     */
    String[] mMonthArray = {"Before", "1 Month", "3 Months", "6 Months", "9 Months",
            "12 Months", "15 Months", "18 Months", "21 Months", "24 Months", "27 Months",
            "30 Months", "33 Months", "36 Months"};
    /**
     * Fourteen timestamp strings, one per slot, refreshed from preferences by setGalTimeStamp.
     */
    private String[] mTimeStampArray = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * Request codes that let onActivityResult tell a camera capture from a gallery pick.
     */
    private final int ON_ACT_RESULT_CAMERA = 1;
    private final int ON_ACT_RESULT_GALLERY = 2;
    /**
     * Request code that onRequestPermissionsResult matches.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 126;
    /**
     * Set to "CAMERA" or "STORAGE" before a permission request, so the result handler knows which
     * action to resume.
     */
    private String userChosenTask = "";

    /**
     * Inflates and initialises the layout only once per fragment instance. Later calls return the
     * cached view, so initView, the default slots and the server fetch are not repeated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.timeline, container, false);
            initView(view);
        } else {
            // A View can have only one parent, so the cached view is detached from its previous
            // container before the framework adds it again; otherwise addView throws
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        return view;
    }

    private void initView(View view) {
        // Cached for preference lookups and for the full-screen intent.
        context = getActivity();

        TextView txtViewUserName = (TextView) view.findViewById(R.id.txtViewUserName);
        mGallery = (ViewPagerCustomDuration) view.findViewById(R.id.gallery_timeline);
        // This local shadows the field. The next line stores the container's pager in
        // this.mGallery, replacing the value found just above.
        LinkagePagerContainer mGallery = view.findViewById(R.id.gallery_container);
        this.mGallery = mGallery.getViewPager();
        Button txtBtnShareTimeLine = (Button) view.findViewById(R.id.share_btn_on_gallery_myjourney);

        // Both drawers are fields of the host activity; this fragment only opens and closes them
        // and rewires their buttons.
        mImgViewPopUp = ((TimeLineGallery) getActivity()).mImgViewPopUp;
        mImgSelectionPopUp = ((TimeLineGallery) getActivity()).mImgSelectionPopUp;


        // Flurry analytics event, recorded each time the view is first built.
        FlurryAgent.logEvent("Timeline Information");

        // Local save folder under the external storage root. Captured_Image_Path holds only this
        // folder until startCamera picks a file name.
        Application_Directory = Environment.getExternalStorageDirectory() + "/Example Clinic";
        Captured_Image_Path = Application_Directory + "/";

        // Set the User name in Journey Line
        String aName;
        String nameSt = "";
        // First and last name from preferences, joined by one space.
        aName = PreferenceUtils.getUserName(context) + " " + PreferenceUtils.getUserLastName(context);
        nameSt = aName;
        txtViewUserName.setText(nameSt);

        // Must run after mGallery is found, because it attaches the adapter to it.
        setDefaultImagesOnTimeline();

        txtBtnShareTimeLine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Becomes true once any slot has an empty caption, which is the mark that an image
                // exists for that slot.
                boolean isAnyImageFound = false;

                for (int i = 0; i < mGalleryBitTextArray.size(); i++) {
                    if (isGalleryIndexBlank(i)) {
                        isAnyImageFound = true;
                        break;
                    }
                }

                // The path and caption lists go to CreateTimeLineFragment under the keys
                // imagePathList and monthList. The caption list holds ADD_PICTURE or "" for each
                // slot, not the month labels.
                if (isAnyImageFound)
                {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("imagePathList", mGalleryBitPathArray);
                    bundle.putStringArrayList("monthList", mGalleryBitTextArray);
                    ((TimeLineGallery) getActivity()).moveToFragment(new CreateTimeLineFragment(), bundle, true);
                }
                else {
                    AppUtility.showDoalogPopUp(getActivity(), "There are currently no images to share.");
                }
            }
        });
    }

    /**
     * Returns true when the slot's caption is the empty string, which marks a slot filled from the
     * server or by an upload; ADD_PICTURE slots return false. index must be from 0 to 13, or get
     * throws.
     */
    private boolean isGalleryIndexBlank(int index){

        boolean isBlankIndex = false;

            if (mGalleryBitTextArray.get(index).equalsIgnoreCase(""))
            {
                isBlankIndex = true;
            }

        return isBlankIndex;
    }
    /**
     * Resets the three slot lists to fourteen placeholder entries, starts the server fetch for
     * filled slots, then builds the pager. The entry counts must stay equal to each other and to
     * mMonthArray's length, since instantiateItem indexes all four by position.
     */
    private void setDefaultImagesOnTimeline() {
        mGalleryBitmapArray = new ArrayList<>();
        mGalleryBitPathArray = new ArrayList<>();
        mGalleryBitTextArray = new ArrayList<>();

        galleryDefaultBit = BitmapFactory.decodeResource(getResources(), R.drawable.add_picture);

        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);

        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);

        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);

        // The request is sent before adapter is assigned; its success handler sets adapter on the
        // pager again.
        getTimlineImagesFromServer();

        adapter = new GalleryImageAdapter();
        mGallery.setAdapter(adapter);
        // Starts on slot 1 rather than 0. An offscreen limit of 2 keeps two pages built on each
        // side, and clipChildren false lets those neighbours draw outside the pager bounds.
        mGallery.setCurrentItem(1);
        mGallery.setOffscreenPageLimit(2);
        mGallery.setClipChildren(false);
        // Cover transformer with 0.3 as its first argument; the delete handler repeats this call
        // with 0.4.
        mGallery.setPageTransformer(false, new LinkageCoverTransformer(0.3f, 0.0f, 0.0f, 0.0f));

    }

    /**
     * Builds one page per slot from the lists. Each setAdapter call elsewhere makes the pager
     * rebuild its pages from the current list state.
     */
    private class GalleryImageAdapter extends PagerAdapter {

        public GalleryImageAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View vw = getActivity().getLayoutInflater().inflate(R.layout.row_photos, container, false);
            CircleImageView rectangleImageView = (CircleImageView) vw
                    .findViewById(R.id.row_myjourneyImageView);
            TextView textViewAddImage = (TextView) vw.findViewById(R.id.row_myjourneyTextView_txt_add_image);
            TextView textView = (TextView) vw
                    .findViewById(R.id.row_myjourneyTextView);
            // The tag carries the slot number to the click listener below.
            vw.setTag(position);

              textViewAddImage.setText("");

            textView.setText(mMonthArray[position]);

            // The path decides the image. ADD_PICTURE, empty or the text "null" show the slot
            // bitmap; a name with a dot, such as "abc.jpg", is loaded from the server's upload
            // folder; any other text leaves the layout's default image.
            String path = mGalleryBitPathArray.get(position);

            if (!TextUtils.isEmpty(path) && !path.equalsIgnoreCase("null"))
            {
                if( path.equalsIgnoreCase("Add Picture"))
                {
                    rectangleImageView.setImageBitmap(mGalleryBitmapArray.get(position));
                }
                else if (path.contains(".")) {
                    ImageLoader.getInstance().displayImage("https://apps.backend.example/apps/uploads/timeimg/" + path, rectangleImageView);
                }
            }
            else {
                rectangleImageView.setImageBitmap(mGalleryBitmapArray.get(position));
            }

            vw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Filled slots, which have an empty caption, open the view/delete drawer;
                    // ADD_PICTURE slots open the camera/gallery drawer.
                    int selectedIndex = (int) arg0.getTag();

                    if( isGalleryIndexBlank( selectedIndex )  )
                    {
                        showSelectedImage( selectedIndex );
                    }
                    else

                    {
                        showImageSelectionDialog( selectedIndex );
                    }
                }
            });

            container.addView(vw);
            return vw;
        }

        @Override
        public int getCount() {
            // Fourteen after setDefaultImagesOnTimeline; it must not exceed mMonthArray's length,
            // which instantiateItem indexes.
            return (mGalleryBitmapArray.size() );
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object returned by instantiateItem is its own view.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Writes the bitmap as a PNG named by aImageNameSt in Application_Directory, for example
     * "pos3-6 Months.png", then starts the upload for currentSelectedGalleryIndex. File creation
     * and write failures are only logged, and the upload still proceeds with the same path.
     */
    private void saveImageDataInSdCard(Bitmap bitmap, String aImageNameSt) {
        File file = new File(Application_Directory + "/" + aImageNameSt
                + ".png");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Compressing to PNG format
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
        byte[] bitmapData = bos.toByteArray();

        // Writing the bytes in file

        try {
            FileOutputStream foStream = null;
            foStream = new FileOutputStream(file);
            foStream.write(bitmapData);
            foStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The slot index goes as a decimal string and its month label as the caption.
        saveTimelineImageToServer(file.getAbsolutePath(),currentSelectedGalleryIndex+"",mMonthArray[currentSelectedGalleryIndex]);
    }


    /**
     * Reloads the saved file, re-encodes it as JPEG through createImageFileMethod and uploads it
     * with the slot index and label. Paths without a slash are ignored, and a null bitmap stops
     * before any request is made.
     */
    private void saveTimelineImageToServer( String imagePath, String index, String txt)
    {
        if (!TextUtils.isEmpty(imagePath) && (imagePath.contains("/"))) {
            // The orientation read from the file is passed to loadBitmap together with the path.
            int orientation = AppUtility.getCameraPhotoOrientation(imagePath);
            Bitmap bitmap = AppUtility.loadBitmap(imagePath, orientation);
            if (bitmap == null) return;

            final File imageFile = createImageFileMethod(bitmap, "timeline");

            RequestObject requestObj = new RequestObject();
            requestObj.set_context(getActivity());
            requestObj.set_progressVisibility(true);
            requestObj.setOnWebServiceListener(new OnWebServiceListener() {
                @Override
                public void onWebServiceSuccess(String response) {
                    JSONObject resObj;
                    try {
                        resObj = new JSONObject(response);
                        resObj = resObj.getJSONObject("response");

                        String msg = resObj.getString("msg");
                        if (msg.equalsIgnoreCase("success")) {

                            String img = resObj.getString("profile_pic");
                            // The slot written is whatever currentSelectedGalleryIndex holds when
                            // the reply arrives.
                            mGalleryBitmapArray.set(currentSelectedGalleryIndex, galleryDefaultBit);
                            mGalleryBitTextArray.set(currentSelectedGalleryIndex,"");
                            mGalleryBitPathArray.set(currentSelectedGalleryIndex,img);

                            Log.d("timeline img are:", img);

                            // Setting the adapter again makes the pager drop and rebuild its pages
                            // so the new path is shown; the layout settings are then applied
                            // again.
                            mGallery.setAdapter(adapter);
                            mGallery.setCurrentItem(currentSelectedGalleryIndex);
                            mGallery.setOffscreenPageLimit(2);
                            mGallery.setClipChildren(false);
                            mGallery.setPageTransformer(false, new LinkageCoverTransformer(0.3f, 0.0f, 0.0f, 0.0f));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onWebServiceFailure(String error) {
                    Log.d("timeline photo error",error);
                }
            });

            new WebRequest(requestObj).sendTimeLineImageToServer(imageFile,index,txt);
        }
    }

    /**
     * Saves image as a JPEG at quality 90 under DCIM/<prefix>/<prefix><yyyyMMdd_HHmmss>.jpg. For
     * example, prefix "timeline" gives DCIM/timeline/timeline followed by the current time. It
     * returns that File even if writing failed.
     */
    private File createImageFileMethod(Bitmap image, String prefixName) {

        String timeStamp = prefixName + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File currentImageFile = new File(storageDir, prefixName);

        // Creates the prefix folder if it is missing; an existing folder is left as is.
        currentImageFile.mkdirs();
        File imageFile = new File(currentImageFile, timeStamp + ".jpg");
        // A file from the same second is replaced.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            FileOutputStream outStream = new FileOutputStream(imageFile);
            image.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            outStream.flush();
            outStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }


    /**
     * Records the slot and wires the view/delete drawer's buttons. The listeners are replaced on
     * each call and act on currentSelectedGalleryIndex.
     */
    private void showSelectedImage( int galleryIndex )
    {
        Log.d( "Selected Image Index ", galleryIndex + "" );

        currentSelectedGalleryIndex = galleryIndex;

        if( !mImgViewPopUp.isOpened() )
        {
            mImgViewPopUp.animateOpen();
        }

        Button btnViewImage = ( Button )mImgViewPopUp.findViewById( R.id.view_image_btn );
        Button btnDeleteImage = ( Button )mImgViewPopUp.findViewById( R.id.delete_image_btn );
        Button btnClose = ( Button )mImgViewPopUp.findViewById( R.id.delete_image_btn1 );

        btnViewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgViewPopUp.animateClose();

                // The full-screen viewer receives the slot's stored path text unchanged; an empty
                // path or "null" opens nothing.
                String img =  mGalleryBitPathArray.get(currentSelectedGalleryIndex);

                if (!TextUtils.isEmpty(img) && !img.equalsIgnoreCase("null")) {
                    Intent intent = new Intent(context, FullScreenActivity.class);
                    intent.putExtra("ImagePath", img);
                    startActivity(intent);
                }
            }
        });
        btnDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v )
            {
                try
                {
                    mImgViewPopUp.animateClose();

                    // The drawer closes first; the slot is reset only in the delete request's
                    // success callback.
                    deleteTimlineImageFromServer(currentSelectedGalleryIndex);
                }
                catch( Exception aE )
                {
                    Log.e( "In file Deletion ", aE.toString() );
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgViewPopUp.animateClose();
            }
        });
    }
    /**
     * Records the slot and wires the camera/gallery drawer. The yes button starts the camera path
     * and the no button the gallery path.
     */
    private void showImageSelectionDialog( int galleryIndex )
    {
        Log.d( "Selected Image Index ", galleryIndex + "" );

        currentSelectedGalleryIndex = galleryIndex;

        if( !mImgSelectionPopUp.isOpened() )
        {
            mImgSelectionPopUp.animateOpen();
        }

        Button btnDeleteImageYes = ( Button )mImgSelectionPopUp.findViewById( R.id.take_picture_yes );
        Button btnDeleteImageNo = ( Button )mImgSelectionPopUp.findViewById( R.id.take_picture_no );
        Button btnClose = ( Button )mImgSelectionPopUp.findViewById( R.id.take_picture_no1 );

        btnDeleteImageYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgSelectionPopUp.animateClose();

                // From API 23, if any permission is missing, the check requests it and returns
                // false, and onRequestPermissionsResult starts the camera later.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (checkReadWriteCameraPermission(true))
                    {
                        startCamera();
                    }
                }
                else {
                    startCamera();
                }
            }
        });
        btnDeleteImageNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgSelectionPopUp.animateClose();

                // Same pattern for the gallery: userChosenTask becomes STORAGE, so a granted
                // permission result opens the gallery.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (checkReadWriteCameraPermission(false))
                    {
                        openGallery();
                    }
                }
                else {
                    openGallery();
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgSelectionPopUp.animateClose();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ON_ACT_RESULT_CAMERA) {
            try {
                String aFile = Captured_Image_Path;
                File Image_File = new File(aFile);
                // startCamera deletes any old file at this path before capture, so an existing
                // file here is one the camera wrote.
                if (Image_File.exists()) {

                    FlurryAgent.logEvent("Timeline Add Picture Information");

                    String imgPath = Image_File.getPath();
                    updateImageGallery(imgPath);
                }
            }
            catch (Exception aE) {
                Log.e( "In onActivityResult", "ON_ACT_RESULT_CAMERA " + aE.toString());
            }

        } else if (requestCode == ON_ACT_RESULT_GALLERY) {
            try {
                // data is null when the pick is cancelled; the resulting exception is caught below
                // and logged.
                Uri uri = data.getData();

                // Resolves the content URI to a file path through the DATA column, because the
                // rest of the flow works on file paths.
                String[] projection = {MediaStore.MediaColumns.DATA};

                Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);

                String imgPath = null;
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        int idxData = cursor.getColumnIndex(projection[0]);
                        imgPath = cursor.getString(idxData);
                    } finally {
                        // The cursor is closed in finally, even when reading the row throws.
                        cursor.close();
                        cursor = null;
                    }
                }
                // The event is logged even when no path was found.
                FlurryAgent.logEvent("Timeline Add Picture Information");
                if (imgPath != null && !imgPath.equalsIgnoreCase("")) {
                    updateImageGallery(imgPath);
                }

            }
            catch (Exception aE) {
                Log.e("In onActivityResult", "ON_ACT_RESULT_GALLERY " + aE.toString());
            }
        }
    }

    /**
     * Loads the picked or captured image by path and saves it locally as "pos<slot>-<label>". For
     * example, slot 3 gives "pos3-6 Months", which getImagePath parses back to 3.
     */
    private void updateImageGallery(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;

        int orientation = AppUtility.getCameraPhotoOrientation(imgPath);
        Bitmap bitmap = AppUtility.loadBitmap(imgPath, orientation);

        String iName = "pos" + currentSelectedGalleryIndex + "-" + mMonthArray[currentSelectedGalleryIndex];
        saveImageDataInSdCard(bitmap, String.valueOf(iName));
    }

    /**
     * Creates Application_Directory only when external storage is mounted. onCreateView runs
     * first, so initView has already set the path.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(Application_Directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * Picks a random name, points the camera's EXTRA_OUTPUT at it and starts capture. x is 0 to
     * 14, so the number is 65 to 79; for example, x=5 gives "image70png".
     */
    private void startCamera() {
        int size = 15;
        int offset = 65;
        Random rand = new Random();
        int x = rand.nextInt(size);
        int ASCII = x + offset;
        String fileName = "image" + ASCII + "png";
        // The name is placed under Application_Directory in Captured_Image_Path, which
        // onActivityResult reads back after the camera returns.
        Captured_Image_Path = Application_Directory + "/" + fileName;
        Uri imageUri;
        // Above API 21, a FileProvider content URI is used, and its authority must match a
        // provider declared in the manifest; older versions get a file URI.
        if (Build.VERSION.SDK_INT > 21)
        {
            imageUri = FileProvider.getUriForFile(getActivity(), "com.ralviBex.main.provider", new File(Captured_Image_Path));

        }
        else {
            imageUri = Uri.fromFile(new File(Captured_Image_Path));
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The grant flags let the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        File Image_File = new File(Captured_Image_Path);

        // Removing a leftover file makes onActivityResult's existence test reflect this capture
        // only.
        if (Image_File.exists()) {
            Image_File.delete();
        }

        startActivityForResult(intent, ON_ACT_RESULT_CAMERA);
    }

    private void openGallery() {
        // Picks from the external images collection; the chosen URI comes back in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivityForResult(intent, ON_ACT_RESULT_GALLERY);
    }

    /**
     * Always checks the write, read and camera permissions together, whichever action was chosen,
     * and records the choice first so onRequestPermissionsResult can resume it. Returns true only
     * when nothing needs requesting; otherwise it requests the missing permissions and returns
     * false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkReadWriteCameraPermission(boolean isSelectCamera) {

        List<String> permissionsList = new ArrayList<String>();
        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.CAMERA);

        if( isSelectCamera )
            userChosenTask ="CAMERA";
        else
            userChosenTask ="STORAGE";

        if (permissionsList.size() > 0) {
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Counts the granted entries. The chosen action resumes only if every requested permission
        // was granted; for example, 2 of 3 granted shows the settings message.
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {

            int numberOfPermissionsGranted = 0;
            for (int i : grantResults) {

                if (i == PackageManager.PERMISSION_GRANTED) {
                    numberOfPermissionsGranted++;
                }
            }

            // When the permission dialog is interrupted, grantResults is empty and the chosen
            // action does not start.
            if (grantResults.length > 0 && numberOfPermissionsGranted == grantResults.length) {
                // Any value other than CAMERA opens the gallery.
                if (userChosenTask.equalsIgnoreCase("CAMERA")) {
                    startCamera();
                } else {
                    openGallery();
                }
            }
            else {
                AppUtility.showDoalogPopUp(getActivity(),
                        "Sorry, Example Clinic doesn't have permission to access your camera or gallery. \n" +
                                "Please go to 'Settings' in your phone and allow Example App permission to use your camera and storage in order to use this feature.");

            }

        }

    }

    /**
     * Request Webservice for getting Timeline Images
     */
    private void getTimlineImagesFromServer() {

        // Only user_id is sent; the reply lists the filled slots.
        final JSONObject params = new JSONObject();

        try {
            params.put("user_id", PreferenceUtils.getUserID(getActivity()));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObj = new RequestObject();
        requestObj.set_context(getActivity());
        requestObj.set_progressVisibility(true);
        requestObj.set_url("https://apps.backend.example/apps/WebServices2/get_timeline_image_data");
        requestObj.setJsonParams(params);
        requestObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                JSONObject responseObj;

                Log.d("Web_Response",response);

                // Replies that arrive while the fragment is not attached are dropped before they
                // touch the lists.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                try {

                    // Expected shape: response.res_data.time_line, an array of objects, each with
                    // user_index and profile_pic.
                    responseObj = new JSONObject(response);
                    responseObj = responseObj.getJSONObject("response");

                    responseObj = responseObj.getJSONObject("res_data");
                    JSONArray array = responseObj.getJSONArray("time_line");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        String userIndex = jsonObject.getString("user_index");
                        String imgPath = jsonObject.getString("profile_pic");
                        // A missing or "null" picture becomes "", which instantiateItem draws as
                        // the placeholder while the slot still counts as filled.
                        if (TextUtils.isEmpty(imgPath) || imgPath.equalsIgnoreCase("null")) {
                            imgPath = "";
                        }

                        // user_index must be a slot number from 0 to 13, or parseInt and the list
                        // setters throw; only JSONException is caught here.
                        if (!TextUtils.isEmpty(userIndex) && !userIndex.equalsIgnoreCase("null"))
                        {
                            int index = Integer.parseInt(userIndex);

                            mGalleryBitmapArray.set(index, galleryDefaultBit );
                            mGalleryBitTextArray.set(index,"");
                            mGalleryBitPathArray.set(index,imgPath);
                        }
                    }

                    // Setting the adapter again rebuilds every page from the updated lists.
                    mGallery.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });

        WebRequest webReq = new WebRequest(requestObj);
        webReq.sendRequestToServer();
    }

    /**
     * Request Webservice for deleting a Timeline Image
     */
    private void deleteTimlineImageFromServer(final int imageIndex) {

        // Sends user_id and the slot number as a string.
        final JSONObject params = new JSONObject();

        try {
            params.put("user_id", PreferenceUtils.getUserID(getActivity()));
            params.put("user_index", imageIndex+"");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObj = new RequestObject();
        requestObj.set_context(getActivity());
        requestObj.set_progressVisibility(true);
        requestObj.set_url("https://apps.backend.example/apps/WebServices2/delete_time_pic");
        requestObj.setJsonParams(params);
        requestObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                Log.d("Web_Response",response);

                // Replies that arrive while the fragment is not attached are dropped.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // Any success callback resets the slot to ADD_PICTURE in both caption and path, so
                // the slot counts as empty again; the response body is only logged.
                try {
                    mGalleryBitmapArray.set(imageIndex, galleryDefaultBit );
                    mGalleryBitTextArray.set(imageIndex,ADD_PICTURE);
                    mGalleryBitPathArray.set(imageIndex,ADD_PICTURE);

                    mGallery.setAdapter(adapter);
                    // Returns to currentSelectedGalleryIndex rather than imageIndex, and uses 0.4
                    // as the transformer's first argument.
                    mGallery.setCurrentItem(currentSelectedGalleryIndex);
                    mGallery.setOffscreenPageLimit(2);
                    mGallery.setClipChildren(false);
                    mGallery.setPageTransformer(false, new LinkageCoverTransformer(0.4f, 0.0f, 0.0f, 0.0f));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });

        WebRequest webReq = new WebRequest(requestObj);
        webReq.sendRequestToServer();
    }

    /**
     * Builds a placeholder with one "i###" part per slot: "0###1###...13###" for 14 entries.
     */
    private String getDefaultTimeStamp()
    {
        String timeStampSt = "";

        for( int i = 0; i < mTimeStampArray.length; i++ )
        {
            timeStampSt += i + "###";
        }
        return timeStampSt;
    }

    /**
     * Stamps slot aTimeStampPos with the current time in the "###"-separated preference string,
     * then copies the result into the field. The local array shadows the field, and the loop
     * writes the same position on each pass.
     */
    public void setGalTimeStamp( int aTimeStampPos )
    {
        String timeStampsSt = PreferenceUtils.getTimeStamp( context );
        // split drops trailing empty strings, so the array may hold fewer than 14 parts;
        // aTimeStampPos must be below its length, or the write throws.
        String[] mTimeStampArray = timeStampsSt.split( "###" );

        for( int i = 0; i < mTimeStampArray.length; i++ )
        {
            mTimeStampArray[ aTimeStampPos ] = AppUtility.getTimeLineStamp( System.currentTimeMillis() );
        }

        String aTime = "";
        // Rejoined with a trailing separator, the same format getDefaultTimeStamp produces.
        for( String t: mTimeStampArray )
        {
            aTime += t + "###";
        }
        Log.d( "", aTime );

        PreferenceUtils.setTimeStamp( context, aTime );

        mTimeStampArray = aTime.split( "###" );

        // Copies the parsed parts into the field from index 0. More than 14 parts would overflow
        // the field array, and fewer leave the remaining entries unchanged.
        System.arraycopy( mTimeStampArray, 0, this.mTimeStampArray, 0, mTimeStampArray.length );
    }

    /**
     * Finds a saved file for slot aImageIdx in Application_Directory by its name. For example,
     * ".../pos3-6 Months.png" splits on "pos" and then "-" to give 3. Returns "" when nothing
     * matches, and the folder must exist because listFiles returns null otherwise.
     */
    private String getImagePath( int aImageIdx )
    {
        File Directory = new File( Application_Directory );
        File[] Files = Directory.listFiles();

        for( File file : Files )
        {
            String aFileNameSt[] = file.toString().split( "pos" );

            if( aFileNameSt.length > 1 )
            {
                // Text after "pos" that does not start with digits makes parseInt throw
                // NumberFormatException.
                int aFileImgIdx = Integer.parseInt( aFileNameSt[ 1 ].split( "-" )[ 0 ] );

                if( aFileImgIdx == aImageIdx )
                {
                    return file.getPath();
                }
            }
        }
        return "";
    }
}
