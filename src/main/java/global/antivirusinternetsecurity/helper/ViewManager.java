/*
 * Switches one shared set of static views between three screen states: checking apps, checking
 * files and the result message. The active state is recorded in currentScene. Each method first
 * sets currentScene, then changes visibility, progress and label text. None of them reads
 * currentScene, so the caller decides the order. All view fields must be assigned before any
 * method runs, because every method dereferences them directly.
 */
package global.antivirusinternetsecurity.helper;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import global.antivirusinternetsecurity.R;
import global.antivirusinternetsecurity.progressbar.ArcProgress;
import global.antivirusinternetsecurity.views.ButtonRoboto;
import global.antivirusinternetsecurity.views.ImageScroller;
import global.antivirusinternetsecurity.views.StatusView;
import global.antivirusinternetsecurity.views.TextViewRoboto;

public class ViewManager {

    public static final int CHECK_APPS_SCENE = 1;
    public static final int CHECK_FILES_SCENE = 2;
    public static final int RESULT_MESSAGE_SCENE = 3;

    /**
     * Public and mutable, and every method here overwrites it without looking at its previous
     * value.
     */
    public static int currentScene = CHECK_APPS_SCENE;

    public static ImageScroller ivAppsLogo;
    public static TextViewRoboto tvFileSys;

    public static LinearLayout lvHolder;

    public static StatusView svStatus;
    public static ArcProgress arcProgress;
    public static ButtonRoboto btnStart;
    public static ButtonRoboto btnCancel;



    /**
     * Labels the arc with the apps string and shows only the logo and cancel button. Progress is
     * not reset here, so the arc keeps whatever value it already had.
     */
    public static void onStart(Context context){
        currentScene = CHECK_APPS_SCENE;
        arcProgress.setBottomText(context.getString(R.string.apps));
        svStatus.setVisibility(View.GONE);
        btnStart.setVisibility(View.GONE);
        ivAppsLogo.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the idle apps layout with progress at 0 and an empty label. Cancel button
     * visibility is left unchanged.
     */
    public static void onResultChecked(){
        currentScene = CHECK_APPS_SCENE;
        ivAppsLogo.setVisibility(View.GONE);
        tvFileSys.setVisibility(View.GONE);

        lvHolder.setVisibility(View.VISIBLE);

        arcProgress.setVisibility(View.VISIBLE);
        arcProgress.setProgress(0);
        arcProgress.setBottomText("");
        btnStart.setVisibility(View.VISIBLE);
        svStatus.setVisibility(View.VISIBLE);
        // Asks the status view to redraw itself now that it is visible again.
        svStatus.invalidate();
    }

    public static void onResult(){
        currentScene = RESULT_MESSAGE_SCENE;
        lvHolder.setVisibility(View.GONE);
        tvFileSys.setVisibility(View.GONE);
        arcProgress.setVisibility(View.GONE);
        ivAppsLogo.setVisibility(View.GONE);

        btnStart.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
    }

    /**
     * Only the arc and the two indicators change; the buttons and status view stay as onStart left
     * them.
     */
    public static void onFilesCheckStart(Context context){
        currentScene = CHECK_FILES_SCENE;
        arcProgress.setProgress(0);
        arcProgress.setBottomText(context.getString(R.string.file_system));
        ivAppsLogo.setVisibility(View.GONE);
        tvFileSys.setVisibility(View.VISIBLE);
    }

    /**
     * Does everything onResultChecked does, then also hides the cancel button and leaves the apps
     * label on the arc.
     */
    public static void resetViews(Context context){
        currentScene = ViewManager.CHECK_APPS_SCENE;

        lvHolder.setVisibility(View.VISIBLE);

        arcProgress.setVisibility(View.VISIBLE);
        arcProgress.setProgress(0);
        arcProgress.setBottomText("");
        btnStart.setVisibility(View.VISIBLE);
        svStatus.setVisibility(View.VISIBLE);
        svStatus.invalidate();

        // Runs after the empty label above, so the final label is the apps string and the empty
        // one never remains.
        arcProgress.setProgress(0);
        arcProgress.setBottomText(context.getString(R.string.apps));

        ivAppsLogo.setVisibility(View.GONE);
        tvFileSys.setVisibility(View.GONE);

        btnCancel.setVisibility(View.GONE);
    }



}
