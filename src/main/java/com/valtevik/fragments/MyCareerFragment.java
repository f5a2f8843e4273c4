/*
 * Shows the signed-in user's career profile (name, age, match counts and a list of
 * accomplishments) loaded from the server, and lets the user edit name and age and replace or
 * remove the profile picture. onCreateView binds the views, makes the fields read-only, wires the
 * clicks and starts the profile request, whose callback fills the screen through setData. Every
 * change ends in profileImageUploadApiCall, a multipart upload of name, age, a picture-mode flag
 * and an optional file. Picture changes run camera or gallery, then permission check, then crop,
 * then upload, with profilePicUpdateMode and profileImagePath carrying state between steps.
 */
package com.valtevik.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.theartofdev.edmodo.cropper.CropImage;
import com.valtevik.R;
import com.valtevik.adapters.MyCareerAdapter;
import com.valtevik.models.ProfileModel;
import com.valtevik.models.SignInOrSignUpModel;
import com.valtevik.network.HttpRequestHandler;
import com.valtevik.network.api.ApiCall;
import com.valtevik.network.apicall.ProfileApiCall;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.Constants;
import com.valtevik.utils.DialogUtil;
import com.valtevik.utils.HandleAppPermissionsUtil;
import com.valtevik.utils.NetworkUtills;
import com.valtevik.utils.SharedPreference;
import com.valtevik.utils.UploadFileTask2;
import com.valtevik.utils.Utils;

