/*
 * Gets a photo from the camera or a JPEG from a content picker, shows it, and sends it to
 * IAClassifierUseCase. The returned SearchData opens the results screen. Once the view exists the
 * user chooses a source, and each choice starts an activity for result. onActivityResult tells the
 * two apart by request code, loads the image with Picasso, makes rootView visible, opens an
 * InputStream and calls classify with this fragment as both listeners. For a camera shot the
 * target file is created first and its path is kept in mCurrentPhotoPath, which survives
 * recreation through the saved state.
 */
package com.velvano.android.telsavel.view.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velvano.android.telsavel.Navigator;
import com.velvano.android.telsavel.models.SearchData;
import com.velvano.android.telsavel.rest.IAClassifierUseCase;
import com.velvano.android.telsavel.view.activities.TelsavelActivity;
import com.velvano.android.pillow.Listeners;
import com.velvano.android.pillow.PillowError;
import com.velvano.android.pillow.data.sync.CommonListeners;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import my.telsavel.R;

import one.equinox.pillow.baseutil.exceptions.BreakFastException;

public class SendImageFragment extends Fragment implements Listeners.ErrorListener, Listeners.Listener<SearchData> {
    public static final String AUTHORITY = "android.support.multidex.fileprovider";
    ImageView imageView;
    View rootView;
    /**
     * Request code for the gallery pick. It differs from REQUEST_IMAGE_CAPTURE (1), so
     * onActivityResult can tell which activity returned.
     */
    private static final int INTENT_REQUEST_CODE = 100;
    private static final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Matched in onRequestPermissionsResult; results with any other code go to the superclass.
     */
    private static final int RC_WRITE_EXTERNAL_PERM = 3;

    /**
     * Package name plus ".fileprovider". It must equal the authority of a FileProvider declared in
     * the manifest, or FileProvider.getUriForFile throws IllegalArgumentException in takePicture.
     */
    private String getAuthority() {
        return getContext().getApplicationContext().getPackageName() + ".fileprovider";
    }

    public static Fragment getInstance() {
        return new SendImageFragment();
    }

    public SendImageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onActivityResult makes it visible and the permission Snackbar is
        // attached to it.
        rootView = inflater.inflate(R.layout.send_image_fragment, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the chooser appears again whenever the view is rebuilt.
        chooseDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so the permission request comes just after
        // the chooser dialog has been shown.
        checkWriteExternalStoragePermission();
    }

