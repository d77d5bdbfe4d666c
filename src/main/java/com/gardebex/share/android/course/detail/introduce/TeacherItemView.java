/*
 * Builds one teacher row from a ClientTeacher, filling in the avatar, name and record and showing
 * the video button only when a video URL exists. All setup runs once in initView, so the row shows
 * the teacher given at construction and is not updated later. Clicks on the avatar and on the
 * video button both report the same teacher through one ITeacherIntro callback, which is set
 * afterwards with setmITeacherIntro.
 */
package com.gardebex.share.android.course.detail.introduce;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.ClientTeacher;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.utils.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TeacherItemView extends RelativeLayout {
    private ITeacherIntro mITeacherIntro;

    private ImageView avatarImage;
    private TextView nameText;
    private TextView detailText;
    private Button videoBtn;
    private DisplayImageOptions imageOptions;

    private ClientTeacher teacherInfo;

    public TeacherItemView(Context context, ClientTeacher teacherInfo) {
        super(context);
        // teacherInfo must be assigned before initView, which reads its imageUrl, name, record and
        // videoUrl.
        this.teacherInfo = teacherInfo;
        initView(context);
    }

    public TeacherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        imageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);

        LayoutInflater.from(context).inflate(R.layout.item_teacher_introduce, this);
        avatarImage = (ImageView) findViewById(R.id.teacher_introduce_avatar);
        nameText = (TextView) findViewById(R.id.teacher_introduce_name);
        detailText = (TextView) findViewById(R.id.teacher_introduce_detail);
        videoBtn = (Button) findViewById(R.id.teacher_introduce_video_btn);

        // If displayImage throws IllegalStateException, as Universal Image Loader does when it has
        // not been configured, the default avatar resource is shown instead.
        try {
            ImageLoader.getInstance().displayImage(teacherInfo.imageUrl, avatarImage, imageOptions);
        } catch (IllegalStateException e) {
            L.d("load head portrait failed, load default head portrait");
            avatarImage.setImageResource(R.drawable.mine_head_default);
        }

        // Clicks that happen before setmITeacherIntro is called are ignored because of the null
        // check.
        avatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mITeacherIntro != null)
                    mITeacherIntro.onAvatarClick(teacherInfo);
            }
        });


        // The video button reports through onAvatarClick as well, so the receiver cannot tell
        // which of the two was tapped.
        videoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mITeacherIntro != null)
                    mITeacherIntro.onAvatarClick(teacherInfo);

            }
        });

        nameText.setText(teacherInfo.name);
        detailText.setText(teacherInfo.record);
        // INVISIBLE rather than GONE keeps the button's space, so rows with and without a video
        // keep the same layout.
        if (TextUtils.isEmpty(teacherInfo.videoUrl)) {
            videoBtn.setVisibility(INVISIBLE);
        } else {
            videoBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * Can be called after construction because the click handlers read the field when a click
     * happens, not when they are set up.
     */
    public void setmITeacherIntro(ITeacherIntro mITeacherIntro) {
        this.mITeacherIntro = mITeacherIntro;
    }

    public interface ITeacherIntro {
        void onAvatarClick(ClientTeacher teacher);


    }
}
