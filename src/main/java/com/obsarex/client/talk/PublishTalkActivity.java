/*
 * Screen for composing a talk post with a title, body text and a grid of selected images. The
 * grid's adapter calls back into this activity through OnItemCallback: onItemClick removes an
 * image, and onReset opens the system content picker. The picked image returns in
 * onActivityResult, where it is decoded, re-encoded as a JPEG file in external storage and added
 * to the adapter. The back button and the back key finish with a slide transition. Tracker
 * registration happens in initView and is removed in onDestroy.
 */
package com.obsarex.client.talk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.ImageSelectAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.listener.OnItemCallback;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.navigation.ActivityTransitions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PublishTalkActivity extends BaseActivity implements OnItemCallback<Integer> {

    //日志的输出标记
    private static final String TAG = "PublishTalkActivity";
    /**
     * Request code that onActivityResult matches to recognise the image-picker result.
     */
    private static final int REQUEST_PICK_IMAGE = 0x001;

    //activity操作工具
    private ActivityTransitions activityHelper;
    //Activity跟踪器
    private ActivityCollector activityTracker;

    private ImageSelectAdapter photoAdapter;

    //返回Btn
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    //标题Tv
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    //操作Btn
    @Bind(R.id.btn_right_button_action)
    Button publishBtn;
    //发表标题Et
    @Bind(R.id.et_publish_talk_title)
    EditText talkTitleEt;
    //发表内容Et
    @Bind(R.id.et_publish_talk_content)
    EditText talkContentEt;
    //发表图片选择Gv
    @Bind(R.id.gv_publish_talk)
    GridView publishTalkGV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_publish_talk);
        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        //初始化Activity跟踪器与切换助手
        activityTracker = ActivityCollector.getInstance();
        activityTracker.addActivity(this);
        activityHelper = new ActivityTransitions();

        //设置header样式
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_talk_publish_talk);
        publishBtn.setText(R.string.text_talk_button_publish);

        initAdapter();
    }

    private void initAdapter() {
        // The activity is passed both as the context and as the callback, which is how grid item
        // clicks reach onItemClick and onReset.
        photoAdapter = new ImageSelectAdapter(this, this);
        publishTalkGV.setAdapter(photoAdapter);
    }

    @OnClick({R.id.btn_right_button_action, R.id.imgBtn_right_button_reorder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right_button_action:

                break;
            case R.id.imgBtn_right_button_reorder:

                finish();
                activityHelper.transitionPullInLeftPushOutRight(this);
                break;
        }
    }



    @Override
    public void onItemClick(View view, Integer data) {
        // The Integer supplied by the adapter is handed straight back to it to pick which file to
        // remove.
        photoAdapter.removeFile(data);
    }

    @Override
    public void onReset() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_PICK_IMAGE://处理相册中的图片
                // A picker closed without a choice can deliver null data, so there is nothing to
                // read.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                // The content Uri is converted into a local file so the adapter holds a File
                // rather than a Uri.
                File file = uriToFile(uri);
                photoAdapter.addFile(file);
                break;

            default:
                break;
        }


        // Request codes other than the picker's pass through to the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the picked image fully into a Bitmap, then writes it back as a JPEG copy. Returns
     * null if opening, decoding, reading or writing fails.
     */
    private File uriToFile(Uri uri) {
        try {
            InputStream stream = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            return bitmap == null ? null : saveBitmapToFile(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private File saveBitmapToFile(Bitmap bitmap) {
        // Images are written to a fixed folder under external storage. mkdir creates only that
        // last folder level.
        String path = Environment.getExternalStorageDirectory() + "/com.zhiduoxin.client";
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdir();

        // The current time in milliseconds makes each pick's name distinct, for example
        // select_picture_img plus the millisecond count plus ".jpg".
        File fileImgSelectPicture = new File(dir, "select_picture_img" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the output stream whether compress succeeds or an exception is
        // thrown.
        try (FileOutputStream out = new FileOutputStream(fileImgSelectPicture)) {
            // JPEG quality 85 on the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
            return fileImgSelectPicture;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is acted on and consumed; other keys reach the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            activityHelper.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields after the framework's own teardown has run.
        ButterKnife.unbind(this);

        if (activityTracker != null){
            // Removes the registration added in initView.
            activityTracker.removeActivity(this);
        }
    }
}
