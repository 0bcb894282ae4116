package image.edit.ntwo;

import android.app.Application;
import android.os.Environment;

import com.apnpbi.poiahn.zanai.R;

import java.io.File;

import rxhttp.wrapper.param.RxHttp;

/**
 * The application: keeps the one instance, points the request library at the backend and names
 * the folders on external storage that pictures and videos are written to.
 */
public class App extends Application {
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RxHttp.setBaseUrl(getString(R.string.base_url));
    }

    // pictures the editors, the puzzle and the compressor save; "My works" lists this folder
    public String getPicturesPath() {
        return folder(Environment.DIRECTORY_PICTURES);
    }

    // videos the album maker saves
    public String getSavePath() {
        return folder(Environment.DIRECTORY_MOVIES);
    }

    private String folder(String type) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(type), getString(R.string.app_name));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
