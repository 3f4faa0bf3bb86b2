/*
 * Feedback screen where the user types text, attaches gallery images and submits them, with
 * earlier replies listed on the same page. imagePaths starts as a single empty string that serves
 * as the add tile, and each picked image is decoded, saved to a file and inserted before that
 * entry. Submitting shows a loading dialog. If real paths exist, the images are uploaded first and
 * the returned string goes into the feedback request; otherwise only the text is sent. Replies
 * load once on create, and tapping one marks it read on the server and opens its detail dialog.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import j.a.a.ads.ProbabilityAdPresenter;
import app.api.HappyTribeApi;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.base.app.loading.RequestManager;
import lib.quick.core.util.bar.ActivityBarHelper;
import lib.quick.core.util.common.StorageUtil;
import lib.quick.core.util.common.ToastUtil;
import base.library.core.util.bitmap.BitmapUtil;
import lib.quick.core.util.image.ImagePicker;

import com.zhang.library.adapter.callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.FeedBackReplyListVo;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;
import xyz.zendenor.happytribe.ui.adapter.FeedbackDetailAdapter;
import xyz.zendenor.happytribe.ui.adapter.FeedbackImageAdapter;
import xyz.zendenor.happytribe.ui.dialog.FeedbackDetailDialog;

/**
 * 意见反馈 提交
 */
