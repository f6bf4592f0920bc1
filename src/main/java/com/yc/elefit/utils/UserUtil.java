/*
 * Reads the stored user's id and shows a round user avatar in a SketchImageView. The default
 * header image appears both when no avatar address is given and when loading the given one fails.
 */
package com.yc.elefit.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.yc.elefit.R;
import com.yc.elefit.bean.UserEntity;
import com.yc.elefit.sharedpreferences.SharedPrefereceUser;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.process.CircleImageProcessor;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class UserUtil {

    /**
     * Returns an empty string, never null, when no user is stored or the stored uid is empty, so
     * callers only need an isEmpty check.
     */
    public static String getUid(){
        String uid = "";
        UserEntity user = SharedPrefereceUser.read();
        if(user != null){
            if(!TextUtils.isEmpty(user.getUid()))
                uid = user.getUid();
        }
        return uid;
    }

    public static void showHeader(final SketchImageView sketchImageView, String userHeader){
        // A null view is ignored without error.
        if(sketchImageView == null)
            return;

        //圆形头像
        sketchImageView.getOptions().setProcessor(CircleImageProcessor.getInstance());
        if(TextUtils.isEmpty(userHeader)){
            sketchImageView.displayResourceImage(R.mipmap.ico_default_header);
        }else{
            sketchImageView.displayImage(userHeader);
        }

        // The listener only acts on errors; started, completed and canceled are left empty.
        sketchImageView.setDisplayListener(new DisplayListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs imageAttrs) {

            }

            @Override
            public void onCanceled(@NonNull CancelCause cause) {

            }

            @Override
            public void onError(@NonNull ErrorCause cause) {
                // The options still hold the circle processor, so the fallback is also round.
                sketchImageView.displayResourceImage(R.mipmap.ico_default_header);
            }
        });
    }

}
