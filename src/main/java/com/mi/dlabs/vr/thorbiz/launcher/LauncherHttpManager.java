/*
 * Hands each 3D launcher request to a listener, with one method per request kind, all reached
 * through the single instance from getInstance. Video main menu, module and list requests go to
 * VideoApi's 3D calls. Their answers are converted by MainList3DContent.fromVideoContent, and
 * success means a non-null answer. Desktop and app requests call their listener before returning,
 * on the caller's thread, with failure and null content, so a caller must cope with a callback
 * that arrives inside the request call.
 */
package com.mi.dlabs.vr.thorbiz.launcher;

import android.util.Pair;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.thorbiz.launcher.data.MainList3DContent;
import com.mi.dlabs.vr.vrbiz.video.Module3DListener;
import com.mi.dlabs.vr.vrbiz.video.More3DListListener;
import com.mi.dlabs.vr.vrbiz.video.Video3DMainMenuListener;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

/**
 * Server requests of the 3D launcher. The video tab, modules and lists come from the 3D video API;
 * the server of this app has no launcher desktop and no 3D app catalogue, so those requests answer
 * at once with no content.
 */
public class LauncherHttpManager {

    /**
     * Created eagerly when the class loads; with the private constructor, this is the only
     * instance.
     */
    private static final LauncherHttpManager sInstance = new LauncherHttpManager();

    public static LauncherHttpManager getInstance() {
        return sInstance;
    }

    private LauncherHttpManager() {
    }

    /**
     * Each request kind has its own listener type; every one gets a success flag and content that
     * may be null.
     */
    public interface LauncherDesktopRequestListener {
        void onGet3DLauncherDesktop(boolean isSuccess, MainList3DContent content);
    }

    public interface VideoMainMenuRequestListener {
        void onGet3DVideoMainMenu(boolean isSuccess, MainList3DContent content);
    }

    public interface AppMainMenuRequestListener {
        void onGet3DAppMainMenu(boolean isSuccess, MainList3DContent content);
    }

    public interface LauncherDesktopModuleRequestListener {
        void onGet3DLauncherDesktopModule(boolean isSuccess, MainList3DContent content);
    }

    public interface VideoModuleRequestListener {
        void onGet3DVideoModule(boolean isSuccess, MainList3DContent content);
    }

    public interface AppModuleRequestListener {
        void onGet3DAppModule(boolean isSuccess, MainList3DContent content);
    }

    public interface VideoListRequestListener {
        void onGet3DVideoList(boolean isSuccess, MainList3DContent content, boolean hasMore);
    }

    public interface AppListRequestListener {
        void onGet3DAppList(boolean isSuccess, MainList3DContent content, boolean hasMore);
    }

    /**
     * Answers synchronously with failure and null content; a null listener throws
     * NullPointerException here.
     */
    public void get3DLauncherDesktop(LauncherDesktopRequestListener listener) {
        Logger2.log("get3DLauncherDesktop: no launcher desktop on this server");
        listener.onGet3DLauncherDesktop(false, null);
    }

    /**
     * The listener is final because the anonymous VideoApi callback captures it.
     */
    public void get3DVideoMainMenu(final VideoMainMenuRequestListener listener) {
        VideoApi.getInstance().getVideo3DMainMenu(new Video3DMainMenuListener() {
            @Override
            public void onGetVideo3DMainMenu(VideoMainList3DContent result) {
                // A null result gives (false, null), since fromVideoContent returns null for null.
                listener.onGet3DVideoMainMenu(result != null, MainList3DContent.fromVideoContent(result));
            }
        });
    }

    public void get3DAppMainMenu(AppMainMenuRequestListener listener) {
        Logger2.log("get3DAppMainMenu: no 3D app catalogue on this server");
        listener.onGet3DAppMainMenu(false, null);
    }

    /**
     * Fails at once in the same way as the desktop request, whatever id and content type are
     * passed.
     */
    public void get3DLauncherDesktopModule(long id, int contentType, LauncherDesktopModuleRequestListener listener) {
        Logger2.log("get3DLauncherDesktopModule: no launcher desktop on this server");
        listener.onGet3DLauncherDesktopModule(false, null);
    }

    public void get3DVideoModule(long id, int contentType, final VideoModuleRequestListener listener) {
        VideoApi.getInstance().getVideo3DModule(id, contentType, new Module3DListener() {
            @Override
            public void onGetVideo3DModule(VideoMainList3DContent module) {
                // As for the main menu, success means a non-null module.
                listener.onGet3DVideoModule(module != null, MainList3DContent.fromVideoContent(module));
            }
        });
    }

    public void get3DAppModule(long id, int contentType, AppModuleRequestListener listener) {
        Logger2.log("get3DAppModule: no 3D app catalogue on this server");
        listener.onGet3DAppModule(false, null);
    }

    public void get3DVideoList(long id, int contentType, int pageCount, int sortType, String sortContent,
            final VideoListRequestListener listener) {
        // The paging and sort arguments pass to VideoApi unchanged.
        VideoApi.getInstance().getVideo3DMoreList(id, contentType, pageCount, sortType, sortContent,
                new More3DListListener() {
                    @Override
                    public void onGetVideo3DMoreList(Pair<Boolean, VideoMainList3DContent> result) {
                        // A null pair yields no list, so the listener sees failure.
                        VideoMainList3DContent list = result != null ? result.second : null;
                        // The null checks avoid a NullPointerException when unboxing; for example,
                        // a pair of (null, list) reports success with hasMore false.
                        boolean hasMore = result != null && result.first != null && result.first;
                        // Success depends only on the list being non-null, not on hasMore.
                        listener.onGet3DVideoList(list != null, MainList3DContent.fromVideoContent(list), hasMore);
                    }
                });
    }

    public void get3DAppList(long id, int contentType, int pageCount, int sortType, String sortContent,
            AppListRequestListener listener) {
        Logger2.log("get3DAppList: no 3D app catalogue on this server");
        // Reports no further pages along with the failure.
        listener.onGet3DAppList(false, null, false);
    }
}