    public void chooseDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The order matters: index 0 (camera) and index 1 (gallery) are what the switch below
        // dispatches on.
        final String[] items = new String[]{ getContext().getString(R.string.from_camera), getContext().getString(R.string.from_gallery)};
        builder
                .setTitle(R.string.chose_camera_gallery)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {

                            case 0:
                                takePicture();
                                break;
                            case 1:
                                loadImageFromGalery();
                                break;
                        }
                    }
                });
        builder.create().show();
    }


    /**
     * Does nothing when no app resolves ACTION_IMAGE_CAPTURE. An IOException while creating the
     * target file is rethrown as BreakFastException. The result returns under
     * REQUEST_IMAGE_CAPTURE.
     */
    private void takePicture(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                throw new BreakFastException(ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera app gets a content URI from FileProvider so it can write into this
                // app's file. With EXTRA_OUTPUT set, the image goes to that file and not to the
                // result intent, which is why onActivityResult reads mCurrentPhotoPath.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(getContext(),
                                getAuthority(),
                                photoFile));
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Set by createImageFile, and kept in the saved state so that the capture result finds its
     * file when the process is recreated while the camera runs.
     */
    String mCurrentPhotoPath;
    private static final String PHOTO_PATH_KEY = "current_photo_path";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on first creation, and the path then stays unset until
        // createImageFile runs.
        if (savedInstanceState != null)
            mCurrentPhotoPath = savedInstanceState.getString(PHOTO_PATH_KEY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // May store null when no capture has been started; getString then restores null.
        outState.putString(PHOTO_PATH_KEY, mCurrentPhotoPath);
    }

    /**
     * Broadcasts a media-scan request for the file at mCurrentPhotoPath, so it must be called only
     * after a capture has set that path.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getContext().sendBroadcast(mediaScanIntent);
    }

    /**
     * Lets any app that returns content of type image/jpeg answer the pick. If none exists, the
     * ActivityNotFoundException is rethrown as BreakFastException.
     */
    private void loadImageFromGalery(){
        Intent intent = new Intent();
        intent.setType("image/jpeg");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            startActivityForResult(intent, INTENT_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            throw new BreakFastException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, falls through with no change to the
        // screen and no classification.
        if(requestCode == INTENT_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK ){
                try {
                    // Picasso loads the image into imageView asynchronously. The stream below
                    // reads the same URI again for the classifier.
                    Picasso.with(getContext()).load(data.getData()).into(imageView);
                    rootView.setVisibility(View.VISIBLE);
                    // A missing or unreadable URI throws FileNotFoundException, an IOException,
                    // which the catch rethrows as BreakFastException.
                    InputStream inputStream = getContext().getContentResolver().openInputStream(data.getData());
                    IAClassifierUseCase classifier = new IAClassifierUseCase();
                    // Both the result and any error come back to this fragment, through onResponse
                    // and onErrorResponse.
                    classifier.classify(inputStream).addListeners(this, this);
                } catch (IOException e) {
                    throw new BreakFastException(e);
                }
            }
        }else if(requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // The path recorded by createImageFile is used because the capture result carries
                // no image data when EXTRA_OUTPUT was set.
                File file = new File(mCurrentPhotoPath);
                Picasso.with(getContext()).load(file).into(imageView);
                rootView.setVisibility(View.VISIBLE);
                galleryAddPic();
                InputStream inputStream = null;
                try {
                    // The file is opened through a file Uri on the ContentResolver, the same way
                    // as the picked content.
                    inputStream = getContext().getContentResolver().openInputStream(Uri.fromFile(file));
                    IAClassifierUseCase classifier = new IAClassifierUseCase();
                    classifier.classify(inputStream).addListeners(this, this);
                } catch (IOException e) {
                    throw new BreakFastException(e);
                }
            }
        }
    }

    Navigator navigation;

    /**
     * Builds one Navigator on first use and reuses it afterwards. Like the other fragments, it
     * needs a TelsavelActivity host.
     */
    private Navigator getNavigation() {
        if (navigation == null)
            navigation = new Navigator((TelsavelActivity) getActivity(), R.id.content_fragment);
        return navigation;
    }

    @Override
    public void onErrorResponse(PillowError error) {
        // Errors that are not network errors are rethrown with their cause. A network error shows
        // the internet_need toast and pops the back stack, leaving this screen.
        if (!CommonListeners.isNetworkError(error)) throw new BreakFastException(error.getCause());
        Toast.makeText(getContext(), R.string.internet_need, Toast.LENGTH_LONG).show();
        getFragmentManager().popBackStack();
    }

    @Override
    public void onResponse(SearchData response) {
        // Reached when classification succeeds; the SearchData it returns is shown by the
        // Navigator.
        getNavigation().showResultFragment(response);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // When getExternalFilesDir returns null, for example with storage unavailable,
        // createTempFile falls back to the default temporary directory.
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir      /* directory */
        );
        // Remember the path to load the captured photo later
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Returns true when the permission is already granted. Otherwise it starts the system request
     * and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    private boolean checkWriteExternalStoragePermission(){
        // Check permission access
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            requestWriteExternalStoragePermission();
            return false;
        }
        return true;

    }

    /**
     * Requests write external storage permission for the application.
     * This sends a request to show the system permissions dialog with interface
     * {@link OnRequestPermissionsResultCallback}
     * callback.
     *
     */
    private void requestWriteExternalStoragePermission(){
        requestPermissions(permissions, RC_WRITE_EXTERNAL_PERM);
    }

    /**
     * Receives the result of {@link #requestWriteExternalStoragePermission()}; while the
     * write external storage permission is denied, shows the rationale and asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,
                                           int[] grantResults) {
        // Only this fragment's own request code is handled here.
        if (requestCode != RC_WRITE_EXTERNAL_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Permission denied: show the rationale and ask again.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // An empty grantResults means the request was interrupted and is treated as a denial.
            // The indefinite Snackbar stays on rootView until it is dismissed or replaced.
            Snackbar.make(rootView, R.string.permission_write_external_rationale , Snackbar.LENGTH_INDEFINITE)
                    .show();
            // Asks again only while the system would still show the request, so a user who chose
            // not to be asked again is not asked over and over.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                requestWriteExternalStoragePermission();
            // A granted result needs no further step here.
            return;
        }
    }
}