import java.io.File;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCareerFragment extends Fragment implements View.OnClickListener {
    private static final int PICK_IMAGE = 0;
    private TextView userName, age, titleTv, numOfMatchesPlayed, numOfChampionshipPlayed, noneSoFarTv;
    private Button editBtn;
    private RecyclerView recyclerView;
    /**
     * profilePicUpdateMode is "1" when the next upload should change the picture (a new crop or a
     * removal) and "0" otherwise; profileImagePath is the file sent with the upload, "" for none.
     * The two name and age strings are read from the fields just before validation.
     */
    private String profileImagePath = null, backgroundImagePath = null, userNameString, ageString, profilePicUpdateMode;
    /**
     * Same value as Activity.RESULT_OK.
     */
    public static final int RESULT_OK = -1;
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult.
     */
    protected static final int REQUEST_CAMERA = 1, REQUEST_BACK_CAMERA = 3;
    protected static final int SELECT_FILE = 2, SELECT_BACK_FILE = 4;
    /**
     * The option labels of the dialog now open; the dialog's click listener reads this array by
     * index, so it must be set before the dialog is built.
     */
    private CharSequence[] items;
    private ProfileModel profileModel;
    private ImageView profilePicIv, backIv;
    /**
     * Both are requested together for camera and gallery; onRequestPermissionsResult goes on only
     * if every one is granted.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private CharSequence[] selectImageOptionsWithoutRemoveOption, selectImageOptionsWithRemoveOption;
    private ImageView editProfilePic;
    private RelativeLayout rootOfProfilePic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getIds must run first because the later steps dereference the bound views;
        // profileApiCall runs last so its callback finds them ready.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        getIds(view);
        initializations();
        handleListerens();
        profileApiCall();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The header shows the title and edit button with back hidden, the fields start disabled, and
     * the mode starts at "0" so an update of name and age alone keeps the current picture.
     */
    private void initializations() {
        titleTv.setText(R.string.my_career);
        backIv.setVisibility(View.GONE);
        titleTv.setVisibility(View.VISIBLE);
        editBtn.setVisibility(View.VISIBLE);
        setEditTextDisable();
        setShape();
        userName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_CLASS_TEXT);
        profilePicUpdateMode = "0";
    }

    private void handleListerens() {
        editBtn.setOnClickListener(this);
        editProfilePic.setOnClickListener(this);
        profilePicIv.setOnClickListener(this);
    }

    public void profileApiCall() {
        // TYPE_NOT_CONNECTED means no network; only an alert is shown and no request is
        // made.
        if (NetworkUtills.getConnectivityStatus(getActivity()) != NetworkUtills.TYPE_NOT_CONNECTED) {

            // The dialog is hidden first thing in the callback, so it closes on success and on
            // every failure alike.
            final ProgressDialog dialog = DialogUtil.getProgressDialog(getActivity());
            dialog.show();

            final ProfileApiCall apiCall = new ProfileApiCall(getActivity());
            HttpRequestHandler.getInstance(getActivity()).executeRequest(apiCall, new ApiCall.OnApiCallCompleteListener() {
                @Override
                public void onComplete(Exception error) {
                    DialogUtil.hideProgressDialog(dialog);
                    // Two failure levels: a non-null error is a transport failure passed to
                    // Utils.handleError, while apiCall.getError() is a message from the server
                    // shown in an alert.
                    if (error == null) {
                        if (apiCall.getError() != null) {
                            DialogUtil.showAlert(getActivity(), apiCall.getError(), new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        } else {
                            // Any exception while reading the data or filling the views is only
                            // logged, and the screen keeps what it showed before.
                            try {
                                profileModel = apiCall.getData();
                                setData();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Utils.handleError(error, getActivity());
                        error.printStackTrace();
                    }
                }
            }, false);
        } else {
            DialogUtil.showAlert(getActivity(), getString(R.string.internet_connection_not_found), new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Fills the views from profileModel; the picture URL is read from SharedPreference, not from
     * the model, with the default image as placeholder.
     */
    private void setData() {
        userName.setText(profileModel.getName().toUpperCase());
        age.setText(profileModel.getAge());
        numOfMatchesPlayed.setText(profileModel.getTotalMatchPlayed());
        numOfChampionshipPlayed.setText(profileModel.getChampionshipMatchesWon());

        ImageLoader.getInstance().displayImage(SharedPreference.getProfilePic(getActivity()), profilePicIv, Utils.setPlaceholderImage(R.mipmap.profile_default_image));

        recyclerView.setNestedScrollingEnabled(false);
        MyCareerAdapter adapter = new MyCareerAdapter(getActivity(), profileModel.getArrayListAccomplishment());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The "none so far" text is shown only when the accomplishments list is empty, in place of
        // the list.
        if(profileModel.getArrayListAccomplishment().size() > 0){
            noneSoFarTv.setVisibility(View.GONE);
        }
        else {
            noneSoFarTv.setVisibility(View.VISIBLE);
        }
    }

    private void getIds(View view) {
        userName = (TextView) view.findViewById(R.id.user_name);
        age = (TextView) view.findViewById(R.id.age);
        numOfMatchesPlayed = (TextView) view.findViewById(R.id.num_of_total_matches_played);
        numOfChampionshipPlayed = (TextView) view.findViewById(R.id.num_of_championship_matches_won);
        editBtn = (Button) view.findViewById(R.id.btn_edit);
        editProfilePic = (ImageView) view.findViewById(R.id.edit_profile_pic);
        profilePicIv = (ImageView) view.findViewById(R.id.profile_pic_iv);
        rootOfProfilePic = (RelativeLayout) view.findViewById(R.id.root_of_profile_pic);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        backIv = (ImageView) view.findViewById(R.id.iv_back);
        titleTv = (TextView) view.findViewById(R.id.tv_title);
        editBtn = (Button) view.findViewById(R.id.btn_edit);
        noneSoFarTv = (TextView)view.findViewById(R.id.tv_none_so_far);
    }

    @Override
    public void onClick(View view) {
        // The picture icon and the edit button are handled here; the name and age are read and
        // validated before any upload because the picture upload sends them too.
        switch (view.getId()) {
            case R.id.edit_profile_pic: {
                userNameString = userName.getText().toString();
                ageString = age.getText().toString();
                if (validation()) {
                    setlectImageFromCameraOrGallery();
                }
                break;
            }

            case R.id.btn_edit: {
                // The button's own label is the mode: with the edit label it switches to update
                // and enables the fields; with the update label it validates and uploads, and the
                // listener switches back.
                if (editBtn.getText().toString().equals(getResources().getString(R.string.edit))) {
                    convertToUpdateButton();
                    setEditTextEnable();
                } else if (editBtn.getText().toString().equals(getResources().getString(R.string.update))) {
                    userNameString = userName.getText().toString();
                    ageString = age.getText().toString();
                    if (validation()) {
                        profileImageUploadApiCall();
                    }
                }
                break;
            }
        }
    }

    private void setlectImageFromCameraOrGallery() {
        // Both option lists are built here; the remove option is offered only when a picture other
        // than the default is shown.
        selectImageOptionsWithoutRemoveOption = new CharSequence[]{getString(R.string.takePhoto), getString(R.string.chooseFromGalary), getString(R.string.cancelOnSelectingImage)};
        selectImageOptionsWithRemoveOption = new CharSequence[]{getString(R.string.takePhoto), getString(R.string.chooseFromGalary), getString(R.string.remove), getString(R.string.cancelOnSelectingImage)};
        // The shown drawable is compared with the default image through getConstantState, which
        // matches when both come from the same resource.
        if (profilePicIv.getDrawable().getConstantState().equals(ContextCompat.getDrawable(getActivity(), R.mipmap.profile_default_image).getConstantState())) {
            selectImage(selectImageOptionsWithoutRemoveOption);
        } else {
            selectImage(selectImageOptionsWithRemoveOption);
        }
    }

    /**
     * Options are matched by their label text, not by position, so one listener serves both lists.
     */
    private void selectImage(CharSequence[] selectImageOptions) {
        items = selectImageOptions;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getString(R.string.takePhoto))) {
                    HandleAppPermissionsUtil handleAppPermissionsUtil = new HandleAppPermissionsUtil();
                    // Request codes 1 and 2 are also the cases in onRequestPermissionsResult,
                    // which start the same intent once the permissions are granted.
                    if (handleAppPermissionsUtil.isPermissionAllowed(getActivity(), permissions, 1)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, REQUEST_CAMERA);
                    }
                } else if (items[item].equals(getString(R.string.chooseFromGalary))) {
                    HandleAppPermissionsUtil handleAppPermissionsUtil = new HandleAppPermissionsUtil();
                    if (handleAppPermissionsUtil.isPermissionAllowed(getActivity(), permissions, 2)) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, "select file"), SELECT_FILE);
                    }
                } else if (items[item].equals(getString(R.string.remove))) {
                    // Removal needs no file: the placeholder is shown, mode "1" with an empty path
                    // is set, and the upload runs at once.
                    profilePicIv.setImageResource(R.mipmap.profile_default_image);
                    profilePicUpdateMode = "1";
                    setProfileImagePath("");
                    profileImageUploadApiCall();
                } else if (items[item].equals(getString(R.string.cancelOnSelectingImage))) {
                    // Cancelling resets the mode so a later update does not change the picture.
                    profilePicUpdateMode = "0";
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void setProfileImagePath(String profileImagePath) {
        this.profileImagePath = profileImagePath;
    }

    private String getProfileImagePath() {
        // Never returns null; a null path is sent to the uploader as "".
        return profileImagePath != null ? profileImagePath : "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays, which grant nothing: a cancellation.
        if (grantResults.length == 0) {
            return;
        }

        // Case 1 is the camera and case 2 the gallery, matching the codes passed in selectImage.
        switch (requestCode) {
            case 1: {
                for (int i = 0; i < permissions.length; i++) {
                    // Any result other than PERMISSION_GRANTED is a denial; one denial aborts
                    // with a toast.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "You need to enable all permissions to select image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, REQUEST_CAMERA);
                break;
            }

            case 2: {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "You need to enable all permissions to select image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "select file"), SELECT_FILE);
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    /**
     * Sends the fields as multipart params with the file under "profile_pic" and gender always
     * "1". After a removal, for example, it sends the user id, name, age, gender "1", mode "1" and
     * path "".
     */
    private void profileImageUploadApiCall() {
        Hashtable<String, String> multipartParams = new Hashtable<>();
        multipartParams.put("user_id", SharedPreference.getUserId(getActivity()));
        multipartParams.put("name", userNameString);
        multipartParams.put("age", ageString);
        multipartParams.put("gender", "1");
        multipartParams.put("profile_pic_update_mode", profilePicUpdateMode);
        new UploadFileTask2(getActivity(), Constants.BASE_URL_IMAGE, getProfileImagePath(), multipartParams, "profile_pic", profileImageUploadListener).execute();
    }

    /**
     * The state is reset before the response is read, so every outcome, errors included, leaves
     * the screen read-only with the edit label and no pending picture.
     */
    UploadFileTask2.FileUploadListener profileImageUploadListener = new UploadFileTask2.FileUploadListener() {
        @Override
        public void onComplete(String response) {
            profilePicUpdateMode = "0";
            setProfileImagePath("");
            convertToEditButton();
            setEditTextDisable();
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        // An "error_msg" key marks a failure reported by the server; its text is
                        // shown as is.
                        if (jsonObject.has("error_msg")) {
                            DialogUtil.showAlert(getActivity(), jsonObject.optString("error_msg"), new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        } else {
                            // Rebuilds the stored session data from the response; the email is not
                            // in the response, so the stored one is kept.
                            SignInOrSignUpModel signInOrSignUpModel = new SignInOrSignUpModel();
                            signInOrSignUpModel.setUserId(jsonObject.optString("user_id"));
                            signInOrSignUpModel.setName(jsonObject.optString("name"));
                            signInOrSignUpModel.setAge(jsonObject.optString("age"));
                            signInOrSignUpModel.setEmail(SharedPreference.getEmail(getActivity()));
                            signInOrSignUpModel.setProfilePic(jsonObject.optString("profile_pic"));
                            // pro_user "1" gives true; any other value, including a missing key
                            // (optString returns ""), gives false.
                            signInOrSignUpModel.setProUser(jsonObject.optString("pro_user").equals("1") ? true : false);
                            AppUtils.setAppData(getActivity(), signInOrSignUpModel);

                            // The drawer's static views are updated too; any exception here is
                            // ignored, after the app data has already been saved.
                            try {
                                ImageLoader.getInstance().displayImage(jsonObject.optString("profile_pic"), DrawerFragment.profilePic, Utils.setPlaceholderImage(R.mipmap.profile_default_image));
                                userName.setText(jsonObject.optString("name").toUpperCase());
                                DrawerFragment.username.setText(jsonObject.optString("name").toUpperCase());
                                DrawerFragment.age.setText(jsonObject.optString("age"));
                            } catch (Exception e) {
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null response means the upload returned nothing, and only a generic alert is
                // shown.
                DialogUtil.showAlert(getActivity(), "Something went wrong", new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }
    };

    /**
     * The name is checked by Utils.validateUsername; the age must only be non-empty, with no
     * number or range check here.
     */
    private boolean validation() {
        if (!Utils.validateUsername(getActivity(), userNameString)) {
            return false;
        } else if (ageString.isEmpty()) {
            DialogUtil.showAlert(getActivity(), "Please Enter Your Age", new Runnable() {
                @Override
                public void run() {

                }
            });
            return false;
        }
        return true;
    }

    /**
     * Disabled fields get the R.color.transaprent tint on their backgrounds, so they look like
     * plain text.
     */
    private void setEditTextDisable() {
        userName.setCursorVisible(false);
        userName.setEnabled(false);
        userName.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.transaprent), PorterDuff.Mode.SRC_IN);

        age.setCursorVisible(false);
        age.setEnabled(false);
        age.getBackground().clearColorFilter();
        age.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.transaprent), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Enabled fields get the R.color.yello tint, marking them editable until the upload finishes.
     */
    private void setEditTextEnable() {
        userName.setCursorVisible(true);
        userName.setEnabled(true);
        userName.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.yello), PorterDuff.Mode.SRC_IN);

        age.setCursorVisible(true);
        age.setEnabled(true);
        age.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.yello), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String selectedImagePath = "";
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                try {
                    // A capture intent with no output URI returns a small bitmap in the "data"
                    // extra; Utils.makeFile writes it out and returns the path given to the
                    // cropper.
                    Bitmap bitmap = ((Bitmap) data.getExtras().get("data"));
                    selectedImagePath = Utils.makeFile(bitmap);

                    File pictureFile = new File(selectedImagePath);
                    Uri imageUri = Uri.fromFile(pictureFile);
                    CropImage.activity(imageUri).setAspectRatio(4, 3).setMinCropWindowSize(80, 60).start(getContext(), MyCareerFragment.this);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Image Not Supported, Please take another image.", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == SELECT_FILE) {
                try {
                    Uri selectedImageUri = data.getData();
                    // The gallery URI is resolved to a file path so it can be wrapped in a file
                    // URI for the cropper.
                    selectedImagePath = Utils.getPathOfFileInGallery(getActivity(), selectedImageUri);
                    Bitmap bitmap = Utils.getBitmapFromFilePath(selectedImagePath);

                    File pictureFile = new File(selectedImagePath);
                    Uri imageUri = Uri.fromFile(pictureFile);
                    CropImage.activity(imageUri).setAspectRatio(4, 3).setMinCropWindowSize(80, 60).start(getContext(), MyCareerFragment.this);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Image Not Supported, Please select another image.", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // This check is outside the RESULT_OK branch because a crop failure arrives with
        // CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, not RESULT_OK.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            try {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == getActivity().RESULT_OK) {
                    Uri resultUri = result.getUri();
                    String fileName = "";
                    Bitmap bitmap = Utils.getBitmapFromUri(getActivity(), resultUri);
                    profilePicIv.setImageBitmap(bitmap);
                    fileName = Utils.makeFile(bitmap);
                    // Mode "1" and the new file path tell the upload to replace the picture with
                    // this crop.
                    profilePicUpdateMode = "1";
                    setProfileImagePath(fileName);
                    profileImageUploadApiCall();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    Toast.makeText(getActivity(), "Image Not Supported, Please select another image.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Image Not Supported, Please select another image.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The image width is known only after layout, so the size is set in the first global-layout
     * callback, which removes itself to run once.
     */
    private void setShape() {
        ViewTreeObserver vto = rootOfProfilePic.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rootOfProfilePic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int viewWidth = profilePicIv.getWidth();
                    int viewHeight;
                    viewHeight = viewWidth;//height is the width reduced by 20%
                    // Integer math gives height = width minus 20%: a width of 300 gives 300 - 60 =
                    // 240.
                    viewHeight = viewHeight - ((viewHeight * 20) / 100);

                    // New RelativeLayout params carry no layout rules, so they replace any rules
                    // the image had before.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            viewWidth, viewHeight
                    );
                    profilePicIv.setLayoutParams(layoutParams);
                    profilePicIv.requestLayout();

                    rootOfProfilePic.requestLayout();
                }
            });
        }
    }

    /**
     * onClick reads this label, so setting it puts the button back in edit mode.
     */
    private void convertToEditButton() {
        editBtn.setText(getResources().getString(R.string.edit));
    }

    private void convertToUpdateButton() {
        editBtn.setText(getResources().getString(R.string.update));
    }
}
