/*
 * Switches shared static views between the apps check, the files check and the result message. It
 * also shows or hides a result message view. The active state is recorded in currentScene. Each
 * method sets currentScene unconditionally and then adjusts visibility, progress and labels, so
 * the caller controls the order. All fields must be assigned before any method is called.
 */
package global.antivirusinternetsecurity.helpers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import global.antivirusinternetsecurity.R;
import global.antivirusinternetsecurity.progressbar.ArcProgress;
import global.antivirusinternetsecurity.views.ButtonRoboto;
import global.antivirusinternetsecurity.views.ImageScroller;
import global.antivirusinternetsecurity.views.ResultMessage;
import global.antivirusinternetsecurity.views.StatusView;
import global.antivirusinternetsecurity.views.TextViewRoboto;

public class ViewManager {

    public static final int CHECK_APPS_SCENE = 1;
    public static final int CHECK_FILES_SCENE = 2;
    public static final int RESULT_MESSAGE_SCENE = 3;

    /**
     * Public and mutable; no method here checks its old value before replacing it.
     */
    public static int currentScene = CHECK_APPS_SCENE;

    public static ImageScroller ivAppsLogo;
    public static TextViewRoboto tvFileSys;

    public static LinearLayout lvHolder;

    public static StatusView svStatus;
    public static ArcProgress arcProgress;
    public static ButtonRoboto btnStart;
    public static ButtonRoboto btnCancel;
    public static ResultMessage rmResult;
    public static ImageView ivSetUpdateTime, ivBoost;


    /**
     * Labels the arc for apps and swaps the start button for cancel. Progress is not reset here.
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
     * Hides the result message and restores the idle layout with progress 0 and an empty label.
     * Cancel button visibility stays as it was.
     */
    public static void onResultChecked(){
        currentScene = CHECK_APPS_SCENE;
        ivAppsLogo.setVisibility(View.GONE);
        tvFileSys.setVisibility(View.GONE);
        rmResult.setVisibility(View.GONE);
        lvHolder.setVisibility(View.VISIBLE);

        arcProgress.setVisibility(View.VISIBLE);
        arcProgress.setProgress(0);
        arcProgress.setBottomText("");
        btnStart.setVisibility(View.VISIBLE);
        svStatus.setVisibility(View.VISIBLE);
        svStatus.invalidate();
    }


    /**
     * Hides the progress layout and both buttons, then shows the result message and redraws it.
     */
    public static void onResult(){
        currentScene = RESULT_MESSAGE_SCENE;
        lvHolder.setVisibility(View.GONE);
        tvFileSys.setVisibility(View.GONE);
        arcProgress.setVisibility(View.GONE);
        ivAppsLogo.setVisibility(View.GONE);

        btnStart.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        rmResult.setVisibility(View.VISIBLE);
        rmResult.invalidate();
    }

    /**
     * Resets the arc to 0 for the files phase and shows the file label instead of the logo;
     * buttons stay as they were.
     */
    public static void onFilesCheckStart(Context context){
        currentScene = CHECK_FILES_SCENE;
        arcProgress.setProgress(0);
        arcProgress.setBottomText(context.getString(R.string.file_system));
        ivAppsLogo.setVisibility(View.GONE);
        tvFileSys.setVisibility(View.VISIBLE);
    }

    /**
     * Same as onResultChecked, plus the cancel button is hidden and the arc ends labelled with the
     * apps string.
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

        // Overrides the empty label set a few lines earlier, so the apps string is what finally
        // shows.
        arcProgress.setProgress(0);
        arcProgress.setBottomText(context.getString(R.string.apps));

        ivAppsLogo.setVisibility(View.GONE);
        tvFileSys.setVisibility(View.GONE);
        rmResult.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);

    }



}
