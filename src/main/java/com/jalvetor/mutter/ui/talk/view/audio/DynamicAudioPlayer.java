/*
 * Plays the voice clip of one dynamic item at a time through one shared instance. playAudio marks
 * the item as current and downloads its audio into the voice directory. The download callback then
 * plays the saved file through playLocalFile, or resets the indicator on failure. Playback
 * callbacks switch the play icon, Lottie animation and alternate icon both on the views passed
 * with the request and on the views last attached through bindViews.
 */
package com.jalvetor.mutter.ui.talk.view.audio;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.utils.DownloadManager;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.ToastHelper;

import java.io.File;

public class DynamicAudioPlayer {
    /**
     * The downloader, created on the first playAudio and cancelled and dropped by release.
     */
    private DownloadManager mediaPlayer;

    /**
     * SingletonHolder's class initialisation creates the instance on the first call.
     */
    public static DynamicAudioPlayer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The item whose audio is downloading or playing, or null when idle. It is compared by
     * reference, so an equal but different object counts as another item.
     */
    DynamicInfoBean currentBean;
    /**
     * Main-thread handler that the download callbacks create on first use.
     */
    Handler mainHandler;
    private boolean playing;

    /**
     * Returns 0 when bean is not the current item, 1 when it is current and playing, and 2 when it
     * is current but playing is false.
     */
    public int getState(DynamicInfoBean bean) {
        if (bean == currentBean) {
            if (playing) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    /**
     * 绑定view让播放指示可以及时反应
     */
    public int bindViews(DynamicInfoBean bean, ImageView ivPlayIcon, LottieAnimationView lottieView, ImageView ivPlayIconAlt) {
        // Uses the same codes as getState. Views are stored only for the current item, so the
        // completion and error callbacks can reach the row now showing it. For other items the
        // stored views stay unchanged.
        if (bean == currentBean) {
            this.ivPlayIcon = ivPlayIcon;
            this.lottieView = lottieView;
            this.ivPlayIconAlt = ivPlayIconAlt;

            if (playing) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }


    public void playAudio(DynamicInfoBean bean, ImageView ivPlayIcon, LottieAnimationView lottieView, ImageView ivPlayIconAlt) {
        // With no network, only a toast appears and the current item stays unchanged.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showResShort(R.string.toast81);
            return;
        }
        // Items without audio info or with an empty url are ignored without any message.
        if (bean != null &&
                bean.getAudioInfo() != null &&
                !TextUtils.isEmpty(bean.getAudioInfo().getUrl())) {
            // Set before the download starts, so a later request replaces it.
            // PlayAfterDownloadTask then skips the earlier download because its item is no longer
            // current.
            currentBean = bean;
            if (mediaPlayer == null) {
                mediaPlayer = new DownloadManager();
            }

            String url = bean.getAudioInfo().getUrl();
            // The url passed to download goes through UrlResolver.toImageUrl. The raw url stays in
            // the callback, which uses it to rebuild the saved file's path.
            mediaPlayer.download(null, UrlResolver.toImageUrl(url),
                    StorageDirs.getVoiceDir(),
                    new AudioDownloadCallback(this, url, bean, ivPlayIcon, lottieView, ivPlayIconAlt));
        }
    }

    public void playLocalFile(DynamicInfoBean bean, File file, ImageView ivPlayIcon, LottieAnimationView lottieView, ImageView ivPlayIconAlt) {
        // Stops any clip already playing, so only one clip plays at a time.
        AudioPlayer.getInstance().stop();
        Uri uri = Uri.fromFile(file);
        AudioPlayer.getInstance().play(NanApplication.appContext, uri, new AudioPlayListener() {
            // Completion and error do the same reset. Each view set is touched only if its Lottie
            // view is still tagged with this exact bean and the alternate icon is present. The
            // current item is cleared only if no other item has replaced it.
            @Override
            public void onComplete(Uri playedUri) {
                playing = false;
                if (ivPlayIcon != null && lottieView != null) {
                    if (lottieView.getTag() == bean) {
                        if (ivPlayIconAlt != null) {
                            ivPlayIcon.setImageResource(R.mipmap.ic_audio_play);
                            lottieView.setAlpha(0f);
                            lottieView.cancelAnimation();
                            ivPlayIconAlt.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (DynamicAudioPlayer.this.lottieView != null && DynamicAudioPlayer.this.ivPlayIcon != null) {
                    if (DynamicAudioPlayer.this.lottieView.getTag() == bean) {
                        if (DynamicAudioPlayer.this.ivPlayIconAlt != null) {
                            DynamicAudioPlayer.this.ivPlayIcon.setImageResource(R.mipmap.ic_audio_play);
                            DynamicAudioPlayer.this.lottieView.setAlpha(0f);
                            DynamicAudioPlayer.this.lottieView.cancelAnimation();
                            DynamicAudioPlayer.this.ivPlayIconAlt.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (currentBean == bean) {
                    currentBean = null;
                }
            }

            @Override
            public void onError(Uri playedUri) {
                playing = false;
                if (ivPlayIcon != null && lottieView != null) {
                    if (lottieView.getTag() == bean) {
                        if (ivPlayIconAlt != null) {
                            ivPlayIcon.setImageResource(R.mipmap.ic_audio_play);
                            lottieView.setAlpha(0f);
                            lottieView.cancelAnimation();
                            ivPlayIconAlt.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (DynamicAudioPlayer.this.lottieView != null && DynamicAudioPlayer.this.ivPlayIcon != null) {
                    if (DynamicAudioPlayer.this.lottieView.getTag() == bean) {
                        if (DynamicAudioPlayer.this.ivPlayIconAlt != null) {
                            DynamicAudioPlayer.this.ivPlayIcon.setImageResource(R.mipmap.ic_audio_play);
                            DynamicAudioPlayer.this.lottieView.setAlpha(0f);
                            DynamicAudioPlayer.this.lottieView.cancelAnimation();
                            DynamicAudioPlayer.this.ivPlayIconAlt.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (currentBean == bean) {
                    currentBean = null;
                }
            }

            @Override
            public void onStart(Uri playedUri) {
                // onStart switches only the views passed with this request to the playing look.
                playing = true;
                if (ivPlayIcon != null && lottieView != null) {
                    if (lottieView.getTag() == bean) {
                        if (ivPlayIconAlt != null) {
                            ivPlayIcon.setImageResource(R.mipmap.ic_talking);
                            lottieView.setAlpha(1f);
                            lottieView.playAnimation();
                            ivPlayIconAlt.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Stops playback, cancels pending downloads, and forgets the current item and the stored
     * views.
     */
    public void release() {
        AudioPlayer.getInstance().stop();
        if (mediaPlayer != null) {
            mediaPlayer.cancelAll();
            mediaPlayer = null;
        }
        currentBean = null;

        ivPlayIcon = null;
        lottieView = null;
        ivPlayIconAlt = null;
    }

    static class SingletonHolder {
        static DynamicAudioPlayer INSTANCE = new DynamicAudioPlayer();
    }

    /**
     * The views last attached through bindViews. The playback callbacks and ResetViewTask read
     * them, and release clears them.
     */
    public ImageView ivPlayIcon;
    public LottieAnimationView lottieView;
    public ImageView ivPlayIconAlt;
}