public class SuggestHappytribeActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, SuggestHappytribeActivity.class);
        context.startActivity(starter);
    }

    private RecyclerView messageList;
    private FeedbackDetailAdapter replyAdapter;

    private EditText contentInput;
    /**
     * Created lazily by getImageAdapter, which also attaches the item click listener; go through
     * that getter rather than reading this field.
     */
    private FeedbackImageAdapter imageAdapter;
    private TextView commitButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(true, activity);

        initViews();

        loadReplies();

        // The interstitial is requested right away and does not wait for the reply list to load.
        ProbabilityAdPresenter.getInstance().showInterstitialAd(activity); // 展示插屏广告
    }

    /**
     * Shows replies only when both the response and its data are non-null; the data is cast to a
     * page model, and its list goes to showReplies.
     */
    private void loadReplies() {
        HappyTribeApi.getReplyList(context, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                AppResponseDto dto = (AppResponseDto) response;
                if (null != dto && null != dto.data) {
                    showReplies(((PageResponseModel) dto.data).getList());
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * The first call creates the adapter and wires the reply click; later calls only replace the
     * data, so the listener is attached once.
     */
    private void showReplies(List<FeedBackReplyListVo> list) {
        if (null == replyAdapter) {
            replyAdapter = new FeedbackDetailAdapter(list);
            messageList.setAdapter(replyAdapter);

            replyAdapter.setListener(new FeedbackDetailAdapter.OnReplyClickListener() {
                @Override
                public void onReplyClick(int position, FeedBackReplyListVo vo) {
                    // The read request and the dialog start together; the dialog does not wait for
                    // the server.
                    markReplyRead(position, vo);
                    FeedbackDetailDialog.showDetail(activity, vo.auditContent);
                }
            });
            return;
        }

        replyAdapter.setData(list);
    }

    private void initViews() {
        contentInput = findViewById(R.id.et_content);
        commitButton = findViewById(R.id.tv_commit);

        initImageRecycler();

        View back = findViewById(R.id.iv_back);
        back.setOnClickListener(this);
        // Each text change goes through contentWatcher, which sets whether the commit button is
        // enabled.
        contentInput.addTextChangedListener(contentWatcher);
        commitButton.setOnClickListener(this);
        messageList = (RecyclerView) findViewById(R.id.rv_messages);
        messageList.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Picked image file paths in order, followed by an empty string that stands for the add tile;
     * the list is handed to the adapter after each change.
     */
    private List<String> imagePaths;

    private void initImageRecycler() {
        RecyclerView imageRecycler = findViewById(R.id.rv_content);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        imageRecycler.setLayoutManager(layoutManager);
        imageRecycler.setAdapter(getImageAdapter());

        imagePaths = new ArrayList<>();
        // With nothing picked the list is [""], whose size of 1 is what submitFeedback reads as
        // having no images.
        imagePaths.add("");
        getImageAdapter().getDataSource().setItems(imagePaths);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_commit) {
            submitFeedback();
        }
    }

    private void submitFeedback() {
        RequestManager.showLoading(activity, false);

        // Example: two picked images give ["a","b",""], size 3, so the images are uploaded first;
        // size 1 means only the add tile is present, and the feedback is sent with null image
        // URLs.
        if (imagePaths.size() > 1) {
            uploadImages();
        } else {
            uploadFeedback(null);
        }
    }

    /**
     * Sends the current input text with the given image string. Success dismisses loading, clears
     * the input, shows a toast and closes the screen; failure only dismisses loading.
     */
    private void uploadFeedback(String imgUrls) {
        String content = contentInput.getText().toString();
        HappyTribeApi.addFeedback(activity, content, imgUrls, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object o) {
                RequestManager.dismissLoading();
                contentInput.setText(null);
                ToastUtil.show(AppContext.getString(R.string.feedback_commit_success));
                SuggestHappytribeActivity.this.finish();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                RequestManager.dismissLoading();
            }
        });
    }

    /**
     * Collects paths up to the first empty entry, so the add tile is never uploaded; for example,
     * ["a","b",""] yields [a, b].
     */
    private void uploadImages() {
        List<String> paths = new ArrayList<>();
        for (String item : imagePaths) {
            if ("".equals(item)) {
                break;
            }
            paths.add(item);
        }

        // The response data is read as a String and passed unchanged to uploadFeedback; a null
        // response ends the loading without sending any feedback.
        HappyTribeApi.uploadFile(activity, 2, 1, paths, new ResponseCallback() {

            @Override
            public void onSuccessResponse(Object response) {
                if (null == response) {
                    RequestManager.dismissLoading();
                    return;
                }
                AppResponseDto dto = (AppResponseDto) response;
                String strData = (String) dto.data;
                uploadFeedback(strData);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                RequestManager.dismissLoading();
            }
        });
    }

    /**
     * After the server confirms, the reply is flagged as read and only its row, found by position,
     * is redrawn.
     */
    private void markReplyRead(int position, FeedBackReplyListVo reply) {
        HappyTribeApi.readReply(context, reply.id, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object o) {
                reply.setReadDone();
                replyAdapter.notifyItemChanged(position);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * Reads hasContent, which afterTextChanged sets just before calling this.
     */
    private void updateCommitButton() {
        commitButton.setEnabled(hasContent);
    }

    private boolean hasContent;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns null data and is ignored.
        if (null == data) return;

        // 1003 is the request code that pickImage starts the picker with.
        if (requestCode == 1003) { // 图库选择
            Bitmap bitmap = BitmapUtil.decodeUri(activity, data.getData());
            if (bitmap == null) {
                return;
            }

            // The current time in milliseconds is passed to getImagePath to build the file the
            // decoded bitmap is saved to.
            long curTime = System.currentTimeMillis();
            String filePath = StorageUtil.getImagePath(curTime);
            BitmapUtil.saveBitmap(bitmap, filePath);

            addImagePath(filePath);
        }
    }

    /**
     * Inserts at the empty entry's index, which shifts the add tile one step right; for example,
     * ["a",""] plus b becomes ["a","b",""].
     */
    private void addImagePath(String path) {
        if (TextUtils.isEmpty(path)) return;
        int index = imagePaths.indexOf("");
        imagePaths.add(index, path);
        getImageAdapter().getDataSource().setItems(imagePaths);
    }

    private FeedbackImageAdapter getImageAdapter() {
        if (null == imageAdapter) {
            imageAdapter = new FeedbackImageAdapter();

            // A tap on the close icon removes that position from both imagePaths and the adapter's
            // items, then redraws. A tap on the add tile, whose path is empty, opens the picker.
            imageAdapter.getCallbackHolder().addClickListener(new ItemClickListener<String>() {
                @Override
                public void onItemClick(View itemView, String path, int position) {
                    if (itemView.getId() == R.id.iv_close) { // 点击关闭
                        imagePaths.remove(position);
                        getImageAdapter().getDataSource().getItems().remove(position);
                        getImageAdapter().notifyDataSetChanged();
                        return;
                    }
                    if (TextUtils.isEmpty(path)) {
                        pickImage();
                    }
                }
            });
        }
        return imageAdapter;
    }

    private void pickImage() {
        // The result comes back to onActivityResult under request code 1003.
        Intent pickIntent = ImagePicker.createPickIntent();
        startActivityForResult(pickIntent, 1003);
    }

    private final TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher detaches itself while it updates state and reattaches afterwards, so
            // text changes made during the update do not call it again.
            contentInput.removeTextChangedListener(SuggestHappytribeActivity.this.contentWatcher);
            hasContent = !TextUtils.isEmpty(s);
            updateCommitButton();
            contentInput.addTextChangedListener(SuggestHappytribeActivity.this.contentWatcher);
        }
    };
}
