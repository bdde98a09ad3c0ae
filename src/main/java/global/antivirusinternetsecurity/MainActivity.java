/*
 * Puts SecurityFrag into the window's content area and turns the back key into a jump to Exit, so
 * leaving the app always passes through that screen. List_Data is static, so whatever fills it
 * stays readable by Exit for as long as the process lives.
 */
package global.antivirusinternetsecurity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher screen: it shows SecurityFrag, and its back key opens Exit.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Promoted apps shown on Exit, each with a name, an icon address and a link.
     */
    public static ArrayList<HashMap<String, String>> List_Data = new ArrayList<HashMap<String, String>>();
    /**
     * Keys of each List_Data map. An entry may lack TAG_LINK, and ExitTest builds one that way to
     * model an app with nothing to open.
     */
    public static final String TAG_NAME = "name";
    public static final String TAG_IMAGES = "images";
    public static final String TAG_LINK = "link";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity gets its saved SecurityFrag back from the fragment manager, so
        // adding another here would stack a second copy over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SecurityFrag())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes this activity; only Exit decides whether the
        // app closes.
        startActivity(new Intent(this, Exit.class));
    }
}
