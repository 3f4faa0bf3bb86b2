/*
 * Collects a text message and optional images from the user and sends them as mall feedback. The
 * image list starts with one empty-string entry that the adapter shows as an add button. Picked
 * paths are inserted before that entry, so real paths sit in front and the placeholder stays last.
 * On commit, if there is at least one real image, the paths are uploaded first and the returned
 * token is passed to the feedback request; otherwise the feedback is sent with a null file. A
 * loading indicator is shown on commit and hidden in the request callbacks.
 */
package xyz.zendenor.happytribe.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lib.quick.core.base.callback.ResponseCallback;
import lib.base.app.loading.RequestManager;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.image.ImagePicker;
import lib.quick.core.util.common.ToastUtil;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.zhang.library.adapter.callback.ItemClickListener;

import app.api.HappyTribeApi;

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.ui.adapter.JoinImageAdapter;

/**
 * 加入商城
 */
public class JoinMallDialog extends BaseDialog {

    public EditText contentInput;
    public RecyclerView picList;
    public JoinImageAdapter imageAdapter;

    /**
     * Paths of the chosen images followed by the empty-string placeholder; it is created in
     * setupImageList, so it is null until initViews has run.
     */
    public List<String> imagePaths;

    public JoinMallDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_join_mall;
    }

    @Override
    public void initViews() {
        contentInput = findViewById(R.id.et_join_content);
        picList = findViewById(R.id.rv_join_pic);
        setupImageList();
        findViewById(R.id.iv_join_close).setOnClickListener(this);
        findViewById(R.id.tv_join_commit).setOnClickListener(this);
    }

    /**
     * Ignores null or empty paths, since an empty string would look like a second add placeholder.
     */
    public void addImage(String picImage) {
        if (TextUtils.isEmpty(picImage)) {
            return;
        }
        // insert before the empty "add" placeholder
        int index = getImagePaths().indexOf("");
        // indexOf finds the placeholder, so with ["a.jpg", ""] adding "b.jpg" inserts at index 1
        // and gives ["a.jpg", "b.jpg", ""].
        getImagePaths().add(index, picImage);
        // Hands the updated list back to the adapter so the new image is shown.
        getImageAdapter().getDataSource().setItems(getImagePaths());
    }

    /**
     * Creates the adapter on first call and registers one click listener. A click on an item's
     * close view removes that position from both the path list and the adapter items. A click on
     * the empty placeholder item opens the image picker.
     */
    public JoinImageAdapter getImageAdapter() {
        if (imageAdapter == null) {
            imageAdapter = new JoinImageAdapter();
            imageAdapter.getCallbackHolder().addClickListener(new ItemClickListener<String>() {
                @Override
                public void onItemClick(View view, String item, int position) {
                    if (view.getId() == R.id.iv_close) {
                        getImagePathsOf(JoinMallDialog.this).remove(position);
                        getImageAdapter().getDataSource().getItems().remove(position);
                        getImageAdapter().notifyDataSetChanged();
                    } else if (TextUtils.isEmpty(item)) {
                        openImagePickerFor(JoinMallDialog.this);
                    }
                }
            });
        }
        return imageAdapter;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    /**
     * Needs picList to be found first; it seeds the list with only the placeholder, so at start
     * the add button is the single item.
     */
    public final void setupImageList() {
        picList.setAdapter(getImageAdapter());
        imagePaths = new ArrayList<>();
        imagePaths.add("");
        getImageAdapter().getDataSource().setItems(imagePaths);
    }

    public static void openImagePickerFor(JoinMallDialog dlg) {
        dlg.openImagePicker();
    }

    /**
     * Starts the picker from the owner activity, so the picked image comes back through that
     * activity's onActivityResult with request code 1003, not through this dialog.
     */
    public final void openImagePicker() {
        Intent intent = ImagePicker.createPickIntent();
        getOwnerActivity().startActivityForResult(intent, 1003);
    }

    public static EditText getContentInput(JoinMallDialog dlg) {
        return dlg.contentInput;
    }

    public static List getImagePathsOf(JoinMallDialog dlg) {
        return dlg.imagePaths;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_join_close) {
            dismiss();
        } else if (id == R.id.tv_join_commit) {
            // commit feedback
            RequestManager.showLoading(getOwnerActivity(), false);
            // A size greater than one means at least one real path besides the placeholder; for
            // example ["a.jpg", ""] has size 2 and goes to upload.
            if (imagePaths.size() > 1) {
                uploadImages();
            } else {
                submitFeedback(null);
            }
        }
    }

    /**
     * Sends the current text with filePath, which is the upload token or null. On success it
     * clears the input, shows a toast and closes the dialog. On error it only hides the loading
     * and leaves the dialog open.
     */
    public final void submitFeedback(String filePath) {
        String content = contentInput.getText().toString();
        HappyTribeApi.addMallFeedback(getOwnerActivity(), content, filePath, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                RequestManager.dismissLoading();
            }

            @Override
            public void onSuccessResponse(Object data) {
                RequestManager.dismissLoading();
                getContentInput(JoinMallDialog.this).setText(null);
                ToastUtil.show(AppContext.getString(R.string.feedback_commit_success));
                dismiss();
            }
        });
    }

    public static void submitFeedbackFor(JoinMallDialog dlg, String fileToken) {
        dlg.submitFeedback(fileToken);
    }

    public final void uploadImages() {
        List<String> imageList = new ArrayList<>();
        // Copies paths up to the placeholder; because addImage keeps the placeholder last, this
        // collects every real path.
        for (String path : imagePaths) {
            if ("".equals(path)) {
                break;
            }
            imageList.add(path);
        }
        HappyTribeApi.uploadFile(getOwnerActivity(), 2, 1, imageList, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                // A null result returns here without sending the feedback.
                if (data == null) {
                    return;
                }
                AppResponseDto newData = (AppResponseDto) data;
                // The data field of the upload response is read as a String token and forwarded as
                // the file argument of the feedback request.
                String fileToken = (String) newData.data;
                submitFeedbackFor(JoinMallDialog.this, fileToken);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                RequestManager.dismissLoading();
            }
        });
    }

}
